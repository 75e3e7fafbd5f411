/*
 * Builds a see-more/see-less toggle whose state is the displayed text itself. Each branch updates
 * the max line limit as a side effect and then yields the opposite label.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R

private fun CommunityPostSeeMoreToggleSecond(
  context: Context,
  seeMoreLessDelegate: MutableState<String>,
  lineCountDelegate: MutableIntState,
  maxLineDelegate: MutableIntState
): () -> Unit {
  return {
    seeMoreLessDelegate.value =
      if (seeMoreLessDelegate.value == context.resources.getString(R.string.see_more_)) {
        // The expanded limit comes from lineCountDelegate, so it is only as accurate as the last
        // measured layout.
        maxLineDelegate.intValue = lineCountDelegate.intValue
        context.resources.getString(R.string.see_less)
      } else {
        // Any label that is not see more collapses the text back to three lines.
        maxLineDelegate.intValue = 3
        context.resources.getString(R.string.see_more_)
      }
  }
}
