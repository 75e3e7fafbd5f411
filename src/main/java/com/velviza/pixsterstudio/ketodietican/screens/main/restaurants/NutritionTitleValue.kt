/*
 * Draws one nutrient row, with the title at the start and, at the end, either the value text or an
 * add icon. An info icon beside the title is optional. Each of the three tappable parts calls its
 * own callback, and every callback defaults to an empty lambda, so a caller sets only the ones it
 * needs.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.restaurants

import androidx.annotation.FontRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable

// nutrition name value row
@Composable
fun NutritionTitleValue(
    title: String,
    value: String,
    @FontRes titleFont: Int = R.font.gotham_medium,
    @FontRes valueFont: Int = R.font.gotham_medium,
    titleSize: TextUnit = 14.sp,
    nutritionInfo: Boolean = false,
    isValueAvailable: Boolean = true,
    onIClick: () -> Unit = {},
    onAddClick: () -> Unit = {},
    onValueClick: () -> Unit = {}
) {
    // SpaceBetween pushes the title group to the start and the value or add icon to the end,
    // leaving the free width between them.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The inner row keeps the info icon 2dp after the title, so the pair stays together at the
        // start.
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With Color.Unspecified, the title takes its colour from the surrounding text style
            // and content colour.
            Text(
                text = title,
                color = Color.Unspecified,
                fontSize = titleSize,
                fontFamily = FontFamily(Font(titleFont))
            )

            if (nutritionInfo)
                // Shown only when nutritionInfo is true, which is false by default. Tint
                // Color.Unspecified draws the icon in its own colours.
                Icon(
                    painter = painterResource(id = R.drawable.ic_info_outline_black_24dp),
                    contentDescription = "I icon",
                    modifier = Modifier
                        .noRippleClickable {
                            onIClick.invoke()
                        },
                    tint = Color.Unspecified
                )
        }
        // When isValueAvailable is false, the value string is not shown at all. The add icon takes
        // its place, and a tap on it calls onAddClick rather than onValueClick.
        if (isValueAvailable)
            Text(
                text = value,
                modifier = Modifier
                    .noRippleClickable {
                        onValueClick.invoke()
                    },
                color = Color(0xFF818181),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(valueFont))
            )
        else
            Icon(
                painter = painterResource(R.drawable.ic_add_circle_black_food_24dp),
                contentDescription = "Add icon",
                modifier = Modifier
                    .noRippleClickable {
                        onAddClick.invoke()
                    },
                tint = Color.Unspecified
            )
    }
}
