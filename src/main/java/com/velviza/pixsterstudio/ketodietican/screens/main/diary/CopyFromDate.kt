/*
 * Shows a panel for copying food from another day, with a row of four meal tiles, a calendar, a
 * Done button and a Cancel link. The selected meal is kept in remembered state, set at first from
 * the mealType argument, and is stored as its localized label. Day taps on the calendar go
 * straight to onDaySelected, so the caller holds the date and passes it back in as pickedDate.
 * Done turns the selected label into a one-letter code and passes it to onDone, while Cancel only
 * calls onClose.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.DateData
import com.velviza.pixsterstudio.ketodietican.screens.main.view.Calendar
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dialogTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import java.time.LocalDate
import java.util.Locale

@Composable
fun CopyFromDate (
    pickedDate : LocalDate,
    monthNameLocale : Locale,
    dateData : DateData,
    mealType: String,
    onDaySelected: (LocalDate) -> Unit,
    onDone: (String) -> Unit,
    onClose : () -> Unit,
){
    val context = LocalContext.current
    // These localized labels, in display order, are both the tile text and the selection values,
    // so selection is compared by display string rather than by a key.
    val listOfMeal = listOf(
        stringResource(R.string.breakfast),
        stringResource(R.string.lunch),
        stringResource(R.string.snack),
        stringResource(R.string.dinner),
    )
    // remember has no keys, so this starting value is worked out only once; later recompositions
    // with a different mealType do not reset it. mealType is matched against the exact English
    // words, so "lunch" in lower case or an empty string falls through to the breakfast label.
    val mealTypeSelected = remember {
        mutableStateOf(
            when (mealType) {
                "Lunch" -> context.getString(R.string.lunch)
                "Snack" -> context.getString(R.string.snack)
                "Breakfast" -> context.getString(R.string.breakfast)
                "Dinner" -> context.getString(R.string.dinner)
                else -> context.getString(R.string.breakfast)
            }
        )
    }


    Column(
        Modifier
            .fillMaxWidth()
            .background(mainBackGroundColor)
            .padding(horizontal = 20.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.copy_food_from),
            modifier = Modifier.padding(top = 26.dp),
            color = basicBlackColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )

        Divider(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
            0.5.dp,
            color = lineBreakColor
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each label gets one tile, and weight(1f) makes the four tiles share the row width
            // equally after the 10dp gaps.
            for (i in listOfMeal){
                Box(
                    modifier = Modifier
                        .fillMaxWidth().clip(
                            RoundedCornerShape(10.dp)
                        )
                        .background(if (mealTypeSelected.value==i) basicColor
                        else Color.White)
                        .padding(vertical = 12.dp)
                        .weight(1f)
                        .noRippleClickable {
                            // Writing the state recomposes the row, so this tile takes the accent
                            // background, white text and bold font, and the other tiles go back to
                            // white and book weight.
                            mealTypeSelected.value = i
                        },
                    contentAlignment = Alignment.Center
                ){
                    Text(
                        text = i,
                        color = if (mealTypeSelected.value == i) Color.White else Color.Black,
                        fontFamily = if (mealTypeSelected.value == i) FontFamily(Font(R.font.gotham_bold))
                        else FontFamily(Font(R.font.gotham_book)),
                        fontSize = 14.sp
                    )
                }

            }
        }

        // This composable keeps no date of its own, so the highlighted day changes only when the
        // caller passes a new pickedDate.
        Calendar(
            pickedDate = pickedDate,
            monthNameLocale = monthNameLocale,
            dateData = dateData,
            onDaySelected = { onDaySelected(it) }
        )
        BasicButton(
            stringResource(R.string.done),
            modifier = Modifier.padding(bottom = 22.dp),
            bottomPadding = 15.dp
        ) {
            // Maps the selected meal label to its one-letter code
            val mealTypes = when(mealTypeSelected.value) {
                // The labels are read again at click time and compared in order with the first
                // match winning. For example, a selection equal to the lunch label yields "L", and
                // any value that matches no label yields "B".
                context.getString(R.string.breakfast) -> "B"
                context.getString(R.string.lunch) -> "L"
                context.getString(R.string.snack) -> "S"
                context.getString(R.string.dinner) -> "D"
                else -> "B"
            }
            // Only the meal code is passed here, so the caller must pair it with the date it last
            // got from onDaySelected.
            onDone(mealTypes)
        }
        // Cancel calls onClose without calling onDone, so neither the meal choice nor a code is
        // reported.
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .padding(bottom = 20.dp)
                .noRippleClickable {  onClose() },
            color = dialogTextColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )

    }
}
