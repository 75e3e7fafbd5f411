/*
 * Provides shared Compose pieces for the onboarding screens: a top bar with back, step and next
 * controls, a progress bar, title and description text, a numeric input that sizes itself to its
 * content, a bottom button and a warning line. The functions hold no state except remembered
 * interaction sources. Callers own the step number, validity flag, progress, text and focus, and
 * get clicks and edits back through lambdas. ResizableTextField passes on only the raw string of
 * each edit, so the caller must build a new TextFieldValue and pass it back in, or the field keeps
 * showing the old value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack

/**
 * Stacks three children in one Box: the back row aligned to the start, the step label in the
 * centre and the next control at the end. The back Row fills the full width, so its clickable area
 * is the whole row and not just its icon and label.
 */
@Composable
fun OnBoardingTopBar(
    step: Int,
    isValid: Boolean,
    onBackClick: () -> Unit,
    onNextClick: (() -> Unit)
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

        // indication = null removes the press ripple; remember keeps the same source across
        // recompositions.
        val backSecond = remember { MutableInteractionSource() }
        // used for back CTA
        Row(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterStart)
            .clickable(interactionSource = backSecond, indication = null, onClick = { onBackClick() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back Icon", tint = basicColor)
            // Back and next share colour, size, weight and font, so the two controls match across
            // the bar.
            Text(text = stringResource(R.string.back__), color = basicColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.gotham_book)))
        }

        // used for showing page indicator
        Text(text = stringResource(id = R.string.step__).plus(" ").plus(step), modifier = Modifier.align(
            Alignment.Center), color = basicBlackColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(
            Font(R.font.gotham_book)
        ), textAlign = TextAlign.Start)

        // used for next CTA
        AnimatedVisibility(visible = isValid, modifier = Modifier.align(Alignment.CenterEnd), enter = fadeIn(), exit = fadeOut()) {
            // Remembered inside the AnimatedVisibility content, so a fresh source is created each
            // time the next control re-enters composition.
            val nextSecond = remember { MutableInteractionSource() }
            // AnimatedVisibility keeps its content composed while the fade-out runs, so the
            // control can still take a tap just after isValid turns false.
            Row(modifier = Modifier.clickable(interactionSource = nextSecond, indication = null, onClick = {
                onNextClick()
            }), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(R.string.next), color = basicColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(
                    Font(R.font.gotham_book)
                ))
                Icon(imageVector = Icons.Default.ArrowForward, contentDescription = "Next Icon", tint = basicColor)
            }
        }
    }
}

// used for showing progress
@Composable
fun OnBoardingProgressBar(progress: Float) {
    // progress is a fraction where 1 fills the bar; for example, step 2 of 4 passed as 0.5 fills
    // half the width.
    LinearProgressIndicator(
        progress = progress,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 14.dp, end = 15.dp),
        color = basicColor
    )
}

// common text title view
@Composable
fun OnBoardingTitle(title: String) {
    // Title uses the bold font and centred text at 26 sp, larger than every other text here.
    Text(text = title,  color = basicBlackColor, fontSize = 26.sp, fontFamily = FontFamily(
        Font(R.font.gotham_bold)
    ), textAlign = TextAlign.Center)
}

// common text description view
@Composable
fun OnBoardingDescription(description: String) {
    // No colour is given, so the description takes the default text colour, unlike the title.
    Text(text = description, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily(
        Font(R.font.gotham_book)
    ), textAlign = TextAlign.Center)
}

// customised input field
@Composable
internal fun ResizableTextField(
    inputValue: TextFieldValue,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onFocusChanged: () -> Unit) {

    // The Number keyboard only shapes the soft keyboard; it does not filter input, so pasted or
    // hardware-typed non-digits can still reach onValueChange.
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Number
    )

    // End alignment keeps digits flush right while the field width changes.
    val textStyle = TextStyle(color = basicColor,
        fontSize = 40.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.gotham_book)),
        textAlign = TextAlign.End
    )

    // width(IntrinsicSize.Min) makes the field only as wide as its content, so it grows with each
    // digit. Only the text of each edit is forwarded, so the selection from the edit is dropped.
    // onFocusChanged calls its callback without the focus state, on both gain and loss.
    BasicTextField(
        value = inputValue,
        onValueChange = {
            onValueChange(it.text)
        },
        modifier = Modifier
            .wrapContentSize()
            .width(IntrinsicSize.Min)
            .focusRequester(focusRequester)
            .onFocusChanged { onFocusChanged() },
        enabled = true,
        readOnly = false,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.Center) {
                // The placeholder is drawn over the inner field in the same Box. The Box takes the
                // size of its larger child, so an empty field still has room for the "0".
                innerTextField()
                // placeholder shown while the field is empty
                if (inputValue.text.isEmpty()) {
                    // Same size and font as the input style, so the field does not shift when the
                    // first digit replaces the placeholder; only the colour differs.
                    Text(
                        text = "0",

                        color = fontBlack,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.gotham_book)),
                        textAlign = TextAlign.End)
                }
            }
        }
    )
}

// bottom next button; hides the keyboard after the click when hideKeyboard is set
@Composable
fun OnBoardingNextButton(
    onClick: () -> Unit,
    hideKeyboard: Boolean,
    keyboardController: SoftwareKeyboardController?,
    text: String
) {
    // The caller's click runs first, then the keyboard is hidden; a null controller skips the
    // hide.
    BasicButton(text = text, onClick = {
        onClick()
        if (hideKeyboard) keyboardController?.hide()
    })
}

// warning shown under an input whose value is out of range
@Composable
fun OnBoardingWarning(warningText: String) {
    // The two padding calls add up: 40 dp on each side plus 6 dp on top.
    Text(
        text = warningText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp)
            .padding(top = 6.dp),
        color = basicColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.gotham_book)),
        textAlign = TextAlign.Center
    )
}
