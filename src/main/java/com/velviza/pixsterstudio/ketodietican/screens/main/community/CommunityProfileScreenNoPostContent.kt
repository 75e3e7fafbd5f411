/*
 * Draws the community profile's empty state as one lazy-list item: it stacks a Lottie composition
 * passed in by the caller above two centred lines of text from string resources, and the
 * LazyItemScope receiver means it can only be called inside a lazy list's item block.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.TextColor
import com.velviza.pixsterstudio.ketodietican.util.GothamBook
import com.velviza.pixsterstudio.ketodietican.util.GothamMedium

/**
 * Empty-state list item of the community profile feed: an endlessly looping
 * animation followed by a "no post yet" hint.
 */
@Composable
internal fun LazyItemScope.CommunityProfileScreenNoPostContent(animationSpecComposition: LottieCompositionResult) {
    // Centres the three children horizontally, and the bottom padding leaves 50 dp below the
    // second line of text.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 50.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The composition comes from the result's value, which stays null until loading finishes;
        // because the result is observable state, this item recomposes once the composition is
        // ready. Int.MAX_VALUE iterations is the count Lottie treats as repeating without end.
        LottieAnimation(
            composition = animationSpecComposition.value,
            modifier = Modifier
                .padding(top = 20.dp)
                .width(200.dp)
                .height(200.dp),
            isPlaying = true,
            restartOnPlay = true,
            iterations = Int.MAX_VALUE
        )

        // Heading line in the medium weight; the two lines share size and colour and differ only
        // in font and in the 10 dp gap above the second.
        Text(
            text = stringResource(id = R.string.no_post_yet),
            modifier = Modifier.fillMaxWidth(),
            fontFamily = GothamMedium,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = TextColor
        )

        // Filling the width lets centred alignment apply to wrapped lines as well.
        Text(
            text = stringResource(id = R.string.share_something_what_s_on_your_mind),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            fontFamily = GothamBook,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = TextColor
        )
    }
}
