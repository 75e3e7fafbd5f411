/*
 * Shows a placeholder for an empty post list: a looping Lottie animation above the no_post_yet
 * text, both centred in a column that fills the available space.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieConstants
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium

/**
 * `animationSpecComposition` may be null and is passed straight to LottieAnimation without a
 * check.
 */
@Composable
fun EmptyPostsAnimation(animationSpecComposition: LottieComposition?) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With isPlaying true and IterateForever, the animation keeps looping for as long as
            // this placeholder is on screen; its 200dp square is pushed down 20dp by the top
            // padding.
            LottieAnimation(
                animationSpecComposition,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .width(200.dp)
                    .height(200.dp),
                isPlaying = true,
                restartOnPlay = true,
                iterations = LottieConstants.IterateForever
            )
            // The message uses the shared textColor and gothamMedium so it matches the app's other
            // text.
            Text(
                stringResource(R.string.no_post_yet),
                color = textColor,
                fontSize = 16.sp,
                fontFamily = gothamMedium
            )
        }
    }
