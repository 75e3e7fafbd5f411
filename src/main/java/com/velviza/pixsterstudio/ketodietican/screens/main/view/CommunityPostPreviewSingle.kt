/*
 * Builds a handler that shows a post's single image in the preview dialog, using the same list,
 * index and flag as the before-and-after handlers.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPostPreview

private fun CommunityPostPreviewSingle(
  previewItemList: SnapshotStateList<CommunityPostPreview>,
  communityPost: CommunityPost,
  previewItemIndex: MutableIntState,
  postPreviewDialogDelegate: MutableState<Boolean>
): () -> Unit {
  return {
    previewItemList.clear()
    // The label, weight and unit are passed as empty strings, so this entry carries only the image
    // URL.
    previewItemList.add(
      CommunityPostPreview(
        communityPost.post_image_url,
        "",
        "",
        ""
      )
    )
    // The list holds one entry, so 0 is the only valid index.
    previewItemIndex.intValue = 0
    postPreviewDialogDelegate.value = true
  }
}
