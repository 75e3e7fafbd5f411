/*
 * Keeps a signed-in user's favourite community posts in Firestore and loads them into a
 * CommunityViewModel. favourite adds or removes one post id in the user's "favs" array, and
 * favPost listens for changes to the posts whose ids are in a given list. favPost drops posts the
 * profile disallows from "favs", keeps the rest, and changes the view model's postListFavourite,
 * commonPostList and favPostListAdded from Firestore listener callbacks. The view model's
 * communityUserAvailable and communityUserProfile must already hold values before the first
 * snapshot arrives, because the listener reads them with !!. Exceptions thrown in either method
 * reach an empty catch, so callers get no error back.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.util.Log
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await

/**
 * Firestore implementation of CommunityInterface, where every path starts at
 * CommunityData/CommunityData: user records live under CommunityUserInfo/{userId} and posts under
 * Post.
 */
class CommunityRepository(
    private val firebaseFireStore: FirebaseFirestore
) : CommunityInterface {

    /**
     * isFavourite is the post's current state, so true removes postId from "favs" and false adds
     * it. arrayUnion never adds a second copy and arrayRemove of a missing id changes nothing, so
     * repeated calls are idempotent. update needs an existing user document.
     */
    override suspend fun favourite(userId: String, postId: String, isFavourite: Boolean) {
        try {
            if (isFavourite) {
                val task = firebaseFireStore.collection("CommunityData")
                    .document("CommunityData").collection("CommunityUserInfo").document(userId)
                    .update("favs", FieldValue.arrayRemove(postId))
                // await suspends until the write Task finishes, and a failed Task throws here into
                // the empty catch.
                task.await()
            } else {
                val task = firebaseFireStore.collection("CommunityData")
                    .document("CommunityData").collection("CommunityUserInfo").document(userId)
                    .update("favs", FieldValue.arrayUnion(postId))
                task.await()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns as soon as the listener is registered, and results arrive later through
     * communityViewModel. Posts are added to the view model in favPostIdList order, not query
     * order.
     */
    override suspend fun favPost(
        favPostIdList: MutableList<String>,
        communityViewModel: CommunityViewModel,
    ) {
        try {
            Log.d("FavouritePostTAG", "CommunityFavouriteScreen: 5 $favPostIdList")
            // Created once per call and captured by the listener, so every snapshot event of this
            // listener adds to the same list.
            val favPost: MutableList<CommunityPost> = mutableListOf()
            // limit(10) caps the query at ten documents, so matching posts beyond that are never
            // delivered, and favPostIdList must not be empty for whereIn.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post").whereIn("post_id", favPostIdList).limit(10).addSnapshotListener(
                    object : EventListener<QuerySnapshot> {
                        override fun onEvent(
                            clickedDocument: QuerySnapshot?,
                            error: FirebaseFirestoreException?,
                        ) {
                            // A failed listen gives a null snapshot, which is skipped along with
                            // snapshots that carry no document changes.
                            if (clickedDocument != null && clickedDocument.documentChanges.isNotEmpty()) {
                                for (dc in clickedDocument.documentChanges) {
                                    when (dc.type) {
                                        DocumentChange.Type.ADDED -> {
                                            // A post is kept only if it isn't reported, no block involves its
                                            // author and its group (if any) was joined; otherwise it is
                                            // dropped from the user's favourites.
                                            if (!(communityViewModel.postListFavourite.contains(
                                                    dc.document.toObject(
                                                        CommunityPost::class.java
                                                    )
                                                )) &&
                                                communityViewModel.communityUserAvailable.value!!
                                            ) {
                                                // reported is matched against the post id, while
                                                // blocked and blockedBy are matched against the post
                                                // author's user id. A match in any one of them
                                                // rejects the post.
                                                if (communityViewModel.communityUserProfile.value!!.reported.contains(
                                                        dc.document.toObject(CommunityPost::class.java).post_id
                                                    ) || communityViewModel.communityUserProfile.value!!.blocked.any { it.block_userid == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_userId } || communityViewModel.communityUserProfile.value!!.blockedBy.any { it.blockBy_userid == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_userId }
                                                ) {
                                                    // The arrayRemove write is not awaited and does
                                                    // nothing when userId is null. The listener's id
                                                    // list is fixed, so the query still matches the post
                                                    // afterwards.
                                                    communityViewModel.userId?.let {
                                                        firebaseFireStore.collection("CommunityData")
                                                            .document("CommunityData")
                                                            .collection("CommunityUserInfo")
                                                            .document(it).update(
                                                                "favs",
                                                                FieldValue.arrayRemove(
                                                                    dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id
                                                                )
                                                            )
                                                    }
                                                } else {
                                                    val data = dc.document.toObject(
                                                        CommunityPost::class.java
                                                    )
                                                    // A post with an empty group_id belongs to no group
                                                    // and is kept without a membership check.
                                                    if (data.group_id.isEmpty()) {
                                                        Log.d(
                                                            "FavouritePostTAG",
                                                            "CommunityFavouriteScreen: 6 ${data.post_id}"
                                                        )
                                                        favPost.add(
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            )
                                                        )
                                                    } else if (communityViewModel.communityUserProfile.value!!.groups.any { it.group_id == dc.document.toObject(
                                                            CommunityPost::class.java
                                                        ).group_id && it.group_request_status == "success" }) {
                                                        Log.d(
                                                            "FavouritePostTAG",
                                                            "CommunityFavouriteScreen: 7 ${
                                                                dc.document.toObject(
                                                                    CommunityPost::class.java
                                                                ).post_id
                                                            }"
                                                        )
                                                        // Group posts are kept only when the profile lists
                                                        // that group with group_request_status exactly
                                                        // "success". Any other status, or no entry, goes to
                                                        // the removal branch below.
                                                        favPost.add(
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            )
                                                        )
                                                    } else {
                                                        // Same removal as for reported or blocked posts, so
                                                        // this favourite is removed from Firestore as well
                                                        // as never shown.
                                                        communityViewModel.userId?.let {
                                                            firebaseFireStore.collection("CommunityData")
                                                                .document("CommunityData")
                                                                .collection("CommunityUserInfo")
                                                                .document(it).update(
                                                                    "favs",
                                                                    FieldValue.arrayRemove(
                                                                        dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        ).post_id
                                                                    )
                                                                )
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Changes only posts already in postListFavourite,
                                        // replacing them in place so their position stays the
                                        // same. A changed post that was never kept stays out.
                                        DocumentChange.Type.MODIFIED -> {
                                            if (communityViewModel.postListFavourite.any { it.post_id == dc.document.toObject(
                                                    CommunityPost::class.java
                                                ).post_id }
                                            ) {
                                                // The any check above ensures indexOfFirst finds a
                                                // match here, so index is never -1.
                                                val index =
                                                    communityViewModel.postListFavourite.indexOfFirst { it.post_id == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_id }
                                                communityViewModel.postListFavourite[index] =
                                                    dc.document.toObject(CommunityPost::class.java)
                                                // The updated post is copied into commonPostList
                                                // too, replacing it if present and appending it
                                                // otherwise. For example, with commonPostList [A, B]
                                                // and post C modified, the list becomes [A, B, C];
                                                // the empty-list branch appends in the same way.
                                                if (communityViewModel.commonPostList.isEmpty()) {
                                                    communityViewModel.commonPostList.add(
                                                        dc.document.toObject(
                                                            CommunityPost::class.java
                                                        )
                                                    )
                                                } else if (communityViewModel.commonPostList.any { it.post_id == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_id }) {
                                                    communityViewModel.commonPostList[communityViewModel.commonPostList.indexOfFirst { it.post_id == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_id }] =
                                                        dc.document.toObject(CommunityPost::class.java)
                                                } else {
                                                    communityViewModel.commonPostList.add(
                                                        dc.document.toObject(
                                                            CommunityPost::class.java
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        // Removes the post from postListFavourite only, and
                                        // commonPostList keeps any copy it already has.
                                        DocumentChange.Type.REMOVED -> {
                                            communityViewModel.postListFavourite.removeIf { it.post_id == dc.document.toObject(
                                                CommunityPost::class.java
                                            ).post_id }
                                        }
                                    }
                                }

                                // On the first load, add the kept posts in the order of favPostIdList.
                                if (clickedDocument.documentChanges[0].type == DocumentChange.Type.ADDED) {
                                    // Ordering by nested scan: with favPostIdList [p3, p1] and
                                    // favPost [p1, p3], p3 is added first, then p1. Ids with no
                                    // kept post are skipped, and an id listed twice adds its post
                                    // twice. Only the first change of a snapshot is tested, so any
                                    // later snapshot led by an ADDED change runs this block again.
                                    for (i in favPostIdList.indices) {
                                        for (j in favPost.indices) {
                                            if (favPostIdList[i] == favPost[j].post_id) {
                                                communityViewModel.postListFavourite.add(
                                                    favPost[j]
                                                )
                                            }
                                        }
                                    }
                                    // Runs only after postListFavourite has been filled for this
                                    // snapshot.
                                    communityViewModel.getUserProfileFromStorageForFavourite()
                                    // Set last, so anyone reading favPostListAdded as true sees
                                    // the favourites list already filled.
                                    communityViewModel.favPostListAdded.value = true
                                }
                            }
                        }
                    })
        } catch (e: Exception) {
        }
    }


}
