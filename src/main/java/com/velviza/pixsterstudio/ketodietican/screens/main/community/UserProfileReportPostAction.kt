/*
 * Reports the post at `index` using the reason held in `communityViewModel.reportText`. It tallies
 * that reason in the post's ReportReason list, raising the count of a matching entry or adding a
 * new one at 1. It then sends the list through reportPost with `reportPostId`, removes the post
 * from `cmUserProfile`'s list, and resets both report fields to empty strings. Without a logged-in
 * user it does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class UserProfileReportPostAction(
    private val communityViewModel: CommunityViewModel,
    private val cmUserProfile: CommunityViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        val userId = communityViewModel.userId
        if (userId != null) {
            // Example: with reasons [("spam", 2)], reportText "spam" gives [("spam", 3)], while
            // reportText "abuse" gives [("spam", 2), ("abuse", 1)].
            val isExists =
                cmUserProfile.postListUserProfile.toList()[index].ReportReason.any {
                    it.reason == communityViewModel.reportText.value
                }
            if (isExists) {
                val indexCount =
                    cmUserProfile.postListUserProfile.toList()[index].ReportReason.indexOfFirst {
                        it.reason == communityViewModel.reportText.value
                    }
                var count =
                    cmUserProfile.postListUserProfile.toList()[index].ReportReason[indexCount].count
                // count is a local copy, so the incremented value is written back to the stored reason.
                count += 1
                cmUserProfile.postListUserProfile.toList()[index].ReportReason[indexCount] =
                    CommunityReportPost(
                        communityViewModel.reportText.value,
                        count
                    )
            } else {
                cmUserProfile.postListUserProfile.toList()[index].ReportReason.add(
                    CommunityReportPost(
                        communityViewModel.reportText.value,
                        1
                    )
                )
            }
            var reportCount = cmUserProfile.postListUserProfile.toList()[index].reportCount
            reportCount = 1

            // The report is sent before removeAt below, because removing the post shifts the list
            // and this call reads the post at `index`.
            communityViewModel.reportPost(
                communityViewModel.reportPostId.value, userId,
                cmUserProfile.postListUserProfile.toList()[index].ReportReason,
                communityViewModel,
                cmUserProfile.postListUserProfile.toList()[index]
            )
            cmUserProfile.postListUserProfile.removeAt(index)
            // Both fields are emptied, so the next report has to set a post id and a reason again.
            communityViewModel.reportPostId.value = ""
            communityViewModel.reportText.value = ""
        }
    }
}
