/*
 * Builds a see-more/see-less toggle that uses the button's current text as its state. Comparing
 * that text decides whether to expand or collapse, and each branch sets the max line limit before
 * returning the new text.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R

private fun CommunityPostSeeMoreToggleFirst(
  context: Context,
  seeMoreLessDelegate: MutableState<String>,
  lineCountDelegate: MutableIntState,
  maxLineDelegate: MutableIntState
): () -> Unit {
  return {
    seeMoreLessDelegate.value =
      if (seeMoreLessDelegate.value == context.resources.getString(R.string.see_more_)) {
        // Expanding sets the limit to the line count stored by the layout callback.
        maxLineDelegate.intValue = lineCountDelegate.intValue
        context.resources.getString(R.string.see_less)
      } else {
        // Collapsing restores the three-line limit, and any text other than see more falls into
        // this branch.
        maxLineDelegate.intValue = 3
        context.resources.getString(R.string.see_more_)
      }
  }
}
