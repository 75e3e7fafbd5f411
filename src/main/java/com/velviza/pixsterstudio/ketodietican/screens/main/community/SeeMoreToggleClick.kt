/*
 * Switches a long text between its 3-line preview and its full height. It shares maxLine and
 * lineCount with SeeMoreTextLayoutListener, which measures the text and first collapses it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R

class SeeMoreToggleClick(private val context: Context, private val seeMoreLess:MutableState<String>, private val lineCount:MutableIntState, private val maxLine:MutableIntState):()->Unit{
    override fun invoke() {
        // The direction is chosen by comparing the current label with the see_more string.
        if (seeMoreLess.value == context.resources.getString(R.string.see_more)){
            // Expanding uses the measured count; for example, a 7-line text gets maxLine 7, and
            // collapsing later sets it back to 3.
            maxLine.intValue = lineCount.intValue
            seeMoreLess.value = context.resources.getString(R.string.see_less)
        }else{
            maxLine.intValue = 3
            seeMoreLess.value = context.resources.getString(R.string.see_more)
        }
    }
}
