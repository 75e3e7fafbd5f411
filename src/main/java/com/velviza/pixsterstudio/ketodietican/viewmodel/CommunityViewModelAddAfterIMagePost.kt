package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CommunityViewModel.addAfterIMagePostBody(
    uid: String,
    beforeIMageUrl: String,
    viewModel: CommunityViewModel,
    from : String
) {
    viewModelScope.launch {
        try {
            // When editing with no new after image picked, the stored after URL is reused and no
            // upload happens; a null URL here throws and is logged below.
            if (from == "Edit"&&afterImageBitmap.value ==null && afterImageUrl.value!!.isNotEmpty()){
                createPost(uid,"",beforeIMageUrl,afterImageUrl.value ?: "",viewModel,from)
            }
            else{
                afterImageBitmap.value?.let {
                    val afterIMageUrl =
                        communityInterface.addAfterImageInStorage(
                            uid,
                            it
                        )
                    // A null upload result silently skips creating the post.
                    afterIMageUrl?.let { it1 -> createPost(uid,"",beforeIMageUrl, it1,viewModel,from)}
                }
            }

        } catch (e: Exception) {
            // upload failures are logged
            Log.e("CommunityViewModel", "Failed to add after image post", e)
        }
    }
}
