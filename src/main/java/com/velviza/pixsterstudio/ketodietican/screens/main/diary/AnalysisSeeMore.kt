/*
 * Shows a screen with a header, a four-option period selector and a looping empty-chart animation.
 * Each tap on the selector updates the selected and previous options, and a highlight slides under
 * the current label. Tapping the last option also raises a flag that shows CustomRangeDialog. If
 * the dialog is cancelled, the selection goes back to the previous option. If it is dismissed, the
 * selection stays as it is.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.dialog.CustomRangeDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.app_background_color_one_dark
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook

@Composable
fun AnalysisSeeMore(
    navController: NavHostController
){

    // Order matters: the click handler treats the last entry as the one that opens the dialog, and
    // the 0.25 highlight width matches four equal slots.
    val mealList = listOf("Daily", "Weekly", "Monthly", "Custom")
    var mealSelected by remember { mutableStateOf("Daily") }
    // Holds the option chosen before the latest tap, so that cancelling the dialog can restore it.
    var mealSelectedPrevious by remember { mutableStateOf("Daily") }

    // Maps each option to a horizontal bias from -1 (left edge) to 1 (right edge) for the
    // highlight. The animation makes it slide between slots instead of jumping. Any unknown value
    // falls back to the left edge.
    val alignmentValue by animateFloatAsState(
        targetValue = when (mealSelected) {
            "Daily" -> -1f
            "Weekly" -> -0.3225f
            "Monthly" -> 0.3225f
            "Custom" -> 1f
            else -> -1f
        }
    )

    var customRangeDialog by remember {
        mutableStateOf(false)
    }

    // The dialog is shown only while this flag is true. Both callbacks clear the flag, but only
    // onCancel reverts the selection, so dismissing keeps "Custom" selected.
    if(customRangeDialog) {
        CustomRangeDialog(
            onCancel = {
                customRangeDialog = false
                mealSelected = mealSelectedPrevious
            },
            onDismiss = {
                customRangeDialog = false
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
    ) {

        // The back action pops the navigation stack and leaves this screen.
        ScreenHeader(
            title = "Carbs",
            icon = R.drawable.ic_bar_line,
            showIcon = true,
            onBackClick = {
                navController.popBackStack()
            },
            onIconClick = {

            }
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Max intrinsic height makes the container as tall as the label row, so the highlight's
        // fillMaxHeight matches the text height.
        Box(
            modifier = Modifier
                .padding(horizontal = 17.dp, vertical = 5.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .clip(RoundedCornerShape(5.dp))
                .background(app_background_color_one_dark)
        ) {
            // Declared before the Row, so the highlight is drawn behind the labels.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.25f)
                    .align(BiasAlignment(alignmentValue, 0f))
                    .clip(RoundedCornerShape(10.dp))
                    .background(basicColor)
            )

            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Each label gets weight 1, so four labels each take a quarter of the row,
                // matching the highlight's width.
                mealList.forEach { items ->
                    val interactionSource = remember { MutableInteractionSource() }

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RectangleShape)
                            .background(Color.Transparent)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // The previous option must be saved before it is overwritten.
                                // Example: with "Weekly" selected, tapping "Custom" stores
                                // "Weekly" and opens the dialog, and cancelling restores "Weekly".
                                // Tapping "Custom" while it is already selected stores "Custom",
                                // so cancelling then keeps "Custom".
                                mealSelectedPrevious = mealSelected
                                mealSelected = items
                                if (items == mealList.last()) {
                                    customRangeDialog = true
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The selected label is bold and white to contrast with the highlight
                        // behind it. The other labels are regular weight and black.
                        Text(
                            text = items,
                            modifier = Modifier
                                .padding(vertical = 7.dp),
                            color = if (mealSelected == items) Color.White else Color.Black,
                            fontSize = 12.sp,
                            fontFamily = if (mealSelected == items) gothamBold else gothamBook
                        )
                    }
                }

            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // Loads the composition from a raw resource. LottieAnimation draws nothing until
            // loading finishes, then loops the animation indefinitely.
            val emptyChartAnimation by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.new_empty_chart_one))
            LottieAnimation(
                composition = emptyChartAnimation,
                modifier = Modifier.fillMaxSize(),
                isPlaying = true,
                restartOnPlay = true,
                iterations = LottieConstants.IterateForever
            )
        }
    }
}
