/*
 * Draws the small bold carbs heading for the meal screen's lazy list, and is shaped like a lazy
 * item content lambda so it can be passed to item directly. The text is looked up from a string
 * resource through the held Context on each composition. The scope argument is unused.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.FontBlack
import com.velviza.pixsterstudio.ketodietican.util.GothamBold

class CarbsLabel(
    private val context: Context
): @Composable Function1<LazyItemScope, Unit> {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Text(
            text = context.resources.getString(R.string.carbs),
            fontFamily = GothamBold,
            fontSize = 12.sp,
            color = FontBlack,
            modifier = Modifier.padding(12.dp)
        )
    }
}
