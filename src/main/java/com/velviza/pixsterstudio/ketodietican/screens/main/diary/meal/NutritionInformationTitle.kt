/*
 * Draws the uppercase nutrition-information section header inside a lazy list item, reading the
 * text from string resources through the given Context.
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

@Composable
private fun LazyItemScope.NutritionInformationTitle(context: Context) {
    // Kotlin's uppercase() is locale-independent; the 15.dp top and 6.dp bottom padding leave more
    // space above the header than below it.
    Text(
        text = context.resources.getString(R.string.nutrition_information).uppercase(),
        modifier = Modifier.padding(start = 12.dp, top = 15.dp, end = 0.dp, bottom = 6.dp),
        color = FontBlack,
        fontFamily = GothamBold,
        fontSize = 15.sp
    )
}
