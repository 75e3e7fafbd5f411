/*
 * Builds the content of a loading overlay: a white rounded card with a looping Lottie animation,
 * and a bold white label beneath it. The function returns a composable lambda whose receiver is
 * AnimatedVisibilityScope, so the caller passes it to AnimatedVisibility and controls showing and
 * hiding there. The lambda itself only lays out.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.velviza.pixsterstudio.ketodietican.util.gothamBold

/**
 * Calling this does no composition work; it only returns the lambda. context is used only to read
 * the loading string.
 */
internal fun loaderContent(
    context: Context,
    animationSpecComposition: LottieCompositionResult
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(Color.Transparent)
    ) {


        // Clip comes before background so the white fill takes the 10 dp rounded corners; in the
        // reverse order a square fill would be painted.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .clip(
                    RoundedCornerShape(
                        10.dp
                    )
                )
                .background(
                    Color.White
                )
        ) {
            // Reading value from the composition result during composition means the animation
            // recomposes when loading finishes. The 100 dp size is fixed either way.
            LottieAnimation(
                animationSpecComposition.value,
                modifier =
                    Modifier
                        .width(
                            100.dp
                        )
                        .height(
                            100.dp
                        ),
                isPlaying = true,
                restartOnPlay = true,
                iterations = LottieConstants.IterateForever
            )
        }

        // The label is white and the column is transparent, so its contrast depends on whatever
        // lies behind the overlay. The 10 dp top padding separates it from the card.
        Text(
            text = context.resources.getString(
                com.velviza.pixsterstudio.ketodietican
                    .R
                    .string
                    .loading
            ),
            fontFamily = gothamBold,
            fontSize = 16.sp,
            color = Color.White,
            modifier = Modifier
                .padding(
                    top = 10.dp
                )
        )
    }
}
