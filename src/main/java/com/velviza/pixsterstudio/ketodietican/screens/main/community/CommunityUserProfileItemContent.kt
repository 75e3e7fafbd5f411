/*
 * Renders one row of a user's profile post list through `CommunityPostScreen` and loads the next
 * page when the last row is composed. Each callback re-reads the post at `index` from
 * `userProfileViewModel.postListUserProfile`. It then stores that post in
 * `communityViewModel.communityPostClass` before calling the action, so those view-model actions
 * work on that shared field. The `communityPost` and `dialogProfile` states are shared with the
 * caller, which shows the dialog that reads them.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.navigation.ScreenRoutes
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/** State used by a single post row of the user profile post list. */
class CommunityUserProfileItemContent(
  val navController: NavHostController,
  val userProfileViewModel: CommunityViewModel,
  val context: Context,
  val communityViewModel: CommunityViewModel,
  val userId: String?,
  val communityPost: MutableState<CommunityPost>,
  val dialogProfile: MutableState<Boolean>,
)

@Composable
operator fun CommunityUserProfileItemContent.invoke(
  itemScope: LazyItemScope,
  index: Int,
) {
  /**
   * `index` must be within this snapshot, otherwise `list[index]` throws.
   */
  val list: List<CommunityPost> = userProfileViewModel.postListUserProfile.toList()
  CommunityPostScreen(
    navController,
    list[index],
    context as Activity,
    communityViewModel,
    "UserProfile",
    {
      // `clickOnLike` and the target post are set before `onLiked()`, which is called with no
      // arguments.
      communityViewModel.clickOnLike = true
      communityViewModel.communityPostClass = userProfileViewModel.postListUserProfile.toList()
        .get(index)
      communityViewModel.onLiked()
    },
    {
      // The post is saved for the caller's dialog before `dialogProfile` opens it.
      communityPost.value = userProfileViewModel.postListUserProfile.toList()[index]
      communityViewModel.communityPostClass = communityPost.value
      dialogProfile.value = true
    },
    {
      communityViewModel.communityPostClass = userProfileViewModel.postListUserProfile.toList()
        .get(index)
      communityViewModel.onCommentCLick()
    },
    {},
    {},
    {
      // The post is kept in `communityPost` and passed directly to the delete call.
      communityPost.value = userProfileViewModel.postListUserProfile.toList()[index]
      communityViewModel.deleteCommunityPost(communityPost.value)
    },
    {
      communityPost.value = userProfileViewModel.postListUserProfile.toList()[index]
      communityViewModel.communityPostClass = communityPost.value
    },
    {
      communityViewModel.communityPostClass = userProfileViewModel.postListUserProfile.toList()[index]
    },
    {
      // `userUid` is set before navigating, so the profile route has no argument of its own.
      communityViewModel.userUid = userProfileViewModel.postListUserProfile.toList()[index].uid
      navController.navigate(ScreenRoutes.UserProfileScreen.route)
    },
    {},
  )
  // Load the next page once the last post of the list is shown
  if (userProfileViewModel.postListUserProfile.toList().lastIndex == index &&
    userProfileViewModel.lastVisiblePostUserProfile.value.isNotEmpty()
  ) {
    // For example, with 10 posts, composing index 9 while the cursor is non-empty requests the
    // page after that cursor. An empty cursor or a null `userId` skips the request.
    userId?.let {
      userProfileViewModel.getUserProfilePostWithPagination(
        it,
        userProfileViewModel.lastVisiblePostUserProfile.value,
        userProfileViewModel,
        communityViewModel,
      )
    }
  }
}
