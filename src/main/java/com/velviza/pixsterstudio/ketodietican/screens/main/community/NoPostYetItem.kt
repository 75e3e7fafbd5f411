/*
 * Draws an empty-state entry for a lazy list: a looping Lottie animation above a "no post yet"
 * message, both centred horizontally and vertically. The caller loads the animation and passes in
 * the composition result. Because the function extends LazyItemScope, it can only be called from
 * inside a lazy list item block.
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
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium

@Composable
internal fun LazyItemScope.NoPostYetItem(animationSpecComposition: LottieCompositionResult) {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // The animation is a 200 dp square with 20 dp of space above it, and it restarts and loops
        // for as long as the item stays composed.
        LottieAnimation(
            composition = animationSpecComposition.value,
            modifier = Modifier.padding(top = 20.dp).width(200.dp).height(200.dp),
            isPlaying = true,
            restartOnPlay = true,
            iterations = LottieConstants.IterateForever
        )
        // The message uses the theme's text colour and the app's gothamMedium font at 16 sp.
        Text(
            text = stringResource(id = R.string.no_post_yet),
            color = textColor,
            fontSize = 16.sp,
            fontFamily = gothamMedium
        )
    }
}
