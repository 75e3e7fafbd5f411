/*
 * Shows a white, rounded dialog body for picking an age between 16 and 99, then saving or
 * cancelling. A number picker inflated from an Android layout writes each new value into a
 * remembered int state. Save reports that state to the caller, and cancel only calls onCancel.
 * Showing and closing the dialog is left to the caller.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.oldcode.util.KetoNumberPicker
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable

/**
 * The caller supplies the starting age, and the two callbacks decide what saving and cancelling
 * do.
 */
@Composable
fun AgeDialog(currentAge: Int,onClick:(Int)->Unit ,onCancel:()->Unit) {
    // The remembered age starts clamped to the picker's 16..99 range
    var newAge = remember{ mutableIntStateOf(if(currentAge < 16) 16 else if (currentAge > 99) 99 else currentAge) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The factory runs only when the view is first created, so the picker's range, start value
        // and listener are set once and later changes to currentAge don't reach it.
        AndroidView(
            factory = {
                val view =
                    LayoutInflater.from(it).inflate(R.layout.serving_layout, null, false)
                val serving = view.findViewById<KetoNumberPicker>(R.id.serving)
                serving.minValue = 16
                serving.maxValue = 99
                serving.value = currentAge
                serving.setOnValueChangedListener { picker, oldVal, newVal ->
                    newAge.intValue = newVal
                }
                view
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(horizontal = 10.dp, vertical = 0.dp)

        )

         BasicButton(
            title = stringResource(R.string.save),
            horizontalPadding = 10.dp,
            verticalPadding = 0.dp,
             btnCorner = 15.dp
        ) {
             // The state is read when the button is clicked. With currentAge 12 and no scrolling,
             // 16 is sent. After scrolling to 30, 30 is sent.
             onClick(newAge.intValue)
        }

        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier.noRippleClickable {
                // Cancelling passes no value, so any age scrolled to is dropped.
                onCancel()
            },
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )
    }
}
