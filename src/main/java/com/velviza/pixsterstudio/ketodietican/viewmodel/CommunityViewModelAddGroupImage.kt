/*
 * Uploads the group image and uses the returned URL to edit the group when from is "Edit", or to
 * create it otherwise. Nothing happens if no image is set or the upload returns null, and
 * exceptions are swallowed.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CommunityViewModel.addGroupImageBody(
    from: String,
    uid: String
) {
    viewModelScope.launch {
        try {
            groupImage.value?.let { it ->
                communityInterface.addGroupImageInFireStorage(uid, it)?.let { imageUrl ->
                    from.let {
                        if (from == "Edit") {
                            editGroup(uid, imageUrl)
                        }
                        else{
                            createGroup(uid, imageUrl)
                        }
                    }

                }

            }
        } catch (e: Exception) {
            // upload failures are ignored
        }
    }
}
