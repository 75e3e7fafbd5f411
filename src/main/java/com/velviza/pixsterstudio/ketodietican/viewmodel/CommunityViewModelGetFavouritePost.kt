/*
 * Passes a mutable copy of the favourite post ids, with the view model, to favPost in a coroutine.
 * An empty list skips the call, and exceptions are ignored.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CommunityViewModel.applyFavouritePost(
    favPostListTemp: List<String>,
    viewModel: CommunityViewModel
) {
    viewModelScope.launch {
        try {
            if (favPostListTemp.isNotEmpty()) {
                communityInterface.favPost(
                    favPostListTemp.toMutableList(),
                    viewModel
                )

            }

        } catch (e: Exception) {
            // fetch failures are ignored
        }
    }
}
