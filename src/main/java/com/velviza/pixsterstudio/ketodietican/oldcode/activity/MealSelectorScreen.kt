/*
 * Draws the analytics title and range picker for MoreAnalyticsGraphActivity and turns each range
 * choice into calls back on that activity. Content keeps the current and previous range in
 * remembered state. The slider's callback updates both values and then asks the activity to redraw
 * its line and pie graphs with a code of 1, 2 or 3. Choosing "Custom" opens the activity's dialog
 * instead, and that dialog's callback can restore the earlier range.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.AnalyticsRangeSlider
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor

class MealSelectorScreen(private val activity: MoreAnalyticsGraphActivity) {
    @Composable
    fun Content(){
       
        Surface {

            // Both values start at "Daily"; remember keeps them across recompositions, and the
            // slider reads them on each one.
            var mealSelected = remember { mutableStateOf("Daily") }
            var mealSelectedPrevious = remember { mutableStateOf("Daily") }

            Column(
                modifier = Modifier.background(mainBackGroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {

                Text(
                    text = activity.macro_name, modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 15.dp),
                    fontSize = 20.sp,

                    fontFamily = FontFamily(
                        Font(R.font.gotham_bold)
                    ), textAlign = TextAlign.Center
                )

                AnalyticsRangeSlider(mealSelected.value, mealSelectedPrevious.value){
                    // The previous value must be saved before the new one overwrites mealSelected.
                    // Otherwise both would hold the new choice, and the Custom callback would have
                    // no earlier range to restore.
                    mealSelectedPrevious.value=mealSelected.value
                    mealSelected.value = it

                    // Any other string only updates the selection and draws nothing; for example,
                    // "Weekly" calls both graphs with 2.
                    when(it){
                        "Daily"-> {
                            activity.line_graph(1)
                            activity.pie_graph(1)

                        }
                        "Weekly"-> {
                            activity.line_graph(2)
                            activity.pie_graph(2)
                        }
                        "Monthly"-> {
                            activity.line_graph(3)
                            activity.pie_graph(3)
                        }
                        "Custom"-> {

                            // the callback puts the previous range back as the selection
                            activity.openCustomDialog {
                                mealSelected.value = mealSelectedPrevious.value
                            }

                        }
                    }




                }
            }
        }
    }
}
