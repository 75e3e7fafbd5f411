/*
 * Shows a titled white rounded card with three macronutrient percentages side by side. Each Double
 * argument goes straight into its own PercentageCustomComponentLarge call as a rounded percent
 * label, a colour and a 0-to-1 fraction. Nothing is stored or remembered, so the view reflects
 * exactly the values passed on each recomposition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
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
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.PercentageCustomComponentLarge
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greenColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.orangeColor
import kotlin.math.roundToInt

// Macronutrient summary: carbs, fat and protein as percentages (0-100).
@Composable
fun MacronutrientsView(carbs: Double, fat: Double, protein: Double) {
    Column(
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.macronutrients),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )
        // Modifier order matters here: the 17dp padding comes before clip and background, so it
        // becomes an unpainted margin outside the card, while the 12dp padding after background is
        // inner spacing inside the white area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label rounds to a whole number, but the fraction keeps full precision. For
            // example, carbs 42.6 shows "43%" and passes 0.426f. Nothing here clamps the value, so
            // inputs above 100 give fractions above 1.
            PercentageCustomComponentLarge(
                stringResource(R.string.carbs),
                "${carbs.roundToInt()}%",
                orangeColor,
                (carbs / 100).toFloat()
            )

            // Fat follows the same pattern. For example, 7.4 shows "7%" and passes 0.074f.
            PercentageCustomComponentLarge(
                stringResource(R.string.fat),
                "${fat.roundToInt()}%",
                greenColor,
                (fat / 100).toFloat()
            )

            // Arrangement.Start packs the three components from the left, and the Row adds no gap
            // between them.
            PercentageCustomComponentLarge(
                stringResource(R.string.protein),
                "${protein.roundToInt()}%",
                blueColor,
                (protein / 100).toFloat()
            )
        }
    }
}
