/*
 * Renders the single entry of the options drop-down menu: a full-width, centered, ripple-free
 * tappable box holding a text label. Tapping it runs an EditNutritionClick built from the same
 * navigation controller and expanded-state holder, so the menu collapses and the edit screen
 * opens.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack

/** Drop-down options-menu entry content. */
class OptionsMenuContent(
    private val navController: NavHostController,
    private val optionExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // fillMaxWidth on the box makes the whole row width tappable, not just the label.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable(
                    onClick = EditNutritionClick(navController, optionExpanded)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 12.dp vertical padding sets the row height, and filling the width lets the
            // centered text span the row.
            Text(
                text = stringResource(R.string.quick_edit_nutrients),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                color = fontBlack,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                textAlign = TextAlign.Center
            )
        }
    }
}
