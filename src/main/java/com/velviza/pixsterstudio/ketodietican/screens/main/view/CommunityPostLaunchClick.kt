/*
 * Builds a click handler that hands the post, context, navigation controller and offline flag to
 * CommunityPostLinkHandler inside the given scope.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun CommunityPostLaunchClick(
  scope: CoroutineScope,
  navController: NavHostController,
  context: Context,
  communityPost: CommunityPost,
  noInternetConnectionDelegate: MutableState<Boolean>
): () -> Unit {
  return {
    // The call runs inside launch, so the click returns at once, and every click starts its own
    // coroutine.
    scope.launch {
      CommunityPostLinkHandler(
        context = context,
        item = communityPost,
        navController = navController,
        noInternetConnectionDelegate = noInternetConnectionDelegate
      )
    }
  }
}
