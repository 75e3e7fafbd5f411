package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R

/**
 * Toggles between the full text and three lines by comparing the label to the see_more string, so
 * the label must hold one of the two resource strings.
 */
class SeeMoreToggleClick(private val context: Context, private val seeMoreLess:MutableState<String>, private val lineCount:MutableIntState, private val maxLine:MutableIntState):()->Unit{
    override fun invoke() {
        if (getSeeMoreLess(seeMoreLess) == context.resources.getString(R.string.see_more)){
            // Expanding uses the line count recorded at first layout, e.g. 7 lines sets maxLine to
            // 7 rather than back to 5000.
            setMaxLine(maxLine,getLineCount(lineCount))
            setSeeMoreLess(seeMoreLess,context.resources.getString(R.string.see_less))
        }else{
            setMaxLine(maxLine,3)
            setSeeMoreLess(seeMoreLess,context.resources.getString(R.string.see_more))
        }
    }
}
