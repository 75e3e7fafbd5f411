/*
 * Records a report against the post in CMComment.commentPost, using the reason text in
 * communityViewModel.reportText. A post with a non-empty group_id can only be reported by a member
 * of that group whose request status is "success". Anyone else sees a localized message through
 * message and communityMessageDialog, and nothing is reported. When the report is allowed and
 * userId is non-null, the ReportReason tally is updated and reportPost sends it. The report inputs
 * are then cleared, the post id is added to the profile's reported list, and DateUtil.GoBack is
 * called with navController.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class ReportPostAction(
    private val CMComment: CommunityViewModel,
    private val communityViewModel: CommunityViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val message: MutableState<String>,
    private val communityMessageDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {

        // An empty group_id marks a post outside any group, which takes the else branch with no
        // membership check.
        if (CMComment.commentPost.value.group_id.length > 0) {
            // Only a membership whose group_request_status equals "success" counts; any other
            // status gets the join message instead.
            if (communityViewModel.communityUserProfile.value.groups.any { it.group_id == CMComment.commentPost.value.group_id && it.group_request_status == "success" }) {
                communityViewModel.userId?.let {
                    // Reasons are counted by exact text. A reason already present gets its count
                    // raised by one, so two reports with the same text give count 2. A new text is
                    // appended with count 1.
                    if (CMComment.commentPost.value.ReportReason.any { it.reason == communityViewModel.reportText.value }) {
                        val index =
                            CMComment.commentPost.value.ReportReason.indexOfFirst { it.reason == communityViewModel.reportText.value }
                        CMComment.commentPost.value.ReportReason[index].count += 1
                    } else {
                        CMComment.commentPost.value.ReportReason.add(
                            CommunityReportPost(
                                reason = communityViewModel.reportText.value,
                                count = 1
                            )
                        )
                    }
                    CMComment.commentPost.value.reportCount + 1
                    // The id sent is reportPostId, not commentPost.post_id, so reportPostId must
                    // be set before this action runs.
                    communityViewModel.reportPost(
                        postId = communityViewModel.reportPostId.value,
                        userId = it,
                        reportReason = CMComment.commentPost.value.ReportReason,
                        communityViewModel = communityViewModel,
                        communityPost = CMComment.commentPost.value
                    )
                    // Both inputs are cleared only after reportPost has read them, so the next
                    // report starts empty.
                    communityViewModel.reportPostId.value = ""
                    communityViewModel.reportText.value = ""
                    // Marks the post as reported in the profile copy held by the view model.
                    communityViewModel.communityUserProfile.value.reported.add(CMComment.commentPost.value.post_id)
                    DateUtil.GoBack(navController)
                }
            } else {
                // The cast requires context to be an Activity; any other Context type throws
                // ClassCastException here.
                message.value = (context as Activity).resources.getString(R.string.join_the_group_to_know_more)
                communityMessageDialog.value = true
            }
        } else {
            // Same steps as the group branch but without the membership check; a null userId again
            // does nothing.
            communityViewModel.userId?.let {
                if (CMComment.commentPost.value.ReportReason.any { it.reason == communityViewModel.reportText.value }) {
                    val index =
                        CMComment.commentPost.value.ReportReason.indexOfFirst { it.reason == communityViewModel.reportText.value }
                    CMComment.commentPost.value.ReportReason[index].count += 1
                } else {
                    CMComment.commentPost.value.ReportReason.add(
                        CommunityReportPost(
                            reason = communityViewModel.reportText.value,
                            count = 1
                        )
                    )
                }
                CMComment.commentPost.value.reportCount + 1
                communityViewModel.reportPost(
                    postId = communityViewModel.reportPostId.value,
                    userId = it,
                    reportReason = CMComment.commentPost.value.ReportReason,
                    communityViewModel = communityViewModel,
                    communityPost = CMComment.commentPost.value
                )
                communityViewModel.reportPostId.value = ""
                communityViewModel.reportText.value = ""
                communityViewModel.communityUserProfile.value.reported.add(CMComment.commentPost.value.post_id)
                DateUtil.GoBack(navController)
            }
        }
    }
}
