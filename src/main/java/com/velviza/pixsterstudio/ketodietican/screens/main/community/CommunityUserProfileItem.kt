package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Renders one post of the user-profile list with its action handlers and requests the next page
 * when the last post is shown.
 */
class CommunityUserProfileItem(
    private val navController: NavHostController,
    private val cmUserProfile: CommunityViewModel,
    private val context: Context,
    private val communityViewModel: CommunityViewModel,
    private val userId: String?,
    private val communityPostDelegate: MutableState<CommunityPost>,
    private val dialogProfileDelegate: MutableState<Boolean>,
    private val groupId: String?
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Handlers are built with the current index, so each one reads the post at that position
        // when clicked, not when created.
        CommunityPostScreen(
            navController,
            cmUserProfile.postListUserProfile.toList()[index],
            context as Activity,
            communityViewModel,
            "UserProfile",
            PostAction1(communityViewModel, cmUserProfile, index),
            PostAction2(communityViewModel, cmUserProfile, index, communityPostDelegate,dialogProfileDelegate),
            PostAction3(communityViewModel, cmUserProfile, index),
            PostAction4,
            PostAction5,
            PostAction6(communityViewModel, cmUserProfile, index, communityPostDelegate),
            UnfollowUserAction(communityViewModel, cmUserProfile, index, communityPostDelegate),
            ReportPostAction(communityViewModel, cmUserProfile, index),
            BlockUserAction(communityViewModel, cmUserProfile, index, navController),
            PostAction10
        )
        // Load the next page once the last post is shown
        if (cmUserProfile.postListUserProfile.toList().lastIndex == index) {
            // An empty pagination cursor means there is no further page to load.
            if (cmUserProfile.lastVisiblePostUserProfile.value.isNotEmpty()) {
                // Group posts are paged per user and group, so paging is skipped unless both ids
                // are known.
                if (userId != null && groupId != null) {
                    // Called during composition, so every recomposition of the last item can issue
                    // the request again while the cursor is unchanged.
                    cmUserProfile.getUserProfileGroupPostWithPagination(
                        userId,
                        groupId,
                        cmUserProfile.lastVisiblePostUserProfile.value,
                        cmUserProfile,
                        communityViewModel
                    )
                }
            }
        }
    }
}
