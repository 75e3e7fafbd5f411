/*
 * Shows a serving dialog that takes an amount and a serving measure and saves the food's nutrition
 * scaled to that choice. The typed amount is held by the caller: edits pass through a filter, then
 * go out through onValueChange and come back as servingInputValue. The chosen measure is an index
 * into servingList, kept in pickerPosition and set by an inflated Android number picker. On every
 * recomposition the calorie readout is rebuilt from both values. Save runs the same two-step
 * scaling on the full nutrition record and hands the result to onSave.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.AltMeasure
import com.velviza.pixsterstudio.ketodietican.oldcode.util.KetoNumberPicker
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.purpleColor
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.ServingCalculation
import kotlin.math.roundToInt

// Dialog with the calorie readout, the serving input, the serving type picker and the save and close actions.

@Composable
fun ServingFoodDialog(
    screenValue:String,
    servingInputValue:String,
    servingList:MutableState<List<AltMeasure>>,
    defaultServingUnit:String,
    commonFoodDetails: CommonFoodDetails,
    onValueChange: (String) -> Unit,
    onSave: (CommonFoodDetails) -> Unit,
    onClose: () -> Unit
) {

    // Recomputed on every recomposition; it stays 0, the first entry, when defaultServingUnit is
    // not among the measures.
    var defaultPosition=0

    // For example, with measures [cup, g, oz] and a default unit of "g", check is true and
    // defaultPosition becomes 1.
    val check=servingList.value.any { it.measure==defaultServingUnit }
    if (check){
        defaultPosition = servingList.value.indexOfFirst { it.measure == defaultServingUnit }
    }

    // Has no keys, so the start index is taken only once, from the first defaultPosition; later
    // changes to the list or the default unit do not move it.
    val pickerPosition = remember {
        mutableIntStateOf(defaultPosition)
    }

    // The held state is overwritten on every recomposition, so it always follows the current input
    // rather than keeping its own history.
    val isValid = remember {
        mutableStateOf(false)
    }
    isValid.value =
        if(servingInputValue!="" && servingInputValue!="." && servingInputValue!="0" && servingInputValue!="0." && servingInputValue!="0.0"){
            val serving= FormatConverter.oneDecimalString(servingInputValue.toDouble())
            serving != "0.0"
        } else {
            false
        }

    // Shows "0" when the input is empty or a lone dot. It also shows "0" when calories_gram
    // truncates to 0: for example 0.7 becomes 0.
    val mainCaloriesValue =
        if(servingInputValue!="" && servingInputValue!="." && commonFoodDetails.calories_gram.toInt()!=0){
            // The first step gives calories for one serving of the picked measure relative to the
            // default position; the second scales that by the typed amount.
            val serG= ServingCalculation.perServingCalculation(
                commonFoodDetails.calories_gram,
                pickerPosition.intValue,
                defaultPosition,
                commonFoodDetails.serving_qty,
                commonFoodDetails.serving_unit,
                commonFoodDetails.serving_weight_gram,
                servingList.value
            )
            val value= ServingCalculation.ser(
                serG,
                pickerPosition.intValue,
                defaultPosition,
                servingInputValue.toDouble(),
                commonFoodDetails.serving_unit,
                commonFoodDetails.serving_weight_gram,
                servingList.value)

            // roundToInt rounds a tie upward, so 152.5 shows as 153.
            value.roundToInt().toString()

        } else "0"

    // Accepts at most 3 characters, digits and a single dot
    val valueChanged = remember(onValueChange,servingInputValue) {
        { serving: String ->
            val servingCharArray = serving.toCharArray().toMutableList()
            // Counts the dots so that input with a second dot, such as "1.2.", is dropped.
            val charDot = mutableListOf<Char>()
            for (s in servingCharArray) {
                if (s == '.') {
                    charDot.add(s)
                }
            }
            // Rejected text never reaches onValueChange, so the controlled field keeps its
            // previous value.
            if (serving.length <= 3 && charDot.size < 2) {
                // The pattern also matches an empty string, so clearing the field is passed on.
                // When the old value was empty, the first typed text goes through noDecimalInput
                // instead.
                if (serving.matches("^[0-9.]*$".toRegex())) {
                    onValueChange(
                        if (servingInputValue == "")
                            FormatConverter.noDecimalInput(serving)
                        else serving
                    )
                }
            }
        }
    }

    // Keyed on the state holder objects, not their contents. AndroidView calls this factory only
    // when it creates the view, and its update block is empty, so the measures and start index are
    // read only once.
    val factory = remember(servingList,pickerPosition) {
        { context: Context ->
            val layout = LayoutInflater.from(context).run {
                inflate(R.layout.serving_layout, null, false)
            }
            layout.findViewById<KetoNumberPicker>(R.id.serving).apply {
                minValue = 0
                // Indices run from 0 to size - 1, so each picker index lines up with one entry of
                // servingList.value.
                maxValue = servingList.value.size - 1
                val servingP = mutableListOf<String>()
                for (serving in servingList.value) {
                    servingP.add(serving.measure)
                }
                // The labels are in list order, so displayed item i is servingList.value[i]. The
                // calculations depend on that match.
                displayedValues = servingP.toTypedArray()
                value = pickerPosition.intValue
                // Writing the new index into compose state triggers a recomposition, which
                // recomputes the calorie readout right away.
                setOnValueChangedListener { stepper, i, newIndex ->
                    pickerPosition.intValue = newIndex
                }
            }
            layout
        }
    }

    // Kept stable across recompositions unless onClose changes, so the click modifier below is not
    // rebuilt needlessly.
    val closeButton = remember(onClose) {
        {
            onClose()
        }
    }

    // Fills 80% of the available height so the dialog sits as a sheet over the screen behind it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.8f)
            .background(color = mainBackGroundColor)
            .padding(horizontal = 17.dp)
            .navigationBarsPadding()
    ) {
        Text(
            text = stringResource(R.string.serving),
            modifier = Modifier.padding(top = 44.dp, bottom = 56.dp),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.calories),
                modifier = Modifier.padding(start = 13.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            // Shows mainCaloriesValue, which is rebuilt whenever the input or the picker index
            // changes.
            Text(
                text = mainCaloriesValue,
                modifier = Modifier.padding(end = 35.dp),
                color = purpleColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 30.dp)
        ) {
            Text(
                text = stringResource(R.string.serving),
                modifier = Modifier.padding(start = 13.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            // The field is controlled: it displays only servingInputValue, and the number
            // keyboard's Done action does nothing beyond the default.
            TextField(
                value = servingInputValue,
                onValueChange = valueChanged,
                modifier = Modifier
                    .width(100.dp)
                    .clip(RoundedCornerShape(10.dp)),
                textStyle = TextStyle(
                    color = basicColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                colors = TextFieldDefaults.textFieldColors(
                    disabledTextColor = Color.LightGray,
                    backgroundColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )

                )
        }
        Text(
            text = stringResource(R.string.serving_type),
            modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 13.dp),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        // Hosts the inflated number picker; it is shown at full width on a rounded white card.
        AndroidView(
            factory = factory,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(horizontal = 10.dp),
            update = {
            }
        )
        // The weighted spacer takes the spare height, which pushes the save and close actions to
        // the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Only the colour shows whether the input is valid; clicks still arrive when it is
        // disabled-looking.
        BasicButton(
            text = stringResource(R.string.save),
            buttonColor = (if (isValid.value) {
                basicColor
            } else {
                disabledBasicColor
            }
                    )
        ) {
            if (isValid.value) {
                // Mirrors the calorie readout: first the per-serving record for the picked measure
                // against the default, then scaling by the typed amount.
                val nutrition = Other().perServing(
                    commonFoodDetails,
                    pickerPosition.intValue,
                    defaultPosition,
                    servingInputValue.toDouble(),
                    commonFoodDetails.serving_qty,
                    commonFoodDetails.serving_weight_gram,
                    servingList.value
                )
                val newNut = Other().customServingCalculation(
                    nutrition,
                    pickerPosition.intValue,
                    defaultPosition,
                    servingInputValue.toDouble(),
                    commonFoodDetails.serving_unit,
                    commonFoodDetails.serving_weight_gram,
                    servingList.value
                )

                // Receives the fully scaled record; the dialog does not close itself here, so the
                // caller decides what happens next.
                onSave(newNut)
            }
        }
        // Closing uses a text with no ripple; it is padded above the bottom edge and calls onClose
        // through closeButton.
        Text(
            text = stringResource(R.string.close),
            modifier = Modifier
                .padding(bottom = 20.dp)
                .noRippleClickable(onClick = closeButton),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )

    }
}
