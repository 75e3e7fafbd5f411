/*
 * Builds a click handler that opens the post's before-and-after preview on the before photo. It
 * fills the same shared list, index and dialog flag as the end variant, and differs only in the
 * index it selects.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPostPreview

private fun CommunityPostBeforeAfterStart(
  previewItemList: SnapshotStateList<CommunityPostPreview>,
  communityPost: CommunityPost,
  previewItemIndex: MutableIntState,
  postPreviewDialogDelegate: MutableState<Boolean>
): () -> Unit {
  return {
    // The list is emptied before refilling, so the before entry always lands at position 0.
    previewItemList.clear()
    previewItemList.add(
      CommunityPostPreview(
        communityPost.post_before_image_url,
        "Before",
        communityPost.post_before_lbs,
        communityPost.weight_unit
      )
    )
    previewItemList.add(
      CommunityPostPreview(
        communityPost.post_after_image_url,
        "After",
        communityPost.post_after_lbs,
        communityPost.weight_unit
      )
    )
    // Index 0 is the first entry added above, the "Before" image, and it is set before the flag
    // that shows the dialog.
    previewItemIndex.intValue = 0
    postPreviewDialogDelegate.value = true
  }
}
