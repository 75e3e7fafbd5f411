/*
 * Builds a text layout callback that, while the max line limit is 5000, records the laid-out line
 * count. When the text has more than three lines, it shows the see-more control and cuts the limit
 * to three.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

private fun CommunityPostTextLayoutChanged(
  maxLineDelegate: MutableIntState,
  lineCountDelegate: MutableIntState,
  seeMoreVisibilityDelegate: MutableState<Boolean>
): (TextLayoutResult) -> Unit {
  return {
    // Line count is only measured while the text is not yet limited
    if (maxLineDelegate.intValue == 5000) {
      lineCountDelegate.intValue = it.lineCount
      if (lineCountDelegate.intValue > 3) {
        seeMoreVisibilityDelegate.value = true
        // Dropping the limit to 3 makes later layouts skip this block, so lineCount keeps the full
        // count that expanding relies on.
        maxLineDelegate.intValue = 3
      }
    }
  }
}
