/*
 * Draws one tappable food row: an emoji tile, then a column with the name, an optional serving
 * line and four colour-coded nutrient figures, and an optional delete icon at the end. The caller
 * passes every figure already rounded to a whole number, and this row only formats them. The
 * semiBold font resource is used for the serving line and the nutrient figures, while the name
 * always uses the bold font.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greenColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.orangeColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.purpleColor

/**
 * One food row: emoji, name, serving (when proFilter) and its calories, carbs, fat and protein;
 * onDelete adds a delete icon.
 */
@Composable
fun MealData(
    name: String,
    calorie: Int,
    protein: Int,
    fats: Int,
    carbs: Int,
    carbType: String,
    emoji: String,
    proFilter: Boolean = false,
    serving: String = "",
    semiBold: Int = R.font.gotham_medium,
    onDelete: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // The whole row responds to onClick. The delete icon has its own click handler inside this
    // clickable row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .noRippleClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = emoji,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(mainBackGroundColor)
                .padding(10.dp),
            fontSize = 18.sp
        )
        // With weight(1f) the text column takes the width between the emoji and the icon, so both
        // of those keep their natural size while a long name is cut to one line with an ellipsis.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(
                text = name,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The serving line appears only when proFilter is set and serving holds something
            // other than whitespace. If either is missing, the figures sit directly under the
            // name.
            if (proFilter && serving.isNotBlank()) {
                Text(text = serving, color = Color.Gray, fontSize = 12.sp, fontFamily = FontFamily(Font(semiBold)))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("$calorie cal", color = purpleColor, fontSize = 12.sp, fontFamily = FontFamily(Font(semiBold)))
                // carbType is printed as given after the carb figure; for example, carbs 12 with
                // carbType "X" shows "12 X". The other three figures have fixed suffixes.
                Text("$carbs $carbType", color = orangeColor, fontSize = 12.sp, fontFamily = FontFamily(Font(semiBold)))
                Text("$fats F", color = greenColor, fontSize = 12.sp, fontFamily = FontFamily(Font(semiBold)))
                Text("$protein P", color = blueColor, fontSize = 12.sp, fontFamily = FontFamily(Font(semiBold)))
            }
        }
        // The delete icon exists only when onDelete is passed. Tint Unspecified keeps the
        // drawable's own colours.
        if (onDelete != null) {
            Icon(
                painter = painterResource(R.drawable.del),
                contentDescription = "Delete",
                tint = Color.Unspecified,
                modifier = Modifier.noRippleClickable(onClick = onDelete)
            )
        }
    }
}
