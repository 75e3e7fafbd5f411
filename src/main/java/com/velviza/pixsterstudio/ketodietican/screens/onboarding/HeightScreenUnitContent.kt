/*
 * Builds the content lambda for an AnimatedContent height-unit switch, which receives the current
 * unit string and draws the input fields for that unit. When the state equals the localized ft
 * string resource, it shows a feet field and an inches field, each followed by a unit label; any
 * other state shows a single centimetre field with its label. Every field reads and writes a
 * MutableState string owned by the caller, so the values persist when the unit changes and the
 * lambda is recomposed. The FocusRequesters are also supplied by the caller, which can focus any
 * field, and the feet field itself uses one to move focus to inches.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

// Content of the height unit switch: feet + inches fields, or a single centimetre field
internal fun heightScreenUnitInputs(
    ftFocusRequester: androidx.compose.ui.focus.FocusRequester,
    ftInputValue: androidx.compose.runtime.MutableState<kotlin.String>,
    inFocusRequester: androidx.compose.ui.focus.FocusRequester,
    inInputValue: androidx.compose.runtime.MutableState<kotlin.String>,
    cmFocusRequester: androidx.compose.ui.focus.FocusRequester,
    cmInputValue: androidx.compose.runtime.MutableState<kotlin.String>
): @Composable AnimatedContentScope.(String) -> Unit = { targetState ->
    if (targetState == stringResource(R.string.ft)) {
        // Imperial layout. The unit is compared with stringResource, so the switch state must hold
        // the localized ft text rather than a fixed key. The row is top aligned, so the 40dp top
        // padding on each label places it lower than the top of the 86dp fields.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Feet field, 77dp wide and 86dp high, with a numeric keyboard and a single line. The
            // background and indicator colors are transparent, so only the text and cursor show.
            // It displays decimalSeparatorFormat of the state, but onValueChange stores the edited
            // text as returned by the field. Any non-empty value moves focus to inches: typing "5"
            // stores "5" and focuses the inches field, while clearing the field to "" keeps focus
            // here.
            TextField(
                value = FormatConverter.decimalSeparatorFormat(
                    ftInputValue.value
                ),
                onValueChange = {
                    ftInputValue.value = it
                    // Jump to the inches field once feet are entered
                    if (it.isNotEmpty()) inFocusRequester.requestFocus()
                },
                modifier = Modifier
                    .width(77.dp)
                    .height(86.dp)
                    .focusRequester(ftFocusRequester),
                textStyle = TextStyle(
                    color = BasicColor,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(
                        Font(
                            R.font.gotham_book
                        )
                    ),
                    textAlign = TextAlign.Center
                ),
                placeholder = {
                },
                keyboardOptions = KeyboardOptions.Default
                    .copy(
                        keyboardType = KeyboardType.Number
                    ),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = BasicColor,
                    disabledTextColor = Color.LightGray,
                    backgroundColor = Color.Transparent,
                    cursorColor = BasicColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // Feet label. Unlike the "in" and "cm" labels, it sets no font family or weight, so it
            // uses the default text style. Color.Unspecified leaves the color to the surrounding
            // content color.
            Text(
                text = "ft",
                fontSize = 18.sp,
                modifier = Modifier
                    .padding(top = 40.dp),
                color = Color.Unspecified
            )
            // Inches field, with the same size and styling as the feet field. Its onValueChange
            // only stores the text and moves no focus, so focus stays here after entry. It is
            // reached either through the feet field's focus hop or through the caller's
            // inFocusRequester.
            TextField(
                value = FormatConverter.decimalSeparatorFormat(
                    inInputValue.value
                ),
                onValueChange = { inInputValue.value = it },
                modifier = Modifier
                    .width(77.dp)
                    .height(86.dp)
                    .focusRequester(inFocusRequester),
                textStyle = TextStyle(
                    color = BasicColor,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(
                        Font(
                            R.font.gotham_book
                        )
                    ),
                    textAlign = TextAlign.Center
                ),
                placeholder = {
                },
                keyboardOptions = KeyboardOptions.Default
                    .copy(
                        keyboardType = KeyboardType.Number
                    ),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = BasicColor,
                    disabledTextColor = Color.LightGray,
                    backgroundColor = Color.Transparent,
                    cursorColor = BasicColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // Inches label in bold Gotham Book, with the same 40dp top offset as the ft label.
            Text(
                text = "in",
                fontSize = 18.sp,
                modifier = Modifier
                    .padding(top = 40.dp),
                color = Color.Unspecified,
                fontFamily = FontFamily(
                    Font(
                        R.font.gotham_book
                    )
                ),
                fontWeight = FontWeight.Bold
            )
        }
    } else {
        // Metric layout, used for every state other than the ft string, including values that are
        // neither ft nor cm.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Centimetre field, 100dp wide, so it is wider than the 77dp feet and inches fields.
            // TextAlign.End keeps the digits against the cm label that follows. Its colors omit
            // cursorColor, so the cursor uses the TextFieldDefaults color instead of BasicColor.
            // Formatting, state storage and the numeric keyboard follow the feet field.
            TextField(
                value = FormatConverter.decimalSeparatorFormat(
                    cmInputValue.value
                ),
                onValueChange = { cmInputValue.value = it },
                modifier = Modifier
                    .width(100.dp)
                    .height(86.dp)
                    .focusRequester(cmFocusRequester),
                textStyle = TextStyle(
                    color = BasicColor,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(
                        Font(
                            R.font.gotham_book
                        )
                    ),
                    textAlign = TextAlign.End
                ),
                placeholder = {
                },
                keyboardOptions = KeyboardOptions.Default
                    .copy(
                        keyboardType = KeyboardType.Number
                    ),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = BasicColor,
                    disabledTextColor = Color.LightGray,
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // Centimetre label in bold Gotham Book, offset 40dp from the top like the imperial
            // labels.
            Text(
                text = "cm",
                fontSize = 18.sp,
                modifier = Modifier
                    .padding(top = 40.dp),
                color = Color.Unspecified,
                fontFamily = FontFamily(
                    Font(
                        R.font.gotham_book
                    )
                ),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
