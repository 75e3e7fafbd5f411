/*
 * Renders the food and meal rows of the lists, with both public composables feeding one private
 * FoodRow. The meal version first formats its Double macros through
 * FormatConverter.oneDecimalString, while the food version passes its strings and brand as they
 * come. FoodRow lays out the emoji, a column with name and subtitle, a line of coloured macro
 * labels drawn by Macro, and a trailing plus sign, and the whole row is one tap target.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.greenColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.orangeColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.purpleColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium

/** One food the user created: emoji, name, brand and its macros; a tap tracks it. */
@Composable
fun CustomFoodListItem(
    id: String?,
    name: String,
    brand: String,
    carbs: String,
    carbLabel: String,
    calories: String,
    protein: String,
    fat: String,
    emoji: String,
    onTrackClick: () -> Unit
) {
    // The brand becomes FoodRow's subtitle, so an empty brand leaves the row without a second
    // line.
    FoodRow(emoji, name, brand, carbs, carbLabel, calories, protein, fat, onTrackClick)
}

/** One meal the user put together: emoji, name, its ingredients and macros; a tap tracks it. */
@Composable
fun CustomMealListItem(
    name: String,
    ingredients: String,
    carbs: Double,
    carbLabel: String,
    calories: Double,
    protein: Double,
    fat: Double,
    emoji: String,
    onClick: () -> Unit
) {
    // Ingredients fill the subtitle slot. The arguments are positional and all but onClick are
    // Strings, so a swapped pair would still compile and show the wrong macro.
    FoodRow(
        emoji, name, ingredients,
        FormatConverter.oneDecimalString(carbs), carbLabel,
        FormatConverter.oneDecimalString(calories), FormatConverter.oneDecimalString(protein),
        FormatConverter.oneDecimalString(fat), onClick
    )
}

/**
 * Shared layout of both list items: emoji, a name and subtitle column, the macro labels, and a
 * plus sign at the end.
 */
@Composable
private fun FoodRow(
    emoji: String,
    name: String,
    subtitle: String,
    carbs: String,
    carbLabel: String,
    calories: String,
    protein: String,
    fat: String,
    onClick: () -> Unit
) {
    // noRippleClickable comes before the padding, so the padded margin is part of the tap area.
    // The plus sign has no handler of its own and is covered by this one.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 8.dp)
    ) {
        Text(text = emoji, fontSize = 28.sp)
        Spacer(modifier = Modifier.width(12.dp))
        // The weight gives this column the width left after the emoji and the plus, so long names
        // are cut off with an ellipsis instead of pushing the plus off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = name, fontFamily = gothamBold, fontSize = 15.sp, color = fontBlack, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (subtitle.isNotEmpty()) {
                Text(text = subtitle, fontFamily = gothamBook, fontSize = 12.sp, color = tabTextColor, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.padding(top = 4.dp)) {
                // Each label is its prefix plus the value; for example, carbLabel "Net" with carbs
                // "4.5" shows "Net 4.5".
                Macro("$carbLabel $carbs", orangeColor)
                Macro("Cal $calories", purpleColor)
                Macro("P $protein", blueColor)
                Macro("F $fat", greenColor)
            }
        }
        Text(text = "+", fontFamily = gothamBold, fontSize = 22.sp, color = basicColor)
    }
}

/**
 * Draws one macro label in the small medium-weight face; only the colour tells the macros apart.
 */
@Composable
private fun Macro(text: String, color: androidx.compose.ui.graphics.Color) {
    Text(text = text, fontFamily = gothamMedium, fontSize = 11.sp, color = color)
}
