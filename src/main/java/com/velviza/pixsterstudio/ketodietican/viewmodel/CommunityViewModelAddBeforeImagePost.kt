/*
 * Uploads the before image, or reuses the stored before URL when editing without a new bitmap,
 * then passes that URL to addAfterIMagePost to continue the post.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CommunityViewModel.addBeforeImagePostBody(
    uid: String,
    viewModel: CommunityViewModel,
    from: String
) {
    viewModelScope.launch {
        try {
            // A null stored URL makes !! throw, and the catch below logs it.
            if (from == "Edit"&&beforeImageBitmap.value ==null && beforeImageUrl.value!!.isNotEmpty()){
                addAfterIMagePost(uid,beforeImageUrl.value.toString(),viewModel,from)
            }
            else{
                beforeImageBitmap.value?.let {
                    val beforeIMageUrl =
                        communityInterface.addBeforeImageInStorage(
                            uid,
                            it
                        )
                    // A null upload result ends the chain with no further calls.
                    if (beforeIMageUrl != null) {
                        addAfterIMagePost(uid,beforeIMageUrl,viewModel,from)
                    }
                }
            }


        } catch (e: Exception) {
            // upload failures are logged
            Log.e("CommunityViewModel", "Before image post failed", e)
        }
    }
}
