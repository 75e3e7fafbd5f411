/*
 * Draws a rounded dialog card where the user types a sugar-alcohol amount in grams, then confirms
 * or dismisses it. The caller passes the starting text and two callbacks. The dialog keeps its own
 * edit state, seeded from value, and hands the typed text back only through onOkClick, or calls
 * onCancel. The text is neither parsed nor checked as a number here, so the caller receives the
 * raw string. The dialog has no visibility state of its own, so whatever shows or hides it lives
 * with the caller.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.gray400Color

// This file holds the sugar alcohol dialog of the food detail screen.

@Composable
fun SugarAlcoholDialog(
    value: String,
    onOkClick: (String) -> Unit,
    onCancel: () -> Unit
) {
    // remember reads value only on first composition, so a later change to value by the caller
    // does not reach a dialog that is already showing. Holding a TextFieldValue rather than a
    // String keeps the cursor and selection between edits.
    var newValue by remember { mutableStateOf(TextFieldValue(text = value)) }
    // Clipping comes before background so the white fill follows the 15dp rounded corners.
    // spacedBy puts 15dp between the title, divider, input row and button row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White)
            .padding(top = 15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Sugar Alcohols",
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            color = basicColor
        )
        BasicDivider()

        // The row fills the card minus 24dp on each side. Its children share that width through
        // weights 1.5f and 0.5f, a 3:1 split; for example, 300dp of inner width gives 225dp to the
        // field box and 75dp to the unit label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The border is drawn with the same 10dp shape as the clip, so the outline matches the
            // clipped corners.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .clip(RoundedCornerShape(10.dp))
                    .border(0.5.dp, gray400Color, RoundedCornerShape(10.dp))
                    .weight(1.5f),
                contentAlignment = Alignment.TopStart
            ) {
                // onValueChange takes every edit unchanged. KeyboardType.Number only picks the
                // soft keyboard, so text from a paste or a hardware keyboard is stored as typed.
                BasicTextField(
                    value = newValue,
                    onValueChange = {
                        newValue = it

                    },
                    modifier = Modifier
                        .wrapContentSize()
                        .height(38.dp)
                        .widthIn(min = 1.dp, max = Dp.Infinity),
                    textStyle = TextStyle(
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_book)),
                        fontWeight = FontWeight.Normal,
                        color = basicColor,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true,

                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.Center) {
                            // The inner field is drawn first, so anything placed after it in this
                            // Box is layered on top of it.
                            innerTextField()
                            if (newValue.text.isEmpty()) {
                                Text(
                                    "",
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                                    fontWeight = FontWeight.Normal,
                                    color = fontBlack,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                )
            }

            // The "g" label is display only and is never added to the string passed to onOkClick.
            Text(
                "g",
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(0.5f)
            )
        }
        // The two buttons have equal weight 1f, so each takes half the card width. Only OK has a
        // background, so Cancel shows the card's white.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(basicColor)
                    .padding(vertical = 8.dp)
                    .weight(1f)
                    .noRippleClickable {
                        // OK does nothing while the field is empty
                        if (newValue.text != "") {
                            // The raw text goes out as typed, for example "12.5". Only an exactly
                            // empty string is blocked, so "0" or a single space is still passed
                            // on.
                            onOkClick(newValue.text)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "OK",
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                    color = Color.White
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .weight(1f)
                    .noRippleClickable {
                        // Cancel leaves newValue untouched, so if the dialog stays composed after
                        // this call, the edited text is still in the field.
                        onCancel()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "Cancel",
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book))
                )
            }

        }
    }
}
