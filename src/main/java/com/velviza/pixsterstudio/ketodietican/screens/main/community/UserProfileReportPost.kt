/*
 * Click handler that reports the post at index in userProfileViewModel's list, using the reason
 * held in reportText. It raises the matching reason's count in the post's ReportReason list or
 * appends a new reason with count 1. It then sends the updated list through reportPost under
 * reportPostId, drops the post from the local list and clears reportPostId and reportText.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class UserProfileReportPost(
    private val communityViewModel: CommunityViewModel,
    private val userProfileViewModel: CommunityViewModel,
    private val index: Int,
):()->Unit{
    override fun invoke() {
        communityViewModel.userId?.let {userId->
            var size=0
            // Example: with reasons [spam 2], reporting spam gives [spam 3], while reporting rude
            // gives [spam 2, rude 1].
            if(userProfileViewModel.postListUserProfile.toList()[index].ReportReason.any{
                    current->
                current.reason==communityViewModel.reportText.value }){
                val indexReport=userProfileViewModel.postListUserProfile.toList()[index].ReportReason.indexOfFirst { current-> current.reason==communityViewModel.reportText.value }
                size=userProfileViewModel.postListUserProfile.toList()[index].ReportReason[indexReport].count
                // The entry is replaced with a new CommunityReportPost rather than having its
                // count changed in place.
                userProfileViewModel.postListUserProfile.toList()[index].ReportReason[indexReport]=
                    CommunityReportPost(
                        reason = communityViewModel.reportText.value,
                        count = size+1
                    )
            }else{
                userProfileViewModel.postListUserProfile.toList()[index].ReportReason.add(
                    CommunityReportPost(
                        reason = communityViewModel.reportText.value,
                        count = 1
                    )
                )
            }
            val reportCount=userProfileViewModel.postListUserProfile.toList()[index].reportCount
            communityViewModel.reportPost(
                communityViewModel.reportPostId.value,userId,
                userProfileViewModel.postListUserProfile.toList()[index].ReportReason,
                communityViewModel,userProfileViewModel.postListUserProfile.toList()[index],
            )
            // removeAt comes after reportPost, which still reads this post; it also shifts each
            // later post down one index.
            userProfileViewModel.postListUserProfile.removeAt(index)
            communityViewModel.reportPostId.value=""
            communityViewModel.reportText.value=""
        }
    }
}
