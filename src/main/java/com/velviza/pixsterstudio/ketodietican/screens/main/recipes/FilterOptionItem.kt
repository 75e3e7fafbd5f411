/*
 * Renders one diet filter row from a shared list of FilterOption entries: tapping it flips that
 * entry's isSelected flag, animates the background between basicColor and white, swaps the text
 * colour and font weight to match, and then passes the index on through FilterOptionClick.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor

@Composable
fun DietOptionItem(list: List<FilterOption>, index: Int, onOptionSelect: (Int) -> Unit) {
        val dietOptionList = list

        // index must lie within list bounds, or this lookup throws before anything is drawn.
        val option = dietOptionList[index]
        val color = animateColorAsState(if (option.isSelected.value) basicColor else Color.White)

        // Modifier order matters here: the first padding leaves a gap outside the rounded shape,
        // and the 14dp padding after background sits inside the coloured area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 3.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(color = color.value)
                .padding(vertical = 14.dp)
                .noRippleClickable {
                    // The flag is flipped before the callback runs, so the callback already sees
                    // the new selection.
                    option.isSelected.value = !option.isSelected.value
                    FilterOptionClick(onOptionSelect, index)()
                },
            contentAlignment = Alignment.Center
        ) {

            // Selected rows use the bold face on white text; unselected rows use the book face on
            // black text.
            val fontGrob = if (option.isSelected.value) {
                FontFamily(Font(R.font.gotham_bold))
            } else {
                FontFamily(Font(R.font.gotham_book))
            }

            Text(
                text = option.option,
                color = if (option.isSelected.value) Color.White else Color.Black,
                fontSize = 14.sp,
                fontFamily = fontGrob
            )
        }
    }
