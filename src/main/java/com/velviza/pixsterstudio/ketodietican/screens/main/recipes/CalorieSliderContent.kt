/*
 * Draws a white rounded card with a calories title above a row that shows the current lower bound,
 * a two-thumb slider over 0 to 5000, and the upper bound. Nothing here keeps the dragged position.
 * The thumbs and both numbers change only when the caller recomposes this with a new range, so a
 * caller that ignores the callback leaves the slider frozen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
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
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.FontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.LineBreakColor

/**
 * The range is owned by the caller and only read here; every drag is handed to onValueChange, so
 * whoever passes it in sees every drag.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun CalorieSliderItem(
    sliderRange: ClosedFloatingPointRange<Float>,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit
) {
        // rememberUpdatedState keeps one State object across recompositions and sets its value to
        // the newest sliderRange each time, so every read below sees the range from the latest
        // call.
        val calorieSliderRange = rememberUpdatedState(sliderRange)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(horizontal = 15.dp,
                    vertical = 12.dp
                ),
            verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is bold at 16 sp, and its text comes from string resources, so it follows
            // the device locale.
            Text(
                text = stringResource(R.string.calories),
                color = FontBlack,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            // The three children overlap in this Box. The slider takes the middle 70% of the
            // width, which leaves about 15% on each side for the two labels pinned to the start
            // and end edges.
            Box(modifier = Modifier
                .fillMaxWidth(),
                contentAlignment = Alignment.TopStart){
                // toInt truncates the fraction, so a lower bound of 1234.9 shows as 1234.
                Text(
                    text = calorieSliderRange.value.start.toInt().toString(),
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    color = BasicColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                )
                // steps = 0 makes the slider continuous, so the callback receives fractional
                // values anywhere within 0 to 5000. The tick colours are set transparent.
                RangeSlider(
                    value = calorieSliderRange.value,
                    onValueChange = {range ->
                        onValueChange(range)
                    },
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .align(Alignment.Center),
                    valueRange = 0f..5000f,
                    steps = 0,
                    colors = SliderDefaults.colors(
                        thumbColor = BasicColor,
                        disabledThumbColor = BasicColor,
                        activeTrackColor = BasicColor,
                        inactiveTrackColor = LineBreakColor,
                        disabledActiveTrackColor = LineBreakColor,
                        disabledInactiveTrackColor = LineBreakColor,
                        activeTickColor = Color.Transparent,
                        inactiveTickColor = Color.Transparent
                    )
                )
                // The upper bound is truncated the same way, so 4999.6 shows as 4999.
                Text(
                    text = calorieSliderRange.value.endInclusive.toInt().toString(),
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    color = BasicColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                )
            }
        }
    }
