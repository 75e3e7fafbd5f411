/*
 * Renders a panel that shows only a centered "Water Reminder" title in a bold font on the main
 * background color; it takes no parameters and keeps no state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor

@Composable
fun WaterReminderDialog(){

    // The column takes 80% of the available height, so an 800dp parent gives 640dp, and the
    // navigation bar padding keeps its content clear of the system bar.
    Column(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(0.8f)
        .background(mainBackGroundColor)
        .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Wraps the single bold font resource in a FontFamily so Text can use it.
        val fontFamily = FontFamily(
            Font(R.font.gotham_bold)
        )

        // The 26dp padding sits above and below the title, not at its sides.
        Text(
            "Water Reminder",
            modifier = Modifier
                .padding(vertical = 26.dp),
            fontSize = 20.sp,
            fontFamily = fontFamily
        )

    }


}
