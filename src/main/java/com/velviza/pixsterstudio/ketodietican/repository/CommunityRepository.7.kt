/*
 * Loads the next page of one user's community posts from Firestore and keeps the profile post list
 * in step with later changes through a live listener. The method first fetches the cursor post by
 * id. Only when that post exists does it query this user's posts, newest first, starting after it
 * and capped at the limit. Each added, modified or removed change is applied to
 * model.postListUserProfile, skipping group posts and repeats. Modified posts are also copied into
 * communityViewModel.commonPostList, and the id of the last added post is stored as the cursor for
 * the next page.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

class CommunityRepository:CommunityInterface {


    /**
     * One Firestore instance serves both the cursor lookup and the paged query.
     */
    private val firebaseFireStore : FirebaseFirestore = FirebaseFirestore.getInstance()







    /**
     * The call returns once the listeners are registered, and the lists change later inside
     * Firestore callbacks. model supplies the profile list, the cursor and the user's image.
     * communityViewModel supplies the availability flag, the reported ids and the common list.
     * This outer try only covers starting the get, not work inside the callbacks.
     */
    override suspend fun getUserProfilePostWithPagination(userId: String, limit: Long,postId:String, model: CommunityViewModel,communityViewModel: CommunityViewModel) {
        try {

            firebaseFireStore
                .collection("CommunityData").document("CommunityData")
                .collection("Post").document(postId)
                .get().addOnSuccessListener { snapshot->


                    if(snapshot.exists()){


                        try {
                            // startAfter takes the fetched snapshot, so that post's
                            // post_creation_date marks where the page begins. With limit 10, a
                            // call after the first page yields the next ten older posts. An
                            // equality filter on post_userId combined with ordering on
                            // post_creation_date needs a Firestore composite index.
                            val query = firebaseFireStore.collection("CommunityData")
                                .document("CommunityData")
                                .collection("Post")
                                .whereEqualTo("post_userId",userId)
                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                .startAfter(snapshot)
                                .limit(limit)
                            // The listener stays active, and its registration is not kept. On the
                            // first delivery every document arrives as ADDED, and later deliveries
                            // carry only the changes. The error argument is not read: a failed
                            // listen gives null snapshots and falls to the branch that clears the
                            // cursor.
                            query.addSnapshotListener { snapshots, error ->

                                if (snapshots != null && !snapshots.isEmpty) {

                                    if (snapshots.documents.isNotEmpty()) {


                                        for (dc in snapshots.documentChanges) {

                                            when (dc.type) {


                                                DocumentChange.Type.ADDED -> {



                                                    // The cursor is overwritten on every added change.
                                                    // After the first delivery it holds the id of the
                                                    // last document in query order, which is the oldest
                                                    // post on the page and the next startAfter point.
                                                    model.lastVisiblePostUserProfile.value =
                                                        dc.document.toObject(CommunityPost::class.java).post_id




                                                    // When the community user is available, posts whose
                                                    // id is in that user's reported list are left out.
                                                    // Otherwise only group posts and repeats are
                                                    // filtered.
                                                    if (communityViewModel.communityUserAvailable.value) {
                                                        // Only posts with an empty group_id belong on the
                                                        // profile, so group posts are never added.
                                                        if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {

                                                            // Filter out reported posts before adding to list
                                                            if (!communityViewModel.communityUserProfile.value.reported.contains(dc.document.toObject(CommunityPost::class.java).post_id)) {
                                                                // The post_id check prevents repeats when the
                                                                // listener replays or pages overlap.
                                                                if (model.postListUserProfile.none {
                                                                        it.post_id == dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        ).post_id
                                                                    }) {
                                                                    model.postListUserProfile.add(dc.document.toObject(
                                                                        CommunityPost::class.java))
                                                                }
                                                            }
                                                        }
                                                    } else {

                                                        if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {
                                                            if (model.postListUserProfile.none {
                                                                    it.post_id == dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id
                                                                }) {

                                                                model.postListUserProfile.add(dc.document.toObject(
                                                                    CommunityPost::class.java))
                                                            }
                                                        }
                                                    }


                                                }

                                                // A modified post replaces its entry only if it is
                                                // already in the profile list. A post that was never
                                                // loaded, or whose id is reported, is ignored.
                                                DocumentChange.Type.MODIFIED -> {

                                                    if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {

                                                        // Filter out reported posts from updates only
                                                        if (!communityViewModel.communityUserProfile.value.reported.contains(dc.document.toObject(CommunityPost::class.java).post_id)) {
                                                            if (model.postListUserProfile.any {
                                                                    it.post_id == dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id
                                                                }) {
                                                                val index = model.postListUserProfile.indexOfFirst{it.post_id == dc.document.toObject(CommunityPost::class.java).post_id}
                                                                model.postListUserProfile.set(index,dc.document.toObject(
                                                                    CommunityPost::class.java))
                                                                // The replacement comes fresh from Firestore, so the
                                                                // user's profile image is applied again when one is
                                                                // set.
                                                                if(model.userProfile.value.user_profile_image_url.isNotEmpty()) {
                                                                    model.postListUserProfile[index].post_userImage_url = model.userProfile.value.user_profile_image_url
                                                                }
                                                                //Add item into common list also for update
                                                                if(communityViewModel.commonPostList.isEmpty()) {
                                                                    communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                                }else{
                                                                    // The updated post is matched in commonPostList by
                                                                    // post_id and replaced there. If it is missing, it
                                                                    // is appended instead.
                                                                    if(communityViewModel.commonPostList.any { it.post_id==model.postListUserProfile[index].post_id }) {
                                                                        communityViewModel.commonPostList.set(communityViewModel.commonPostList.indexOfFirst { it.post_id==model.postListUserProfile[index].post_id }, model.postListUserProfile[index])
                                                                    }else{
                                                                        communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                }

                                                // Removal matches on post_id alone, whatever the
                                                // group or reported state, and does nothing if the
                                                // post is absent.
                                                DocumentChange.Type.REMOVED -> {

                                                    model.postListUserProfile.removeIf { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id }
                                                }
                                            }


                                            
                                        }
                                        //Set profile image on post for user
                                        if(snapshots.documentChanges.isNotEmpty() && model.userProfile.value.user_profile_image_url.isNotEmpty()) {
                                            // After any delivery that has changes, every post in
                                            // the profile list gets the current profile image,
                                            // including posts from earlier pages.
                                            model.postListUserProfile.forEach { item ->
                                                item.post_userImage_url = model.userProfile.value.user_profile_image_url
                                            }
                                        }

                                    } else {
                                        // An empty page clears the cursor to an empty string.
                                        model.lastVisiblePostUserProfile.value = ""
                                    }
                                } else {
                                    // A null snapshot or an empty result also clears the cursor.
                                    model.lastVisiblePostUserProfile.value = ""
                                }

                            }

                        }catch (_:Exception){}
                    }

                }


        }catch (_:Exception){}
    }



}
