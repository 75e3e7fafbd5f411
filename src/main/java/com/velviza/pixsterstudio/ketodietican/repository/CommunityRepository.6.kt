/*
 * Loads one user's community posts from Firestore and keeps the view models' post lists in step
 * with every later snapshot. A single suspend call builds the query and registers a snapshot
 * listener. Each snapshot's document changes are then applied to the profile list in the model,
 * and modified posts are mirrored into the shared commonPostList of the second view model. The
 * last added post id is left in lastVisiblePostUserProfile as a paging cursor, and it is cleared
 * to an empty string when a snapshot yields no documents.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

/**
 * Holds only the Firestore handle; all post state lives in the two view models passed to each
 * call.
 */
class CommunityRepository : CommunityInterface {
    private val firebaseFireStore = FirebaseFirestore.getInstance()

    // Keeps the user's profile post list (and the shared post list) in sync with
    // Firestore snapshot changes: added, modified and removed posts.
    override suspend fun getUserProfilePost(
        userId: String, limit: Long, model: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ) {
        // The try covers building the query and registering the listener; the callback runs later,
        // when snapshots arrive.
        try {
            // Reads CommunityData/CommunityData/Post, keeps only posts whose post_userId matches,
            // and returns them newest first, capped at limit.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post")
                .whereEqualTo(
                    "post_userId", userId
                )
                .orderBy(
                    "post_creation_date",
                    Query.Direction.DESCENDING
                ).limit(limit)
                .addSnapshotListener { value, _ ->
                    if (value != null) {
                        // Both emptiness checks must pass to reach the change loop; otherwise
                        // control falls through to the cursor reset at the end.
                        if (!value.isEmpty) {
                            if (value.documents.isNotEmpty()) {
                                // On the first snapshot every matching document arrives as ADDED;
                                // later snapshots carry only the differences.
                                for (dc in value.documentChanges) {
                                    when (dc.type) {
                                        DocumentChange.Type.ADDED -> {
                                            // This is set before any filtering, so each ADDED
                                            // change overwrites it. After the loop it holds the id
                                            // of the last added change in the batch, even if that
                                            // post was filtered out.
                                            model.lastVisiblePostUserProfile.value =
                                                dc.document.toObject(CommunityPost::class.java).post_id
                                            // When a community user is available, added posts are
                                            // also screened against that user's reported ids.
                                            // Otherwise only the group check applies.
                                            if (communityViewModel.communityUserAvailable.value) {
                                                // Only posts with an empty group_id belong on the
                                                // profile list; group posts are skipped.
                                                if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty() && !communityViewModel.communityUserProfile.value?.reported!!.contains(
                                                        dc.document.toObject(CommunityPost::class.java).post_id
                                                    )
                                                ) {
                                                    // Prevent duplicates
                                                    if (model.postListUserProfile.none {
                                                            // Matching is by post_id, so a snapshot that
                                                            // re-delivers a post already in the list does not
                                                            // add it twice.
                                                            it.post_id ==
                                                                    dc.document.toObject(CommunityPost::class.java).post_id
                                                        }) {
                                                        model.postListUserProfile.add(
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            )
                                                        )
                                                    }
                                                }
                                            } else {
                                                // Same group and duplicate checks as above, but
                                                // without the reported-id screen.
                                                if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {
                                                    // Prevent duplicates
                                                    if (model.postListUserProfile.none {
                                                            it.post_id ==
                                                                    dc.document.toObject(CommunityPost::class.java).post_id
                                                        }) {
                                                        model.postListUserProfile.add(
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        // A modified post is applied only if it passes the group
                                        // and reported checks. The reported list is read here
                                        // whether or not communityUserAvailable is set.
                                        DocumentChange.Type.MODIFIED -> {

                                            if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty() && !communityViewModel.communityUserProfile.value?.reported!!.contains(
                                                    dc.document.toObject(CommunityPost::class.java).post_id
                                                )
                                            ) {
                                                // Modifications to posts that are not already in the
                                                // profile list are ignored rather than inserted.
                                                if (model.postListUserProfile.any {
                                                        it.post_id ==
                                                                dc.document.toObject(CommunityPost::class.java).post_id
                                                    }) {
                                                    val index =
                                                        model.postListUserProfile.indexOfFirst {
                                                            it.post_id ==
                                                                    dc.document.toObject(CommunityPost::class.java).post_id
                                                        }
                                                    // The stored entry is replaced with a freshly built
                                                    // object, which drops any image URL stamped on it
                                                    // earlier; the next line restores it.
                                                    model.postListUserProfile[index] = dc.document
                                                        .toObject(
                                                            CommunityPost::class.java
                                                        )
                                                    if (model.userProfile.value!!.user_profile_image_url.isNotEmpty()) model.postListUserProfile[index].post_userImage_url =
                                                        model.userProfile.value!!.user_profile_image_url


                                                    // The updated post is mirrored into the shared list.
                                                    // If the list has [A, B] and B changes, index 1 is
                                                    // replaced; if C changes and is absent, C is
                                                    // appended at the end.
                                                    if (communityViewModel.commonPostList.isEmpty()) {
                                                        communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                    } else {
                                                        if (communityViewModel.commonPostList.any { it.post_id == model.postListUserProfile[index].post_id }) {
                                                            val commonIndex =
                                                                communityViewModel.commonPostList.indexOfFirst { it.post_id == model.postListUserProfile[index].post_id }
                                                            communityViewModel.commonPostList[commonIndex] =
                                                                model.postListUserProfile[index]
                                                        } else {
                                                            communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Every entry with the removed id is dropped; the shared
                                        // commonPostList is not touched here.
                                        DocumentChange.Type.REMOVED -> model.postListUserProfile.removeIf {
                                            it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                        }

                                        else -> {}
                                    }
                                }
                                // After any batch of changes, the user's current profile image is
                                // copied onto every post, which also covers newly added ones. An
                                // empty URL leaves each post's own value.
                                if (value.documentChanges.isNotEmpty()) {
                                    if (model.userProfile.value!!.user_profile_image_url.isNotEmpty()) {
                                        for (i in 0 until model.postListUserProfile.size) {
                                            model.postListUserProfile[i].post_userImage_url =
                                                model.userProfile.value!!.user_profile_image_url
                                        }
                                    }
                                }
                                // Returning here skips the reset below, so the cursor keeps the
                                // last added id.
                                return@addSnapshotListener
                            }
                        }
                    }
                    // Reached when the snapshot is null or has no documents. Clearing the cursor
                    // tells callers there are no posts to page from.
                    model.lastVisiblePostUserProfile.value = ""
                }
        } catch (ex: Exception) {
        }
    }

}
