/*
 * Shows a recipe's cooking steps as a bottom-sheet panel: a close icon, a banner image, the title,
 * a swipeable card per step and a circular progress ring with the current step number. The pager
 * state is the one piece of shared state. The pager updates it on each swipe, and the ring and
 * number read it, so both follow the visible card. The caller owns dismissal through onClose.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.recipeInstructionColor
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import kotlin.math.absoluteValue

/**
 * Renders the sheet at 85% of the available height with rounded top corners. Each entry of
 * instructionList becomes one pager page, in list order.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun RecipeInstructionBottomSheet(
    recipeBanner: String,
    title: String,
    instructionList: List<String>,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    // Sweep in degrees for one step. The division is on integers before toFloat, so 4 steps give
    // 90f and 7 steps give 51f. animateFloatAsState only eases between values when the list size
    // changes; swipes alone do not change this target.
    val animate by animateFloatAsState(targetValue = (360 / instructionList.size).toFloat())
    // Starts on page 0, so the ring and the number begin at step 1. It is remembered across
    // recompositions so the position survives redraws.
    val pagerState = rememberPagerState(0)
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(.85f)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(mainBackGroundColor)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding is applied after size, so the drawn icon is smaller than its 35dp touch box. The
        // tap goes through noRippleClickable straight to onClose.
        Icon(
            painter = painterResource(id = R.drawable.ic_close_fill), contentDescription = "Close Fill",
            modifier = Modifier
                .size(35.dp)
                .padding(end = 15.dp)
                .align(Alignment.End)
                .noRippleClickable { onClose() },
            tint = Color.Unspecified
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .padding(15.dp)
                .clip(RoundedCornerShape(20.dp)), contentAlignment = Alignment.TopStart
        ) {
            // A non-blank banner value is loaded from the network. Otherwise the same local blank
            // image used as placeholder and error fallback is shown directly.
            if (recipeBanner != "") {
                // Coil request with a crossfade from the placeholder to the loaded image. It uses
                // the composition's context.
                val bannerImageBuilder = ImageRequest.Builder(context)
                    .data(data = recipeBanner.toString())
                    .crossfade(true)
                    .build()
                // The placeholder shows while loading and the error painter on failure, so the
                // 250dp box never collapses.
                AsyncImage(
                    model = bannerImageBuilder,
                    placeholder = painterResource(R.drawable.blank_image_recipe),
                    error = painterResource(R.drawable.blank_image_recipe),
                    contentDescription = "Banner Image",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.blank_image_recipe),
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                )
            }
        }
        Text(
            text = title,
            color = fontBlack,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontSize = 16.sp,
        )
        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp), contentAlignment = Alignment.Center
        ) {
            // The 50dp horizontal content padding leaves the neighbouring cards partly visible at
            // both sides of the current one.
            HorizontalPager(
                count = instructionList.size,
                modifier = Modifier.padding(top = 25.dp),
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 50.dp)
            ) { page ->
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .graphicsLayer {
                        // Shrink pages as they move away from the centre
                        val pageOffset = calculateCurrentOffsetForPage(page).absoluteValue
                        // The distance from centre is clamped to 0..1 and mapped from 1 to 0.85.
                        // An offset of 0 gives scale 1, an offset of 0.5 gives 0.925, and anything
                        // beyond one page stays at 0.85.
                        val scale = lerp(0.85f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                        scaleX = scale
                        scaleY = scale
                    }, contentAlignment = Alignment.Center) {
                    Text(
                        text = instructionList[page],
                        color = fontBlack,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        fontSize = 14.sp,
                    )
                }
            }
            // Progress ring: one segment per instruction page
            Box(modifier = Modifier
                .size(60.dp)
                .align(Alignment.TopCenter)
                .drawBehind {
                    // Full grey track circle drawn on the box bounds. The stroke is centred on the
                    // edge, so half of its 30px width lies outside the 60dp box.
                    drawArc(
                        color = mainBackGroundColor,
                        startAngle = 0f,
                        sweepAngle = 360f,
                        useCenter = false,
                        style = Stroke(width = 30f, cap = StrokeCap.Round)
                    )
                    // Compose measures angles clockwise from three o'clock, so 270f starts the
                    // fill at the top. With 4 steps on the second page, the sweep is (1 + 1) × 90
                    // = 180 degrees, which is the right half of the ring.
                    drawArc(
                        color = basicColor,
                        startAngle = 270f,
                        sweepAngle = (pagerState.currentPage + 1) * animate,
                        useCenter = false,
                        style = Stroke(width = 30f, cap = StrokeCap.Round)
                    )
                }, contentAlignment = Alignment.Center) {
                // drawBehind paints under this content, so the white disc hides the inner half of
                // both strokes. Only the outer band shows as the ring.
                Box(modifier = Modifier
                    .matchParentSize()
                    .clip(CircleShape)
                    .background(Color.White), contentAlignment = Alignment.Center) {
                    // Shows the one-based step number, matching the segment count in the arc
                    // above.
                    Text(
                        text = (pagerState.currentPage + 1).toString(),
                        color = basicColor,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }

        }
        // Takes the leftover height of the fixed-height column so the swipe hint sits at the
        // bottom of the sheet.
        Spacer(Modifier.weight(1f))
        Text(
            text = stringResource(id = R.string.swipe_to_see_instructions),
            color = recipeInstructionColor,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            fontSize = 10.sp,
        )
    }
}
