/*
 * Shows the community profile setup's completion page: the user's avatar, a greeting with their
 * name, a "profile complete" message and a looping thumbs-up animation. When the shared pager
 * reaches page 3, a one-time effect loads suggested groups into the view model if it has none,
 * waits three seconds and then jumps the pager to page 4. The profile shown comes from the view
 * model's communityUserProfile state, and the pager state is shared with the other setup pages.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun CommunityProfileComplete(screenPagerState: PagerState, communityViewModel: CommunityViewModel) {

    // The context is used both to build the Coil image request and to read the string resources
    // below.
    val context = LocalContext.current

    // The composition loads asynchronously; until it is ready its value is null and the animation
    // further down draws nothing.
    val lottieComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.thumb))

    val coroutineScope = rememberCoroutineScope()


    // The effect only enters composition while page 3 is current. Its key is Unit, so it runs once
    // each time it enters, not on every recomposition.
    if (screenPagerState.currentPage == 3) {
        LaunchedEffect(Unit) {
            // This work runs in the effect's own scope, so leaving page 3 cancels it.
            launch {
                // The emptiness check stops a repeat visit to page 3 from fetching the suggested
                // groups again once the list has been filled.
                if (communityViewModel.suggestedGroupListForProfileSetup.isEmpty())
                    communityViewModel.suggestedGroupListForProfileSetup(communityViewModel)
                // Show the completion screen briefly, then move on to the next setup page
                delay(3000)
                // scrollToPage moves to page 4 at once, with no page-change animation.
                screenPagerState.scrollToPage(4)
            }
        }
    }
    // BottomCenter alignment, together with the column's 0.93 height fraction, pins the white
    // sheet to the bottom. This leaves a 7% strip at the top where whatever lies behind shows
    // through.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.93f)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(color = Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // An empty image URL means no photo was set. In that case a coloured circle with text
            // from the user name is shown instead.
            if (communityViewModel.communityUserProfile.value.user_profile_image_url.isNotEmpty()) {
                // Size.ORIGINAL asks Coil for the full-size image rather than one scaled to the
                // 68dp view. ic_user_s shows while the image loads.
                val painter = rememberAsyncImagePainter(
                    ImageRequest
                        .Builder(context)
                        .data(communityViewModel.communityUserProfile.value.user_profile_image_url)
                        .size(Size.ORIGINAL)
                        .placeholder(R.drawable.ic_user_s)
                        .build(),
                    contentScale = ContentScale.Crop
                )
                Image(
                    painter = painter, contentDescription = "profileImage",
                    modifier = Modifier
                        .width(68.dp)
                        .height(68.dp)
                        .clip(
                            CircleShape
                        ),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Box(
                    modifier = Modifier
                        .width(68.dp)
                        .height(68.dp)
                        .clip(CircleShape)
                        .background(basicColor),
                    contentAlignment = Alignment.Center
                ) {
                    // The text is whatever DateUtil.firstLater returns for the user name, drawn
                    // large in white on basicColor.
                    Text(
                        text = DateUtil.firstLater(communityViewModel.communityUserProfile.value.user_name),
                        color = Color.White,
                        fontSize = 34.sp,
                        fontFamily = gothamBold
                    )
                }
            }

            // The greeting and the user name sit side by side, with the name in the accent colour
            // and 10dp from the greeting.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 15.dp, end = 20.dp),
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = context.resources.getString(R.string.great),
                    color = basicBlackColor, fontSize = 22.sp, fontFamily = gothamBold
                )
                Text(
                    text = communityViewModel.communityUserProfile.value.user_name,
                    modifier = Modifier.padding(start = 10.dp),
                    color = basicColor, fontSize = 22.sp, fontFamily = gothamBold
                )
            }
            Text(
                text = context.resources.getString(R.string.your_profile_is_complete),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                color = basicBlackColor, fontSize = 22.sp, fontFamily = gothamBold,
                textAlign = TextAlign.Center
            )

            // The animation loops forever for as long as this page is composed.
            LottieAnimation(
                composition = lottieComposition.value,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .width(250.dp)
                    .height(160.dp),
                isPlaying = true,
                iterations = LottieConstants.IterateForever
            )
        }
    }
}
