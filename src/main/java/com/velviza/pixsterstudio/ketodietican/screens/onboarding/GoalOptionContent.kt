/*
 * Draws one onboarding goal option as a full-width rounded box with the option's title centred
 * inside it, and routes taps on the box to the handler that SelectOptionAction builds from the
 * option, the context, the transition state and the shared selection state. The row's look depends
 * on one test, whether selectedGoal(optionSelected) equals goalList.title, and that test is
 * repeated for the selected flag, the background, the text colour and the font. When its result
 * changes and the row recomposes, all four switch together.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor

/**
 * One selectable goal row: it highlights when selectedGoal(optionSelected) equals this option's
 * title, so two options with the same title would both show as selected. Declared on
 * AnimatedVisibilityScope, so it can only be called inside an AnimatedVisibility content block.
 */
@Composable
fun AnimatedVisibilityScope.goalOptionContent(
    goalList: OnBoardingOption,
    optionSelected: MutableState<String>,
    context: Context,
    isViewVisible: MutableTransitionState<Boolean>
) {
    // Modifier order matters here. The 20 by 5 dp padding comes first, so it stays outside the
    // clipped, clickable area. clip comes before selectable and background, so the fill is cut to
    // the 10 dp rounded corners. Because indication is null, a tap shows no ripple, and the
    // remembered interaction source stays the same instance across recompositions.
    // SelectOptionAction(...) is called during composition, and its result is passed in as the
    // click handler.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 5.dp)
            .clip(
                RoundedCornerShape(10.dp)
            )
            .selectable(
                selected = selectedGoal(optionSelected) == goalList.title,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = SelectOptionAction(goalList, context, isViewVisible, optionSelected),
            )
            .background(
                if (selectedGoal(optionSelected) == goalList.title)
                    BasicColor else Color.White
            ),
        contentAlignment = Alignment.Center
    ) {
        // A selected row shows white bold Gotham text on BasicColor, and an unselected row shows
        // BasicBlackColor Gotham book text on white. fontWeight stays Normal in both cases, so the
        // weight difference comes only from which font file is chosen. The 28 dp vertical padding
        // sets the row's height around the 20 sp text.
        Text(
            text = goalList.title,
            modifier = Modifier.padding(vertical = 28.dp),
            color = if (selectedGoal(optionSelected) == goalList.title) Color.White else BasicBlackColor,
            fontSize = 20.sp,
            fontFamily = if (selectedGoal(optionSelected) == goalList.title) FontFamily(Font(R.font.gotham_bold)) else FontFamily(Font(R.font.gotham_book)),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}
