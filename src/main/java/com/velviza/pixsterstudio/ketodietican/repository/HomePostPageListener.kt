/*
 * Processes one page of home-feed posts from a Firestore query. Each post is filtered against the
 * viewer's reports, blocks and joined groups, then placed in the view model's home list. The view
 * model's last-visible id is advanced as the next-page cursor. If a page of ten or more posts
 * leaves the home list empty, the listener requests the next page itself. An empty page clears the
 * cursor.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.util.Log
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.QuerySnapshot
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Listener for home feed pagination.
 */
class HomePostPageListener(
    private val communityViewModel: CommunityViewModel
) : (QuerySnapshot) -> Unit {

    override fun invoke(value: QuerySnapshot) {
        // Both an empty snapshot and one with no documents take the else branch.
        if (!value.isEmpty && value.documents.isNotEmpty()) {
            for (i in 0 until value.toObjects(CommunityPost::class.java).size) {
                // This is overwritten for every post, so after the loop it holds the id of the
                // page's last post, whether or not that post was shown.
                communityViewModel.lastVisiblePostHome.value =
                    value.toObjects(CommunityPost::class.java)[i].post_id
                val currentDate = Date().time
                // Age is truncated to whole minutes. A post 59 seconds old gives 0, and a
                // future-dated post gives a negative value, so both count as under a minute below.
                val minutes =
                    TimeUnit.MINUTES.convert(currentDate - value.toObjects(CommunityPost::class.java)[i].post_creation_date.toDate().time, TimeUnit.MILLISECONDS)
                    
                // The availability flag must be non-null here, and when it is true the profile
                // must be non-null too, or !! throws.
                if (communityViewModel.communityUserAvailable.value!!) {
                    // A signed-in viewer sees a post only if they have not reported it, have not
                    // blocked its author, and are not blocked by its author.
                    if (!communityViewModel.communityUserProfile.value!!.reported.contains(value.toObjects(CommunityPost::class.java)[i].post_id)) {
                        val isCommunityBlockedUser: Boolean =
                            communityViewModel.communityUserProfile.value!!.blocked.any {
                                it.block_userid == value.toObjects(CommunityPost::class.java)[i].post_userId
                            }
                        if (!isCommunityBlockedUser) {
                            val isBlockedByUser: Boolean =
                                communityViewModel.communityUserProfile.value!!.blockedBy.any {
                                    it.blockBy_userid == value.toObjects(CommunityPost::class.java)[i].post_userId
                                }
                            if (!isBlockedByUser) {
                                // Posts without a group pass; group posts pass only when the
                                // viewer has joined that group.
                                if (value.toObjects(CommunityPost::class.java)[i].group_id.isEmpty()) {
                                    // Posts under a minute old go to the front of the list; older
                                    // ones are appended in page order.
                                    if (minutes < 1) {
                                        communityViewModel.postListHome.add(
                                            0, value.toObjects(CommunityPost::class.java)[i]
                                        )
                                    } else {
                                        communityViewModel.postListHome.add(value.toObjects(CommunityPost::class.java)[i])
                                    }
                                } else {
                                    if (communityViewModel.userJoinedGroupId.contains(
                                            value.toObjects(CommunityPost::class.java)[i].group_id
                                        )
                                    ) {
                                        if (minutes < 1) {
                                            communityViewModel.postListHome.add(
                                                0, value.toObjects(CommunityPost::class.java)[i]
                                            )
                                        } else {
                                            communityViewModel.postListHome.add(value.toObjects(CommunityPost::class.java)[i])
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Without a community user, only posts that belong to no group are kept.
                    if (value.toObjects(CommunityPost::class.java)[i].group_id.isEmpty()) {
                        if (minutes < 1) {
                            communityViewModel.postListHome.add(
                                0, value.toObjects(CommunityPost::class.java)[i]
                            )
                        } else {
                            communityViewModel.postListHome.add(value.toObjects(CommunityPost::class.java)[i])
                        }
                    }
                }
            }
            Log.d("KetoCommunityTAG", "getPostWithPaginationHome: ${value.documents.size}  :")
            communityViewModel.getUserProfileFromStorage()

            // A full page that yielded nothing visible: fetch the next page
            if (communityViewModel.lastVisiblePostHome.value.isNotEmpty()) {
                // This tests the whole home list, not this page's additions, so no refetch happens
                // once an earlier page has added posts. The request goes back through the view
                // model with the last post's id as its cursor.
                if (value.toObjects(CommunityPost::class.java).size >= 10 && communityViewModel.postListHome.isEmpty()) {
                    communityViewModel.getPostWithPaginationHome(
                        communityViewModel.lastVisiblePostHome.value, communityViewModel
                    )
                }
            }
        } else {
            // A cleared cursor also fails the non-empty check that the refetch above requires.
            communityViewModel.lastVisiblePostHome.value = ""
        }
    }
}
