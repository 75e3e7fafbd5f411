/*
 * The same 3-line expand and collapse toggle as SeeMoreToggleClick, kept as a separate class with
 * identical logic over its own maxLine, lineCount and label states.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R

class SeeMoreToggleClickSecond(private val context: Context, private val seeMoreLess:MutableState<String>, private val lineCount:MutableIntState, private val maxLine:MutableIntState):()->Unit{
    override fun invoke() {
        // A label equal to see_more means the text is collapsed, so this click expands it.
        if (seeMoreLess.value == context.resources.getString(R.string.see_more)){
            maxLine.intValue = lineCount.intValue
            seeMoreLess.value = context.resources.getString(R.string.see_less)
        }else{
            // Collapsing always uses the fixed 3-line limit, matching the limit set by
            // SeeMoreTextLayoutListener.
            maxLine.intValue = 3
            seeMoreLess.value = context.resources.getString(R.string.see_more)
        }
    }
}
