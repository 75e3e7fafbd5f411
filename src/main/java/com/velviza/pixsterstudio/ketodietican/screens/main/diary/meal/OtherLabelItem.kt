/*
 * Shows the "other" section label from string resources inside a lazy list item, in bold at 12.sp
 * with 12.dp padding on every side.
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
private fun LazyItemScope.OtherLabelItem(context: Context) {
    // Unlike the nutrition information header, this text is not uppercased and is set smaller.
    Text(
        text = context.resources.getString(R.string.other),
        modifier = Modifier.padding(12.dp),
        color = FontBlack,
        fontFamily = GothamBold,
        fontSize = 12.sp
    )
}
