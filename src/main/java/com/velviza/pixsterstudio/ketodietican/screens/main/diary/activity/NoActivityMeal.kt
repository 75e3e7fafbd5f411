package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.velviza.pixsterstudio.ketodietican.R

/**
 * Empty-state block: a looping Lottie animation, a bold title and a centred description. The
 * ColumnScope receiver is what allows weight(1f), so the block fills the remaining height of the
 * parent column and centres its content there.
 */
@Composable
fun ColumnScope.NoActivityMeal(
    title: String,
    description: String,
    animationSize: Dp = 200.dp,
    descriptionWidth: Float = .6f,
    composition: LottieComposition?,
){
    // Loops forever. restartOnPlay is false, so recomposition does not restart the animation from
    // the beginning.
    val lottieAnimatable by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        restartOnPlay = false,
        iterations = LottieConstants.IterateForever
    )
    Column(modifier = Modifier
        .fillMaxSize()
        .weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally){
        LottieAnimation(
            composition = composition,
            progress = lottieAnimatable,
            modifier = Modifier.size(animationSize))
        Text(text = title,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontSize = 24.sp)
        Spacer(modifier = Modifier.height(5.dp))
        // Wraps within a fraction of the available width, 60% by default, so long descriptions
        // break into centred lines.
        Text(text = description,
            modifier = Modifier
                .fillMaxWidth(descriptionWidth),
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            fontSize = 14.sp, textAlign = TextAlign.Center)
    }
}
