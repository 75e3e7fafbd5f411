/*
 * Shows the empty state of a lazy post list: a looping Lottie animation centred above a "no post
 * yet" label. The class holds only the loaded composition result, and the `invoke` operator below
 * lets an instance be called like a composable inside a list item, drawing with that result.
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

/** State used by the placeholder shown when the user has no posts. */
class CommunityUserProfileEmptyContent(
  val animationSpecComposition: LottieCompositionResult,
)

/**
 * As an `operator` extension, an instance can be called as `content(this)` inside a `LazyColumn`
 * `item {}` block.
 */
@Composable
operator fun CommunityUserProfileEmptyContent.invoke(itemScope: LazyItemScope) {
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // `value` stays null until the composition has loaded, so nothing is drawn until then, and the
    // animation then loops forever.
    LottieAnimation(
      composition = animationSpecComposition.value,
      modifier = Modifier.padding(top = 20.dp).width(200.dp).height(200.dp),
      isPlaying = true,
      restartOnPlay = true,
      iterations = LottieConstants.IterateForever,
    )
    // The label keeps its place below the animation's 200 dp box, which is always reserved by the
    // fixed width and height.
    Text(text = stringResource(R.string.no_post_yet),
      color = textColor,
      fontSize = 16.sp,
      fontFamily = gothamMedium,
    )
  }
}
