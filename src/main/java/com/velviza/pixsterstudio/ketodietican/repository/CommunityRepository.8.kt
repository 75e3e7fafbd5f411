/*
 * Registers a Firestore snapshot listener over one user's posts in one group, newest first and
 * capped at limit, and mirrors each document change into view-model lists. Added posts go into the
 * profile post list unless the viewer has reported them. Modified posts replace their entry and
 * are upserted into the shared common list. Removed posts are dropped by id. The listener also
 * keeps the id of the last added post as a paging cursor, resets it to an empty string when a
 * snapshot has no documents, and stamps the profile image URL onto every listed post.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.util.Log
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

class CommunityRepository : CommunityInterface {

    /**
     * Obtained once in init and reused for every query this repository registers.
     */
    private val firebaseFireStore : FirebaseFirestore
    init {
        firebaseFireStore = FirebaseFirestore.getInstance()
    }

    /**
     * Listens to the user's posts in a group and keeps the profile post list
     * (and the shared common post list) in step with Firestore document changes.
     */
    override suspend fun getUserProfileGroupPost(userId : String,
                                                 groupId :String,
                                         model : CommunityViewModel,
                                         communityViewModel: CommunityViewModel,
                                         limit: Long) {
        Log.d("GroupIdTag", "getUserProfileGroupPost: $groupId ")
        // The try covers only building and registering the query; the listener body runs later, on
        // each snapshot, outside it.
        try {
            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .whereEqualTo("post_userId", userId)
                .whereEqualTo("group_id", groupId)
                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                .limit(limit)
                .addSnapshotListener { snapShot, exception ->
                    if (snapShot != null && !snapShot.isEmpty) {
                        if (snapShot.documents.isNotEmpty()) {
                            // On the first snapshot every matching document arrives as ADDED;
                            // later snapshots carry only the documents that changed since the
                            // previous one.
                            snapShot.documentChanges.forEach { dc ->

                                when (dc.type) {
                                    DocumentChange.Type.ADDED -> {
                                        // Overwritten for each ADDED change, so after the loop it
                                        // holds the last one in descending date order. For posts
                                        // dated 3, 2 and 1, the cursor ends at the post dated 1.
                                        model.lastVisiblePostUserProfile.value =
                                            dc.document.toObject(CommunityPost::class.java).post_id
                                        // When the viewer has a community profile, posts whose ids
                                        // are in that profile's reported list are skipped; posts
                                        // with an empty group_id are never added on either branch.
                                        if (communityViewModel.communityUserAvailable.value!!){
                                            if (dc.document.toObject(CommunityPost::class.java).group_id.isNotEmpty()){
                                                if (!(communityViewModel.communityUserProfile.value!!).reported.contains(dc.document.toObject(CommunityPost::class.java).post_id)){
                                                    model.postListUserProfile.add(
                                                        dc.document.toObject(CommunityPost::class.java)
                                                    )
                                                }
                                            }
                                        }else{
                                            // With no community profile there is no reported
                                            // filter, only the group_id check.
                                            if (dc.document.toObject(CommunityPost::class.java).group_id.isNotEmpty()){
                                                model.postListUserProfile.add(dc.document.toObject(CommunityPost::class.java))
                                            }
                                        }

                                    }
                                    // A modified post is applied only if it is already in the
                                    // profile list; one not yet listed is ignored. This branch
                                    // reads communityUserProfile even when communityUserAvailable
                                    // is false.
                                    DocumentChange.Type.MODIFIED -> {

                                        if (dc.document.toObject(CommunityPost::class.java).group_id.isNotEmpty()){
                                            if (!(communityViewModel.communityUserProfile.value!!).reported.contains(dc.document.toObject(CommunityPost::class.java).post_id)){
                                                if (model.postListUserProfile.any { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id}){

                                                    // The preceding any check guarantees a match, so
                                                    // index is never -1 here.
                                                    var index = model.postListUserProfile.indexOfFirst { it1 ->
                                                        it1.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                                    }

                                                    model.postListUserProfile[index] = dc.document.toObject(
                                                        CommunityPost::class.java)
                                                    // The fresh document replaces the stored post, and
                                                    // its image URL is then replaced by the current
                                                    // profile image whenever that is non-empty.
                                                    if ((model.userProfile.value !!).user_profile_image_url.isNotEmpty()){
                                                        model.postListUserProfile[index].post_userImage_url = (model.userProfile.value!!).user_profile_image_url
                                                    }

                                                    // Upsert into the common list by post_id: replace
                                                    // the matching entry, otherwise append. If posts A
                                                    // and B are listed and B changes, B's slot is
                                                    // replaced; if C changes, C is appended.
                                                    if (communityViewModel.commonPostList.isEmpty()) {

                                                        communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                    } else {
                                                        if (communityViewModel.commonPostList.any { it.post_id == model.postListUserProfile[index].post_id }) {
                                                            val index1 = communityViewModel.commonPostList.indexOfFirst {
                                                                it.post_id == model.postListUserProfile[index].post_id
                                                            }
                                                            communityViewModel.commonPostList[index1] = model.postListUserProfile[index]
                                                        } else {
                                                            communityViewModel.commonPostList.add(
                                                                model.postListUserProfile[index]
                                                            )
                                                        }
                                                    }

                                                }
                                            }
                                        }

                                    }
                                    // Removes every profile entry with this post_id; the common
                                    // list is left unchanged.
                                    DocumentChange.Type.REMOVED -> {
                                        model.postListUserProfile.removeIf {
                                            it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                        }
                                    }
                                }
                            }

                            Log.d("GroupIdTag", "size after: ${model.postListUserProfile.size}")
                            // Applied only when the snapshot carried changes and the profile image
                            // URL is non-empty. It touches every listed post, not just the changed
                            // ones.
                            if (snapShot.documentChanges.isNotEmpty() && model.userProfile.value!!.user_profile_image_url.isNotEmpty()){
                               model.postListUserProfile.forEach {
                                   it.post_userImage_url = (model.userProfile.value!!).user_profile_image_url
                               }
                            }
                        } else {
                            model.lastVisiblePostUserProfile.value = ""
                        }
                    } else {
                        // A null snapshot, as delivered alongside an error, also resets the
                        // cursor.
                        model.lastVisiblePostUserProfile.value = ""
                    }

                }
        } catch (e: Exception) {

        }

    }

}
