/*
 * Shows a fading card that tells the user a community username is needed, with a confirm choice
 * and a cancel choice. CommunityProfileDialogScreen keeps a remembered transition state, so the
 * card fades in over 600 ms when it first appears. Either choice sets that state's target to
 * false, which starts a 300 ms fade-out. A coroutine then waits the same 300 ms before calling
 * setShowDialog, so the caller drops the dialog only after it has faded. Only the confirm choice
 * goes on to call onClick.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dialogTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dividerColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * setShowDialog runs for both choices and onClick runs only for confirm, always after
 * setShowDialog has run.
 */
@Composable
fun CommunityProfileDialogScreen(setShowDialog:()->Unit,onClick:()->Unit) {
    val context = LocalContext.current
    // Starts at false with target true so the 600 ms fade-in runs when the dialog first appears.
    // The state is remembered, so a recomposition keeps the current visibility and any running
    // fade.
    val visibleState = remember {
        MutableTransitionState(false).apply {
            // Start the animation immediately.
            targetState = true
        }
    }
    // The scope is tied to this composable, so the delayed callbacks are cancelled if the dialog
    // leaves composition before the 300 ms pass.
    val coroutineScope = rememberCoroutineScope()
    // The content stays composed during the exit fade and is removed only when the 300 ms fadeOut
    // ends.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(animationSpec = tween(600)),
        exit = fadeOut(animationSpec = tween(300))
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The padding sits inside the 380 dp width, so the visible card is 380 - 2 × 22 = 336
            // dp wide.
            Card(
                modifier = Modifier
                    .width(380.dp)
                    .padding(horizontal = 22.dp)
                    .background(Color.Transparent),
                shape = RoundedCornerShape(10.dp),
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The header band is 60 dp tall and has the same height as the button row
                    // below it.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .background(basicColor), contentAlignment = Alignment.Center) {
                        val yourProfile = context.resources.getString(R.string.your_profile)
                        Text(text = yourProfile, color = Color.White, fontSize = 20.sp, fontFamily = gothamMedium)
                    }
                    // The message fills the card width with 20 dp of padding on every side, and
                    // long text wraps onto centred lines.
                    val yourUsername = context.resources.getString(R.string.your_username_is_your_identity_in_keto_community_set_up_username_to_perform_this_action)
                    Text(text = yourUsername,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp),
                        color = textColor,
                        fontSize = 15.sp,
                        fontFamily = gothamMedium,
                        textAlign = TextAlign.Center)
                    Divider(modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(dividerColor))
                    // Both labels have weight 1f, so they split what is left after the 0.5 dp
                    // divider: (336 - 0.5) / 2 = 167.75 dp each.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        val goAhead = context.resources.getString(R.string.go_ahead)
                        Text(text = goAhead, modifier = Modifier
                            .weight(1f)
                            .noRippleClickable {
                                // Setting the target to false starts the 300 ms fadeOut, and
                                // delay(300) below is matched to that duration.
                                visibleState.targetState = false
                                coroutineScope.launch {
                                    delay(300)
                                    // setShowDialog runs before onClick, so the caller hides the
                                    // dialog before it acts on the confirmation.
                                    setShowDialog()
                                    onClick()
                                }
                            }, color = basicColor, fontSize = 16.sp, fontFamily = gothamMedium, textAlign = TextAlign.Center)
                        // This vertical divider is 60 dp tall, matching the row, so it splits the
                        // two choices from top to bottom.
                        Divider(modifier = Modifier
                            .width(0.5.dp)
                            .height(60.dp)
                            .background(dividerColor))
                        val cancel = context.resources.getString(R.string.cancel)
                        Text(text = cancel, modifier = Modifier
                            .weight(1f)
                            .noRippleClickable {
                                // Cancel fades out in the same way as confirm, but afterwards it
                                // only dismisses the dialog and does not call onClick.
                                visibleState.targetState = false
                                coroutineScope.launch {
                                    delay(300)
                                    setShowDialog()
                                }
                            }, color = dialogTextColor, fontSize = 16.sp, fontFamily = gothamBook, textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }
}
