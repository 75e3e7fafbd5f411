/*
 * Deletes the post shown through commentViewModel and leaves the screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Delete-post action: calls `deletePost`, records the id in deletedPostIdList and
 * navigates back.
 */
internal class CommunityPostDeleteAction(
    private val communityViewModel: CommunityViewModel,
    private val commentViewModel: CommunityViewModel,
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        communityViewModel.deletePost(commentViewModel.commentPost.value.post_id, communityViewModel)
        // The id also goes into deletedPostIdList, read from the same commentPost as the call
        // above. Navigating back comes last, after both reads of post_id.
        communityViewModel.deletedPostIdList.add(commentViewModel.commentPost.value.post_id)
        DateUtil.GoBack(navController)
    }
}
