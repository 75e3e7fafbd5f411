/*
 * Builds the click handler for the gallery option: it opens the system photo picker limited to
 * images, then hides the option sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun GalleryClickAction(
    loadImage: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    coroutineScope: CoroutineScope,
    optionBottomSheetState: ModalBottomSheetState,
): () -> Unit {
    return {
        loadImage.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
        // The hide starts right after the picker launches, without waiting for the picked Uri,
        // which is null if the user cancels.
        coroutineScope.launch {
            optionBottomSheetState.hide()
        }
    }
}
