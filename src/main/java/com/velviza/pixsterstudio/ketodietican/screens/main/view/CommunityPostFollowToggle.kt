/*
 * Follows or unfollows a post's author from a menu click. The current profile's following list
 * chooses the callback. The transition target then becomes false, and dismiss runs 100 ms after
 * the chosen callback inside a coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CommunityPostFollowToggle(
  private val communityViewModel: CommunityViewModel,
  private val state: MutableTransitionState<Boolean>,
  private val scope: CoroutineScope,
  private val communityPost: CommunityPost,
  private val unFollow: () -> Unit,
  private val dismiss: () -> Unit,
  private val follow: () -> Unit
) : () -> Unit {
  override fun invoke() {
    val communityUserProfile =
        communityViewModel.communityUserProfile.value as CommunityUserProfile
    val followingUser =
        communityUserProfile.following.firstOrNull { it.following_userid == communityPost.post_userId }
    if (followingUser != null) {
      state.targetState = false
      scope.launch {
        unFollow()
        delay(100L)
        dismiss()
      }
    } else {
      state.targetState = false
      scope.launch {
        follow()
        delay(100L)
        dismiss()
      }
    }
  }
}
