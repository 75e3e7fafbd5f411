/*
 * Keeps the profile screen's post list in the view model in step with a live Firestore query of
 * one user's posts. A snapshot listener on the CommunityData/CommunityData/Post subcollection
 * walks each batch of document changes. It adds, replaces or removes entries in postListProfile
 * and copies modified posts into commonPostList. After each batch it stamps the current profile
 * image on every post and may ask the view model for another page, using lastVisiblePostProfile as
 * the cursor. The listener fires on every later snapshot, long after this suspend function has
 * returned.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.util.Log
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.util.Date

/**
 * Holds only the Firestore instance; every list and cursor it edits belongs to the
 * CommunityViewModel passed into the call.
 */
class CommunityRepository(private val firebaseFireStore: FirebaseFirestore):
    CommunityInterface{

    // Listens to the user's posts and keeps the profile post list in step with document changes.
    override suspend fun getPostForProfile(userId: String, limit : Long, communityViewModel: CommunityViewModel) {

        // The try covers only building the query and registering the listener; the callback body
        // runs later, outside this block.
        try{

            // Matches only posts whose post_userId equals userId, newest post_creation_date first,
            // capped at limit documents.
            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .whereEqualTo("post_userId",userId)
                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                .limit(limit)
                .addSnapshotListener { value, error ->

                    if (error != null) {
                        // Errors are only logged; when a snapshot is null, the else branch at the
                        // end clears the pagination cursor.
                        Log.d("PostListSIZE", "error: $error ")
                    }

                    if (value != null) {

                        // The first snapshot reports every matching document as ADDED in query
                        // order; later snapshots carry only the deltas.
                        for (dc in value.documentChanges) {
                            when (dc.type) {
                                DocumentChange.Type.ADDED -> {

                                    // A post whose post_id is already listed is skipped, so a
                                    // repeated ADDED event never duplicates an entry.
                                    val filteredList = communityViewModel.postListProfile.filter {
                                        it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                    }
                                    val newItem = filteredList.isNotEmpty()

                                    if (!newItem) {

                                        // The age is computed with integer division, so it
                                        // truncates: a post created 90 seconds ago gives 90000 /
                                        // 1000 / 60 = 1, which is neither above nor below one.
                                        val currentDate = Date()
                                        val currentDateInMillis = currentDate.time
                                        val last_post_time =
                                            dc.document.toObject(CommunityPost::class.java).post_creation_date
                                        val lastPostTimeInMillis = last_post_time.toDate().time
                                        // Age of the post in minutes
                                        val difference = ((currentDateInMillis - lastPostTimeInMillis) / 1000) / 60

                                        // With at least five documents, every post older than a
                                        // minute overwrites the cursor, so the oldest such post
                                        // seen in the loop ends up as the cursor. For example,
                                        // with posts aged 2, 4, 6, 8 and 10 minutes, the 10-minute
                                        // post is kept.
                                        if (difference > 1 && value.documents.size >= 5) {
                                            communityViewModel.lastVisiblePostProfile.value =
                                                dc.document.toObject(CommunityPost::class.java).post_id
                                        }

                                        val isEmpty =
                                            dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()
                                        // Posts that carry a group_id are left out of the profile
                                        // list entirely.
                                        if (isEmpty) {
                                            // A post younger than a minute is treated as freshly
                                            // created and put at the top; older ones are appended,
                                            // which keeps the descending order of the initial
                                            // load.
                                            if (difference < 1) {
                                                communityViewModel.postListProfile.add(
                                                    0,
                                                    dc.document.toObject(CommunityPost::class.java)
                                                )
                                            } else {
                                                communityViewModel.postListProfile.add(dc.document.toObject(CommunityPost::class.java))
                                            }
                                        }
                                    }


                                }

                                // A modified post is only replaced if it is already in the profile
                                // list; unknown or group posts are ignored.
                                DocumentChange.Type.MODIFIED -> {
                                    val isEmpty =
                                        dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()

                                    if (isEmpty) {
                                        val filteredList = communityViewModel.postListProfile.filter {
                                            it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                        }
                                        val newItem = filteredList.isNotEmpty()

                                        if (newItem) {
                                            val postIndex = communityViewModel.postListProfile.indexOfFirst {
                                                it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                            }
                                            communityViewModel.postListProfile.set(
                                                postIndex,
                                                dc.document.toObject(CommunityPost::class.java)
                                            )
                                            // If the current profile has an image, it overrides
                                            // the image stored on the post, so an edited post
                                            // shows the latest picture.
                                            if (
                                                (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_profile_image_url.isNotEmpty()
                                            ) {
                                                communityViewModel.postListProfile[postIndex].post_userImage_url =
                                                    (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_profile_image_url
                                            }
                                            // Mirrors the updated post into commonPostList,
                                            // replacing the entry with the same post_id or
                                            // appending it if absent, so other screens see the
                                            // edit.
                                            if (communityViewModel.commonPostList.isEmpty()) {
                                                communityViewModel.commonPostList.add(
                                                    communityViewModel.postListProfile[postIndex]
                                                )
                                            } else {

                                                val exitingPost =
                                                    communityViewModel.commonPostList.any { it.post_id == communityViewModel.postListProfile[postIndex].post_id }
                                                if (exitingPost) {
                                                    val commonPostIndex =
                                                        communityViewModel.commonPostList.indexOfFirst { it.post_id == communityViewModel.postListProfile[postIndex].post_id }
                                                    communityViewModel.commonPostList.set(
                                                        commonPostIndex,
                                                        communityViewModel.postListProfile[postIndex]
                                                    )
                                                } else {
                                                    communityViewModel.commonPostList.add(
                                                        communityViewModel.postListProfile[postIndex]
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                                // Removal by post_id touches only the profile list, not
                                // commonPostList.
                                DocumentChange.Type.REMOVED -> communityViewModel.postListProfile.removeIf { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id }
                            }
                        }


                        // Batch-level work runs once per snapshot, after every change has been
                        // applied.
                        if (value.documentChanges.isNotEmpty()) {
                            // The image is written to every post in the list, not just those from
                            // this batch, so posts added this time also get the current picture.
                            if (communityViewModel.communityUserProfile.value?.let {
                                    (it as CommunityUserProfile).user_profile_image_url
                                }!!.isNotEmpty()) {
                                for (user in communityViewModel.postListProfile) {
                                    user.post_userImage_url =
                                        (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_profile_image_url
                                }
                            }
                            // Asks for another page when a large batch left few visible posts. For
                            // example, ten changes of which eight had a group_id leave two
                            // entries, which is under five; with a cursor set, the next page is
                            // fetched after it.
                            if (value.documentChanges.size >= 10
                                && communityViewModel.lastVisiblePostProfile.value.isNotEmpty()
                                && (communityViewModel.postListProfile.isEmpty() || communityViewModel.postListProfile.size < 5)
                            ) {
                                communityViewModel.getPostWithPaginationProfile(
                                    communityViewModel.lastVisiblePostProfile.value as String,
                                    communityViewModel
                                )
                            }
                        } else {
                            // A snapshot with no changes leaves all state untouched.
                            return@addSnapshotListener
                        }

                    } else {
                        // A null snapshot resets the cursor to empty, which blocks the pagination
                        // request above until a new cursor is set.
                        communityViewModel.lastVisiblePostProfile.value = ""
                    }
                }

        }catch (e : Exception){

        }

    }
}
