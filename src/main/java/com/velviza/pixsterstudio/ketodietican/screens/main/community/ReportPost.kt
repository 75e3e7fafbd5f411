/*
 * Files a report against the home-feed post at index using the reason text held in reportText. It
 * tallies that reason in place on the post's ReportReason list, which toList shares with the feed.
 * It then sends the report under the id held in reportPostId, drops the post from the feed and
 * clears both inputs for the next report.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class ReportPost (private val communityViewModel: CommunityViewModel, private val index: Int):()->Unit {
    override fun invoke() {
        communityViewModel.userId?.let { userId ->
            val reportReasonPresent = communityViewModel.postListHome.toList()[index].ReportReason.any {
                it.reason == communityViewModel.reportText.value
            }
            // Example: with reasons [(spam, 2)], reportText spam raises the count to 3, while
            // abuse appends (abuse, 1).
            if(reportReasonPresent){
                val reportReasonIndex = communityViewModel.postListHome.toList()[index].ReportReason.indexOfFirst {
                    it.reason == communityViewModel.reportText.value
                }
                val previousReportCount = communityViewModel.postListHome.toList()[index].ReportReason[reportReasonIndex].count
                communityViewModel.postListHome.toList()[index].ReportReason[reportReasonIndex].count = previousReportCount + 1

            }
            else{
                communityViewModel.postListHome.toList()[index].ReportReason.add(
                    CommunityReportPost(communityViewModel.reportText.value,1)
                )
            }
            val previousReportedCount = communityViewModel.postListHome.toList()[index].reportCount
            communityViewModel.reportPost(communityViewModel.reportPostId.value,userId,communityViewModel.postListHome.toList()[index].ReportReason,
                communityViewModel,communityViewModel.postListHome.toList()[index]
            )
            // Removal comes after reportPost, which still needs the post at this index.
            communityViewModel.postListHome.removeAt(index)
            communityViewModel.reportPostId.value = ""
            communityViewModel.reportText.value = ""
        }
    }
}
