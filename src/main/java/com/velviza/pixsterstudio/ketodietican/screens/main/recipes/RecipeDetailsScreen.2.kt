/*
 * Renders a recipe's instruction strings as a white card with rounded corners, where each string
 * becomes one row numbered from 1 by its list position, and dividers sit only between rows.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor

// Recipe detail instruction list: a column of numbered steps, each in a row
// with a circular number badge and its text, with a divider between steps.
@Composable
fun RecipeDetailInstructionList(instructionList: List<String>) {
    val cardShape = RoundedCornerShape(10.dp)
    // A plain Int turned into dp at each use, so it sets both the card's vertical padding and the
    // gap between badge and step text; changing it moves both.
    val arrangementSpace = 12

    // Clip comes before background so the white fill takes the 10dp rounded corners, and padding
    // comes after it so the spacing stays inside the white area; the 7dp spacing applies to rows
    // and dividers alike, since both are direct children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(Color.White)
            .padding(vertical = arrangementSpace.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list leaves only the padded, empty white card.
        instructionList.forEachIndexed { index, step ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(arrangementSpace.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(basicColor),
                    contentAlignment = Alignment.Center
                ) {
                    // The badge shows index + 1, so the step at index 2 is labelled "3".
                    Text(
                        text = "${index + 1}",
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        color = Color.White,
                    )
                }
                Text(
                    text = step,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                )
            }
            // Comparing with lastIndex leaves out a divider after the final step; with three
            // steps, dividers follow indices 0 and 1 only.
            if (index != instructionList.lastIndex) {
                BasicDivider()
            }
        }
    }
}
