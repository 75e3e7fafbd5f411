/*
 * Shows a username entry sheet for community profile setup and hands the chosen name to the next
 * pager page. Every keystroke goes through a filter that keeps inputValue trimmed, ASCII
 * alphanumeric, at most 14 characters and starting with a letter. The hint text and the enabled
 * state of the Next button both read that same state. On Next, the name is written into the
 * CommunityViewModel's profile and the shared PagerState scrolls to page 1, so the next page can
 * read the name from the view model.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColorAlpha
import com.velviza.pixsterstudio.ketodietican.ui.theme.errorTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.hintTextColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.launch

/**
 * Draws a bottom-aligned white sheet with four weighted sections: heading, input field, validation
 * hint, and a notice with the Next button. The opt-ins are needed for the accompanist PagerState
 * parameter and the software keyboard controller.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalComposeUiApi::class)
@Composable
fun CommunityUserName(communityViewModel: CommunityViewModel,screenPagerState:PagerState) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Holds the only copy of the typed name while the name is being entered. Because it is
    // remembered only in composition, the name reaches the view model only when Next is pressed.
    var inputValue by remember { mutableStateOf("") }

    // The pattern needs one or more ASCII letters or digits, and matches() tests the whole string.
    // An empty string therefore never matches, which is why the filter below handles the empty
    // value in its own branch.
    val regex = remember { Regex("[a-zA-Z0-9]+") }

    // The controller is nullable where no software keyboard is available. Every hide() call goes
    // through ?. so nothing happens in that case.
    val current = LocalSoftwareKeyboardController.current

    Box(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {

        // Fills 93% of the height under the system bars and rounds only the top corners, so it
        // sits against the bottom edge like a sheet. The children share its height by the ratio of
        // their weights.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.93f)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {

            Column(modifier = Modifier.weight(0.25f),
                verticalArrangement = Arrangement.spacedBy(5.dp, alignment = Alignment.Bottom),
                horizontalAlignment = Alignment.Start)
            {

                Text(text = context.resources.getString(R.string.what_s_your_name),
                    modifier = Modifier.fillMaxWidth(),
                    color = basicBlackColor,
                    fontSize = 26.sp,
                    fontFamily = gothamBold,
                    textAlign = TextAlign.Center)


                Text(text = context.resources.getString(R.string.your_user_name_is_your_identifer),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    color = basicBlackColor,
                    fontSize = 18.sp,
                    fontFamily = gothamBook,
                    textAlign = TextAlign.Center)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.3f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally)
            {

                // A rejected edit leaves inputValue unchanged, so the field keeps showing the last
                // accepted text rather than a cut-down version of the new input.
                TextField(value = inputValue,
                    onValueChange = {
                        // Accept only trimmed alphanumeric names of at most 14 characters that start with a letter, or an empty value
                        val text = it.trim()
                        if (text.length <= 14) {

                            // Trimming happens first, so " abc" is stored as "abc" and spaces
                            // never get in. Because a regex match implies a non-empty string, this
                            // branch in effect needs the first character to be a letter. "a1b2" is
                            // accepted, while "1abc", "ab 12" and "ab_c" are dropped. Input longer
                            // than 14 characters after trimming, such as a long paste, is refused
                            // whole rather than cut down.
                            if (text.matches(regex) && (!text.isNotEmpty() || text[0].isLetter()))
                                inputValue = text
                            else if (text.isEmpty())
                                inputValue = text
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 50.dp, vertical = 50.dp)
                        .background(Color.Transparent),
                    textStyle = TextStyle(color = basicColor, fontSize = 22.sp, fontFamily = gothamMedium, textAlign = TextAlign.Center),
                    placeholder = {
                        Text(text = context.resources.getString(R.string.enter_your_name),
                            modifier = Modifier.fillMaxWidth(),
                            color = hintTextColor,
                            fontSize = 22.sp,
                            fontFamily = gothamBook,
                            textAlign = TextAlign.Center)
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(
                        onDone = { current?.hide() }
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = basicColor,
                        disabledTextColor = Color.LightGray,
                        backgroundColor = Color.Transparent,
                        cursorColor = basicColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent))



            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.25f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally)
            {

                // An empty field shows the length and character rules in black. One to three
                // characters show the invalid-username text in the error colour. Four or more show
                // an empty string, so the area looks blank once the name is long enough.
                Text(text = if(inputValue.isEmpty()) context.resources.getString(R.string.the_username_should_be_4_to_14_characters_which_should_only_comprise_uppercase_letters_lowercase_letters_and_numbers)
                else if((inputValue.isNotEmpty() && inputValue.length < 4) || inputValue.length > 14) context.resources.getString(R.string.invalid_username) else "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    color = if(inputValue.isEmpty()) basicBlackColor else errorTextColor,
                    fontSize = 12.sp,
                    fontFamily = gothamBook,
                    textAlign = TextAlign.Center)
            }


            Column(
                modifier = Modifier.weight(0.15f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start)
            {

                // The notice that the username cannot be changed sits directly above the only
                // control that commits the name.
                Text(text = context.resources.getString(R.string.username_once_set_cannot_be_changed),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontFamily = gothamBook,
                    textAlign = TextAlign.Center)

                // Enabled only for names of 4 or more characters. The input filter already caps
                // names at 14, so every name that gets committed is 4 to 14 characters long.
                Button(
                    onClick = {
                        coroutineScope.launch {
                            current?.hide()
                            // The name is written into the current profile object held by the view
                            // model, not into a new copy. This must happen before the page scroll
                            // so page 1 finds the name already set.
                            communityViewModel.communityUserProfile.value.user_name = inputValue
                            // animateScrollToPage suspends until the animation finishes, which is
                            // why the click handler runs inside the remembered coroutine scope.
                            screenPagerState.animateScrollToPage(1)
                        }

                    },
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .fillMaxWidth()
                        .height(52.dp)
                        .clip(RoundedCornerShape(10.dp)),

                    enabled = if(inputValue.isNotEmpty() && inputValue.length >= 4) true else false,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = basicColor,
                        disabledBackgroundColor = basicColorAlpha
                    )
                ) {

                    // The label's background matches basicColor while the button is enabled and is
                    // transparent otherwise. This uses the same length test as the enabled flag,
                    // so the label blends with either button colour.
                    Text(
                        text = context.resources.getString(R.string.next),
                        modifier = Modifier
                            .background(if (inputValue.isNotEmpty() && inputValue.length >= 4) basicColor else Color.Transparent),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = gothamBold,
                        letterSpacing = 0.5.sp)

                }
            }

        }
    }

}
