/*
 * Collects an optional profile bio as one step of a paged setup flow, holding the typed text in
 * local Compose state capped at 500 characters. Both exits run in a coroutine from the composition
 * scope: they hide the soft keyboard, write to the user_about field of the view model's
 * communityUserProfile value, then animate the shared pager to page 2. Skip always writes an empty
 * string, while Next writes the typed text and is enabled only once the field holds at least one
 * character. The text field asks to be brought into view after every edit, so a growing multi-line
 * bio stays on screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColorAlpha
import com.velviza.pixsterstudio.ketodietican.ui.theme.hintTextColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.launch

/**
 * The opt-in covers BringIntoViewRequester and its modifier, which are experimental foundation
 * APIs.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun CommunityUserBio(communityViewModel: CommunityViewModel, screenPagerState: PagerState) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // The cap is enforced in onValueChange, which drops any edit that would exceed it. For
    // example, with 500 characters typed, a further keystroke gives 501 and is ignored, and a
    // paste that would push the text past 500 is discarded whole rather than cut down.
    val bioLimit = 500
    // The bio starts as an empty string on first composition and is not filled from any user_about
    // already stored in the view model.
    var bioText by remember { mutableStateOf("") }
    // Recomputed on every recomposition. Because onValueChange never stores more than bioLimit
    // characters, the length check always holds here, so validity comes down to non-emptiness. A
    // bio of only spaces such as "   " counts as valid.
    val bioInputValid = bioText.isNotEmpty() && bioText.length <= bioLimit
    val keyboardController = LocalSoftwareKeyboardController.current

    // Bottom alignment together with the 93 percent height below leaves a strip at the top, so the
    // content reads as a sheet anchored to the bottom of the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(), contentAlignment = Alignment.BottomCenter
    ) {

        // The four weighted children below total 0.96, and each gets weight divided by 0.96 of the
        // remaining height. For example, the text area gets 0.635 / 0.96, about 66 percent.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.93f)
                .clip(
                    RoundedCornerShape(
                        topEnd = 20.dp,
                        topStart = 20.dp
                    )
                )
                .background(Color.White), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.1f), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The fixed 80 by 50 dp row is the tap target for the small Skip label, and
                // noRippleClickable handles the tap without a ripple.
                Row(
                    modifier = Modifier
                        .width(80.dp)
                        .height(50.dp).noRippleClickable(onClick = {
                            coroutineScope.launch {
                                // The keyboard is hidden before the page changes, so it does not
                                // stay open over the next page.
                                keyboardController?.hide()
                                // An empty string, not the typed text, is stored, so skipping also
                                // wipes any bio the user had started.
                                communityViewModel.communityUserProfile.value.user_about = ""
                                // animateScrollToPage suspends, which is why the click body runs
                                // in coroutineScope.launch. Next also targets page 2, so both
                                // exits lead to the same page.
                                screenPagerState.animateScrollToPage(2)
                            }
                        }), horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = context.resources.getString(R.string.skip),
                        fontFamily = gothamBook,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }

            Column(
                modifier = Modifier
                    .weight(0.1f), verticalArrangement = Arrangement.spacedBy(
                    5.dp,
                    Alignment.Bottom
                ), horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = context.resources.getString(R.string.enter_your_bio),
                    fontFamily = gothamBold,
                    fontSize = 26.sp,
                    color = basicBlackColor,
                    textAlign = TextAlign.Center
                )
            }

            Column(
                modifier = Modifier
                    .weight(0.635f), verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
                    // The centred style is shared with the placeholder's size and alignment, so
                    // the hint and typed text sit in the same place.
                    val textStyle = TextStyle(
                        fontFamily = gothamMedium,
                        color = basicColor,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                    // The interaction source is remembered so the field keeps one source across
                    // recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    // All indicator colours are transparent, which removes the underline, and the
                    // transparent background lets the white sheet show through.
                    val colors = TextFieldDefaults.textFieldColors(
                        disabledTextColor = Color.LightGray,
                        cursorColor = basicColor,
                        textColor = basicColor,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                    // maxLines is unbounded and singleLine is false, so the field grows vertically
                    // with the text. The Done action hides the keyboard and clears focus instead
                    // of inserting a newline.
                    TextField(value = bioText,
                        onValueChange = {
                            if (it.length <= bioLimit) {
                                // Only edits within the limit are accepted. A rejected edit leaves
                                // bioText unchanged, so the field keeps showing the previous text.
                                bioText = it
                            }
                            coroutineScope.launch {
                                // This runs after every edit, including rejected ones, and scrolls
                                // the field back into view as it grows past the space left above
                                // the keyboard.
                                bringIntoViewRequester.bringIntoView()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                            .background(Color.Transparent)
                            .focusRequester(focusRequester)
                            .bringIntoViewRequester(bringIntoViewRequester),
                        interactionSource = interactionSource,
                        maxLines = Int.MAX_VALUE,
                        textStyle = textStyle,
                        colors = colors,
                        singleLine = false,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        }),
                        placeholder = {
                            Text(
                                text = context.resources.getString(R.string.enter_your_bio),
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = hintTextColor,
                                fontSize = 22.sp,
                                textAlign = TextAlign.Center,
                                fontFamily = gothamBook
                            )
                        })
                }
            }

            // The button box gets the 0.125 share, and bottom alignment keeps Next at the foot of
            // the sheet.
            Box(
                modifier = Modifier
                    .weight(0.125f), contentAlignment = Alignment.BottomCenter
            ) {
                // enabled follows bioInputValid, so Next stays disabled and drawn in
                // basicColorAlpha until the bio has at least one character.
                Button(
                    onClick = {
                        coroutineScope.launch {
                            keyboardController?.hide()
                            // The typed text is stored before the scroll starts, so the write has
                            // happened by the time page 2 shows.
                            communityViewModel.communityUserProfile.value.user_about = bioText
                            screenPagerState.animateScrollToPage(2)
                        }
                    },
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .fillMaxWidth()
                        .height(52.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    enabled = bioInputValid,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = basicColor,
                        disabledBackgroundColor = basicColorAlpha
                    )
                ) {
                    // The label's background matches the button colour while enabled and turns
                    // transparent while disabled, so the faded disabled colour is not covered
                    // behind the text.
                    Text(
                        modifier = Modifier
                            .background(if (bioInputValid) basicColor else Color.Transparent),
                        text = context.resources.getString(R.string.next),
                        fontFamily = gothamBold,
                        fontSize = 16.sp,
                        color = Color.White,
                        letterSpacing = 0.5.sp
                    )
                }
            }
        }
    }
}
