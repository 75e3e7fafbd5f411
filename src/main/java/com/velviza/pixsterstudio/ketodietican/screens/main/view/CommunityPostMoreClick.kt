/*
 * Builds the handler for a post's more button. When online, it raises one of two menu flags,
 * chosen by whether the view model's user id equals the post's user id. When offline, it raises
 * only the no-internet flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal fun CommunityPostMoreClick(
  context: Context,
  communityViewModel: CommunityViewModel,
  communityPost: CommunityPost,
  userMoreDialogDelegate: MutableState<Boolean>,
  moreDialogDelegate: MutableState<Boolean>,
  noInternetConnectionDelegate: MutableState<Boolean>
): () -> Unit {
  return {
    if (DateUtil.isConnected(context)) {
      // The owner of the post gets a different menu than other users
      if (communityViewModel.userId == communityPost.post_userId) {
        // Each click sets exactly one of the two menu flags, and the other is left as it was
        // rather than reset to false.
        userMoreDialogDelegate.value = true
      } else {
        moreDialogDelegate.value = true
      }
    } else {
      noInternetConnectionDelegate.value = true
    }
  }
}
