/*
 * Draws a white rounded card with an ingredients label, the current count and a 0 to 50 slider. It
 * keeps no state of its own: it reads the value it is given and passes each slider move to the
 * callback. The count is shown with toInt(), which truncates, so 49.7 displays as 49.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.alertColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor

/**
 * The caller owns the value; this item hands every drag to onValueChange, so the count persists
 * across recomposition only if the caller remembers it.
 */
@Composable
fun IngredientSliderItem(ingredientSliderValue: Float, onValueChange: (Float) -> Unit) {
    // Clip comes before background so the white fill follows the rounded corners, and padding
    // comes after both so the spacing sits inside the white card.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color.White)
            .padding(horizontal = 15.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the label to the left edge and the count to the right edge of the
        // card.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.ingredients),
                color = fontBlack,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )

            // The value switches to the alert color once it reaches the slider's upper bound
            Text(
                text = ingredientSliderValue.toInt().toString(),
                color = if(ingredientSliderValue.toInt()==50)alertColor else basicColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
        }

        // With no steps set the slider is continuous, so values such as 23.6 arrive as fractions
        // and display as 23. Because the range stops at 50f and toInt() truncates, the alert color
        // used by the thumb, the active track and the count text appears only at exactly 50.0, and
        // all three switch together. Tick colors are transparent, so no tick marks are drawn.
        Slider(
            value = ingredientSliderValue,
            onValueChange = { newValue ->
                onValueChange(newValue)
            },
            valueRange = 0f..50f,
            colors = SliderDefaults.colors(
                thumbColor = if(ingredientSliderValue.toInt()==50) alertColor else basicColor,
                disabledThumbColor = if(ingredientSliderValue.toInt()==50) alertColor else basicColor,
                activeTrackColor = if(ingredientSliderValue.toInt()==50) alertColor else basicColor,
                activeTickColor = Color.Transparent,
                inactiveTrackColor = lineBreakColor, inactiveTickColor = Color.Transparent,
                disabledActiveTrackColor = lineBreakColor,
                disabledInactiveTrackColor = lineBreakColor
            )
        )
    }
}
