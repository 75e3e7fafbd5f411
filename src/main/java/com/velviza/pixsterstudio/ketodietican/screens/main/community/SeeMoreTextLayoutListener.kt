package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * Runs on each text layout; with the 5000 sentinel in maxLine it records the real line count and
 * collapses long text to three lines once.
 */
class SeeMoreTextLayoutListener(private val maxLine:MutableIntState, private val lineCount:MutableIntState, private val seeMoreVisibility: MutableState<Boolean>): (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // 5000 means the text has not been collapsed yet; measure it once and collapse to 3 lines if longer
        if (maxLine.intValue == 5000){
            lineCount.intValue = textLayoutResult.lineCount
            // Text of exactly three lines or fewer stays uncollapsed and shows no see-more
            // control, e.g. 3 lines keeps maxLine at 5000.
            if (lineCount.intValue > 3){
                seeMoreVisibility.value = true
                maxLine.intValue = 3
            }
        }
    }

}
