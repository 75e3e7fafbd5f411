/*
 * Fetches community posts from one Firestore collection path and merges them into lists that a
 * CommunityViewModel owns. Both pagination methods follow the same two-step path. First they read
 * the cursor post by id. Then they query the page that starts after that post's snapshot, so the
 * page order follows post_creation_date descending. The profile method keeps a live snapshot
 * listener that keeps editing postListProfile, commonPostList and lastVisiblePostProfile, while
 * the category methods read only once. Every failure is swallowed, so callers only ever see lists
 * that stay unchanged or come back empty.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.util.Date
import kotlinx.coroutines.tasks.await

// Loads community posts from Firestore, both by user profile and by category, with pagination,
// and applies the document changes from snapshot listeners to the lists held by the view model.
class CommunityRepository(private val firebaseFireStore: FirebaseFirestore) : CommunityInterface {

    /**
     * Returns as soon as the cursor read is queued, without awaiting anything, so the posts arrive
     * later on the Firestore callback thread. If postId names no existing document, or the read
     * fails, no page is loaded and the view model is left as it was.
     */
    override suspend fun getPostWithPaginationProfile(
        userId: String,
        limit: Long,
        postId : String,
        communityViewModel: CommunityViewModel
    ) {
        // The try covers only building and queuing the request, so exceptions thrown later inside
        // the callbacks are not caught here.
        try {

            // The post with id postId serves as the page cursor: its DocumentSnapshot is passed to
            // startAfter below, so the new page begins with the next-older post by the same user.
            firebaseFireStore.collection("CommunityData").document("CommunityData").collection("Post")
                .document(postId).get().addOnSuccessListener { snapshot ->
                    if(snapshot.exists()){
                        try {
                            // This listener stays registered after the first delivery, so later
                            // creations, edits and deletions in this page re-run the callback with
                            // only those changes, and each call of the method registers another
                            // one.
                            firebaseFireStore.collection("CommunityData")
                                .document("CommunityData")
                                .collection("Post")
                                .whereEqualTo("post_userId", userId)
                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                .startAfter(snapshot)
                                .limit(limit)
                                .addSnapshotListener { value, error ->
                                    if (value != null) {
                                        // On the first delivery every document in the page comes
                                        // as ADDED, and later deliveries carry only the
                                        // differences.
                                        for (dc in value.documentChanges) {
                                            when (dc.type) {

                                                DocumentChange.Type.ADDED -> {

                                                    // An ADDED post whose post_id is already in
                                                    // postListProfile is ignored, so deliveries repeated
                                                    // by other listeners or pages never duplicate
                                                    // entries.
                                                    if (communityViewModel.postListProfile.any {
                                                            it.post_id == dc.document.toObject(
                                                                CommunityPost::class.java
                                                            ).post_id
                                                        }) {
                                                    } else {
                                                        // The post's age in minutes drives both the cursor
                                                        // choice and the insertion position below.
                                                        val firestoreTimestamp =
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            ).post_creation_date
                                                        val date = firestoreTimestamp.toDate()
                                                        // Integer division truncates, e.g. a post created 90
                                                        // seconds ago gives 90000 / 1000 / 60 = 1 minute.
                                                        val minutes =
                                                            (Date().time - date.time) / 1000 / 60

                                                       // Only posts older than one minute can become the
                                                       // cursor, and only when the snapshot holds at least
                                                       // 5 documents. Changes are walked in query order, so
                                                       // the last qualifying ADDED document wins. In a
                                                       // 10-post page of old posts that is the 10th, the
                                                       // oldest one.
                                                       if(minutes > 1){
                                                            if (value.documents.size >= 5) {
                                                                communityViewModel.lastVisiblePostProfile.value =
                                                                    dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id

                                                            }
                                                        }

                                                        // Posts with a non-empty group_id are left out of
                                                        // the profile list, but the cursor has already been
                                                        // moved by them above, so pagination still advances
                                                        // past them.
                                                        if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {

                                                            // Under one minute counts as a fresh post and goes
                                                            // to the top. Anything else is appended, which keeps
                                                            // the descending date order. A post aged exactly 1
                                                            // minute is appended and does not move the cursor,
                                                            // since that check needs more than 1.
                                                            if (minutes < 1) {
                                                                communityViewModel.postListProfile.add(
                                                                    0,
                                                                    dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    )
                                                                )
                                                            } else {
                                                                communityViewModel.postListProfile.add(
                                                                    dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }

                                                }

                                                // Edits are applied only to non-group posts that are
                                                // already shown in the profile list; an edit to an
                                                // unseen post is dropped.
                                                DocumentChange.Type.MODIFIED -> {

                                                    if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {

                                                        if (communityViewModel.postListProfile.any {
                                                                it.post_id == dc.document.toObject(
                                                                    CommunityPost::class.java
                                                                ).post_id
                                                            }) {
                                                            val postIndex =
                                                                communityViewModel.postListProfile.indexOfFirst {
                                                                    it.post_id == dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id
                                                                }
                                                            // The whole object is replaced with the stored copy,
                                                            // which overwrites any image URL set locally. That
                                                            // is why the current profile image is applied again
                                                            // right after.
                                                            communityViewModel.postListProfile[postIndex] =
                                                                dc.document.toObject(CommunityPost::class.java)

                                                            if (communityViewModel.communityUserProfile.value.user_profile_image_url.length > 0) {
                                                                communityViewModel.postListProfile[postIndex].post_userImage_url =
                                                                    communityViewModel.communityUserProfile.value.user_profile_image_url
                                                            }


                                                            // The edit is mirrored into commonPostList: it
                                                            // replaces the entry with the same post_id, or is
                                                            // appended when the list is empty or has no such
                                                            // entry.
                                                            if (communityViewModel.commonPostList.isEmpty()) {
                                                                communityViewModel.commonPostList.add(dc.document.toObject(
                                                                    CommunityPost::class.java
                                                                ))
                                                            } else {
                                                                if (communityViewModel.commonPostList.any {
                                                                        it.post_id == dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        ).post_id
                                                                    }) {
                                                                    // The loop finds the first matching index. The any
                                                                    // check above guarantees a match, so postIndex is
                                                                    // never left at -1 when used.
                                                                    var postIndex = -1
                                                                    var index = 0
                                                                    for (post in communityViewModel.commonPostList) {
                                                                        if (post.post_id == dc.document.toObject(
                                                                                CommunityPost::class.java
                                                                            ).post_id
                                                                        ) {
                                                                            postIndex = index
                                                                            break
                                                                        }
                                                                        index++
                                                                    }
                                                                    communityViewModel.commonPostList[postIndex] =
                                                                        dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        )
                                                                } else {
                                                                    communityViewModel.commonPostList.add(
                                                                        dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        )
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }

                                                }

                                                // Deletions are removed from postListProfile only;
                                                // commonPostList keeps the post.
                                                DocumentChange.Type.REMOVED -> {
                                                    communityViewModel.postListProfile.removeIf { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id }
                                                }

                                            }
                                        }

                                        // After any batch of changes, every profile post is given
                                        // the current profile image URL, but only when that URL is
                                        // non-empty.
                                        if (value.documentChanges.isNotEmpty()) {
                                            if (communityViewModel.communityUserProfile.value.user_profile_image_url.length > 0) {
                                                for (post in communityViewModel.postListProfile) {
                                                    post.post_userImage_url =
                                                        communityViewModel.communityUserProfile.value.user_profile_image_url
                                                }
                                            }

                                            // When a batch of at least 10 changes still leaves
                                            // fewer than 5 posts shown, for example because most
                                            // were group posts filtered out above, and a cursor
                                            // exists, the view model is asked for the page after
                                            // that cursor. An empty cursor blocks this.
                                            if (value.documentChanges.size >= 10 && communityViewModel.lastVisiblePostProfile.value.length > 0) {
                                                if (communityViewModel.postListProfile.isEmpty() || communityViewModel.postListProfile.size < 5) {

                                                    // Load the next batch of posts

                                                    communityViewModel.getPostWithPaginationProfile(
                                                        communityViewModel.lastVisiblePostProfile.value,
                                                        communityViewModel
                                                    )
                                                }
                                            }
                                        } else {
                                            // A delivery with no changes clears the cursor, which
                                            // stops the automatic follow-up load above until a
                                            // later batch sets it again.
                                            communityViewModel.lastVisiblePostProfile.value = ""
                                        }
                                    }
                                }
                        } catch (e: Exception) {

                        }
                    }

                }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the first page for a hashtag, newest first, with enagagementScore breaking ties within
     * the same creation date. Any failure, such as a rejected query or a network error, returns an
     * empty list, so an empty result can mean either no posts or an error.
     */
    override suspend fun getCategoryPost(
        categoryName: String,
        limit: Long
    ): List<CommunityPost> {
        return try {
            val snapshot = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .whereArrayContains("post_hashtag", categoryName)
                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                .orderBy("enagagementScore", Query.Direction.DESCENDING)
                .limit(limit)
                .get()
                .await()

            snapshot.toObjects(CommunityPost::class.java)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * A one-shot read of the page after postId for the hashtag, with no listener, so later edits
     * are not tracked. Lists are changed on model, while communityViewModel supplies only the
     * isDialogShowing flag. A missing cursor document or a failed read leaves both lists
     * unchanged.
     */
    override suspend fun getCategoryPostWithPagination(
        categoryName: String,
        limit: Long,
        postId: String,
        model: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ) {

        try {

            firebaseFireStore.collection("CommunityData").document("CommunityData").collection("Post")
                .document(postId).get().addOnSuccessListener { snapshot ->
                    if(snapshot.exists()){
                        try {
                            firebaseFireStore.collection("CommunityData")
                                .document("CommunityData")
                                .collection("Post")
                                .whereArrayContains("post_hashtag", categoryName)
                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                .orderBy("enagagementScore", Query.Direction.DESCENDING)
                                .startAfter(snapshot)
                                .limit(limit)
                                .get().addOnSuccessListener {
                                    // An empty page changes nothing, so no state marks the end of
                                    // the category.
                                    if (it.size() > 0) {

                                        val postList = it.toObjects(CommunityPost::class.java)

                                        for (post in postList) {

                                            // Null safety checks
                                            val postHashtags = post.post_hashtag ?: emptyList()

                                            // Only public posts outside any group are merged, with
                                            // a null group_id treated like an empty one.
                                            if (post.group_id?.isEmpty() == true || post.group_id == null) {
                                                if (post.public_status == true) {

                                                    var containValue = false

                                                    // The hashtag is checked again on the mapped object,
                                                    // and a post whose mapped post_hashtag list lacks
                                                    // categoryName is skipped.
                                                    if(postHashtags.contains(categoryName)){
                                                        containValue = true
                                                    }

                                                    // Check if the post is already in the commonPostList
                                                    if (containValue) {
                                                        // The index found in commonPostList is reused for
                                                        // postListHashTag. This relies on both lists holding
                                                        // the same posts at the same positions, which the
                                                        // paired appends below maintain. If they drift, the
                                                        // wrong entry is overwritten or the index falls out
                                                        // of range.
                                                        if (model.commonPostList.any { it.post_id == post.post_id }) {
                                                            // Find the post in the list and update it
                                                            val postIndex = model.commonPostList.indexOfFirst { it.post_id == post.post_id }

                                                            // While a dialog is showing, existing entries are
                                                            // not replaced, so the posts under an open dialog do
                                                            // not change. New posts are still appended.
                                                            if (communityViewModel.isDialogShowing.value == false) {
                                                                model.commonPostList[postIndex] = post  // Update the post

                                                                if (containValue) {
                                                                    model.postListHashTag[postIndex] = post  // Update the post
                                                                }
                                                            }
                                                        } else {
                                                            // Add the new post to the commonPostList
                                                            model.commonPostList.add(post)

                                                            // New posts are appended to both lists together,
                                                            // which keeps the positions in commonPostList and
                                                            // postListHashTag aligned for the index reuse above.
                                                            if (containValue) {
                                                                model.postListHashTag.add(post)  // Also add to hashtag list if needed
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                        } catch (e: java.lang.Exception) {

                        }
                    }
                }
        } catch (e: java.lang.Exception) {

        }
    }
}
