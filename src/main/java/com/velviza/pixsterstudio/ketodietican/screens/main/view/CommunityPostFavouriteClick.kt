/*
 * Builds a favourite-button handler that runs the given favourite action only when there is a
 * network connection and the view model reports a community user.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal fun CommunityPostFavouriteClick(
  context: Context,
  communityViewModel: CommunityViewModel,
  favourite: () -> Unit,
  dialogProfileDelegate: MutableState<Boolean>,
  noInternetConnectionDelegate: MutableState<Boolean>
): () -> Unit {
  return {
    if (DateUtil.isConnected(context)) {
      if (communityViewModel.communityUserAvailable.value) {
        favourite()
      } else {
        // When there is no community user, the profile dialog flag is raised and favourite is not
        // called.
        dialogProfileDelegate.value = true
      }
    } else {
      // When offline, neither the user check nor favourite runs.
      noInternetConnectionDelegate.value = true
    }
  }
}
