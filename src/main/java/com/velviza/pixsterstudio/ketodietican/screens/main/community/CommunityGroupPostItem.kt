package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.view.toggleLike
import com.velviza.pixsterstudio.ketodietican.screens.main.view.toggleFavourite
import com.velviza.pixsterstudio.ketodietican.screens.main.view.followPostUser
import com.velviza.pixsterstudio.ketodietican.screens.main.view.unfollowPostUser
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

/* -------------------------------------------------------------
   Post item in the group profile post list
 ------------------------------------------------------------- */
@Composable
internal fun GroupPostItem(
    index: Int,
    navController: NavHostController,
    CMGroupProfile: CommunityViewModel,
    context: Context,
    communityViewModel: CommunityViewModel,
    groupId: String?,
    communityPost: MutableState<CommunityPost>,
    dialogProfile: MutableState<Boolean>,
    message: MutableState<String>,
    communityMessageDialog: MutableState<Boolean>
) {
        // context must be an Activity, or this cast throws.
        CommunityPostScreen(
            navController,
            CMGroupProfile.postListGroupProfile.toList()[index],
            context as Activity,
            communityViewModel,
            "GroupProfile",
            {
                toggleLike(communityViewModel, CMGroupProfile.postListGroupProfile.toList()[index])
                communityPost.value = CMGroupProfile.postListGroupProfile.toList()[index]
            },
            {
                // Condition to check if user is part of the group
                val isPartOfGroup = communityViewModel.communityUserProfile.value.groups.any {
                    // A member counts only when their request for this group has status "success".
                    // Pending or other statuses get the "join the group" message instead.
                    it.group_id == CMGroupProfile.groupProfileInfo.value.group_id && it.group_request_status == "success"
                }

                if (isPartOfGroup) {
                    // The selected post is stored before the dialog flag is set, so the dialog
                    // opens with this post.
                    toggleFavourite(communityViewModel, CMGroupProfile.postListGroupProfile.toList()[index])
                    communityPost.value = CMGroupProfile.postListGroupProfile.toList()[index]
                } else {
                    // Error message if user is not part of group
                    message.value =
                        context.resources.getString(R.string.join_the_group_to_know_more)
                    // The message text is set before the dialog is shown, so the dialog never
                    // shows the previous text.
                    communityMessageDialog.value = true
                }
            },
            {
                communityViewModel.deletePost(CMGroupProfile.postListGroupProfile.toList()[index].post_id, communityViewModel)
                CMGroupProfile.postListGroupProfile.removeAt(index)
            },
            {},
            {},
            {
                followPostUser(communityViewModel, CMGroupProfile.postListGroupProfile.toList()[index])
                communityPost.value = CMGroupProfile.postListGroupProfile.toList()[index]
            },
            {
                unfollowPostUser(communityViewModel, CMGroupProfile.postListGroupProfile.toList()[index])
                communityPost.value = CMGroupProfile.postListGroupProfile.toList()[index]
            },
            {
                // Condition to check if user is part of the group
                val isPartOfGroup = communityViewModel.communityUserProfile.value.groups.any {
                    // This is the same membership rule as the profile action. Reporting needs an
                    // approved membership.
                    it.group_id == CMGroupProfile.groupProfileInfo.value.group_id && it.group_request_status == "success"
                }

                // if user is part of group or not
                if (isPartOfGroup) {
                    val userId = communityViewModel.userId
                    // Without a user id nothing is reported and the post stays in the list, with
                    // no message shown.
                    if (userId != null) {
                        // Check if the same reason was already reported on this post
                        val isSameUserReportOnSamePost =
                            CMGroupProfile.postListGroupProfile.toList()[index].ReportReason.any {
                                // Reasons are matched by exact text, so two reasons that differ
                                // only in case or spacing count as separate entries.
                                it.reason == communityViewModel.reportText.value
                            }

                        // When this reason is already on the post, its existing entry's count is
                        // raised by 1. Otherwise a new reason is appended with a count of 1, which
                        // changes the post's reportReason list in place before it is passed to
                        // reportPost.
                        val postCount = if (isSameUserReportOnSamePost) {
                            // Index of the existing report reason
                            val uniqueReportCount =
                                CMGroupProfile.postListGroupProfile.toList()[index].ReportReason.indexOfFirst {
                                    it.reason == communityViewModel.reportText.value
                                }
                            // indexOfFirst cannot return -1 here, because this branch only runs
                            // when any() found a match with the same predicate.
                            CMGroupProfile.postListGroupProfile.toList()[index].ReportReason[uniqueReportCount].count += 1
                            CMGroupProfile.postListGroupProfile.toList()[index].ReportReason[uniqueReportCount].count
                        } else {
                            // If unique then new entry for post report
                            CMGroupProfile.postListGroupProfile.toList()[index].ReportReason.add(
                                CommunityReportPost(
                                    communityViewModel.reportText.value,
                                    1
                                )
                            )
                        }
                        // Total Count
                        val totalCount =
                            CMGroupProfile.postListGroupProfile.toList()[index].reportCount + 1

                        // Call report post function
                        communityViewModel.reportPost(
                            communityViewModel.reportPostId.value,
                            userId,
                            CMGroupProfile.postListGroupProfile.toList()[index].ReportReason,
                            communityViewModel,
                            CMGroupProfile.postListGroupProfile.toList()[index]
                        )

                        // remove post
                        CMGroupProfile.postListGroupProfile.removeAt(index)

                        // Clear value
                        communityViewModel.reportPostId.value = ""
                        // Both fields are cleared only after reportPost has received the id and
                        // reason, so a later report starts with no stale values.
                        communityViewModel.reportText.value = ""
                    }
                } else {
                    // Error message if user is not part of group
                    message.value =
                        context.resources.getString(R.string.join_the_group_to_know_more)

                    // show error dialog
                    communityMessageDialog.value = true
                }
            },
            {
                // Check if user is part of group or not
                val isPartOfGroup = communityViewModel.communityUserProfile.value.groups.any {
                    // This is the same membership rule again. Blocking from a group post requires
                    // approved membership.
                    it.group_id == CMGroupProfile.groupProfileInfo.value.group_id && it.group_request_status == "success"
                }

                if (isPartOfGroup) {
                    // Current timestamp
                    val current = Timestamp(Date())

                    // user person id
                    val userId = communityViewModel.userId
                    // Without a user id nothing is blocked and no message is shown.
                    if (userId != null) {
                        // Block the post author
                        communityViewModel.blockUser(
                            current,
                            CMGroupProfile.postListGroupProfile.toList()[index].post_userId,
                            CMGroupProfile.postListGroupProfile.toList()[index].post_userName,
                            userId,
                            communityViewModel.communityUserProfile.value.user_name
                        )

                        // Add Block users to communityUserProfile
                        communityViewModel.communityUserProfile.value.blocked.add(
                            CommunityBlocked(
                                current,
                                CMGroupProfile.postListGroupProfile.toList()[index].post_userName,
                                CMGroupProfile.postListGroupProfile.toList()[index].post_userId
                            )
                        )

                        // Size of Block users
                        val size = communityViewModel.communityUserProfile.value.blocked.size

                        // Every blocked author is checked again, not just the new one, so posts
                        // from anyone already on the blocked list are also dropped from the group
                        // list.
                        for (i in 0..<size) {
                            CMGroupProfile.postListGroupProfile.removeIf {
                                // The list is re-read for each index because this loop reads from
                                // the user profile while it shrinks the group post list.
                                it.post_userId == communityViewModel.communityUserProfile.value.blocked[i].block_userid
                            }
                        }
                    }
                } else {
                    // Error message if user is not part of group
                    message.value =
                        context.resources.getString(R.string.join_the_group_to_know_more)

                    // show error dialog
                    communityMessageDialog.value = true
                }
            },
            {

            }
        )

        // For pagination in Group Profile
        if (CMGroupProfile.postListGroupProfile.isNotEmpty()) {
            // Fetching the next page only when the last item is composed makes scrolling to the
            // end of the list the pagination trigger. The fetch runs once per cursor while this
            // item is last, not on each recomposition.
            if (CMGroupProfile.postListGroupProfile.lastIndex == index) {
                // An empty cursor stops further fetches, so an empty string acts as the
                // end-of-list marker.
                if (CMGroupProfile.lastVisiblePostGroupProfile.value.isNotEmpty()) {
                    groupId?.let {
                        // The last visible post is passed as the cursor so the next page continues
                        // after it. When groupId is null, nothing is fetched.
                        val cursor = CMGroupProfile.lastVisiblePostGroupProfile.value
                        LaunchedEffect(cursor) {
                            CMGroupProfile.getGroupProfilePostWithPagination(
                                it,
                                cursor,
                                CMGroupProfile,
                                communityViewModel
                            )
                        }
                    }
                }
            }
        }
    }
