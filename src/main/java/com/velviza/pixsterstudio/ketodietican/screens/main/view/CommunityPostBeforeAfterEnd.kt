/*
 * Builds a click handler that opens the post's before-and-after preview on the after photo. The
 * returned lambda rebuilds the shared preview list from the post's before and after fields, sets
 * the shared index to the second entry, and then raises the preview dialog flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPostPreview

private fun CommunityPostBeforeAfterEnd(
  previewItemList: SnapshotStateList<CommunityPostPreview>,
  communityPost: CommunityPost,
  previewItemIndex: MutableIntState,
  postPreviewDialogDelegate: MutableState<Boolean>
): () -> Unit {
  return {
    // Clearing first keeps the list at exactly two entries, however often the handler runs.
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
    // Index 1 is the second entry added above, the "After" image, and it is set before the dialog
    // flag is raised.
    previewItemIndex.intValue = 1
    postPreviewDialogDelegate.value = true
  }
}
