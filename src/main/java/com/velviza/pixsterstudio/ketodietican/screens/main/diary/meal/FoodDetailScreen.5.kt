/*
 * Draws a rounded white card with a centered message above a full-width OK bar in basicColor, and
 * tapping the bar calls onOkClick without a ripple. It holds no state of its own, so the caller
 * decides when the card is shown and what the tap does.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor

// Dialog showing a nutrition info text with an "OK" button that calls onOkClick.
@Composable
fun NutritionInfoDialog(info: String, onOkClick: () -> Unit) {
    // The clip comes before the background so the white fill is cut to the 15dp rounded corners;
    // if the order were swapped, the fill would paint square corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val gottamBook = FontFamily(Font(R.font.gotham_book))
        Text(
            text = info,
            modifier = Modifier.padding(24.dp),
            fontSize = 14.sp,
            fontFamily = gottamBook,
            textAlign = TextAlign.Center
        )
        // The background comes before the padding, so the basicColor bar also covers the 8dp
        // vertical padding and stands taller than its text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(basicColor)
                .padding(vertical = 8.dp)
                .noRippleClickable {
                    // The dialog never hides itself, so closing it is left to this callback.
                    onOkClick()
                },
            contentAlignment = Alignment.Center
        ) {
            val gottamBold = FontFamily(Font(R.font.gotham_bold))
            Text(
                text = "OK",
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = gottamBold
            )
        }
    }
}
