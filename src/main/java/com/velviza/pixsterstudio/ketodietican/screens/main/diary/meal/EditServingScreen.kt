/*
 * Shows a screen for changing the serving amount and unit of the food item held by the meal view
 * model, then saves the changes and moves on to the food details route. The item is read from the
 * view model's commonFoodItem state. The amount is typed into a digits-only text field. The unit
 * is chosen in a KetoNumberPicker inflated through AndroidView. The remembered servingList and
 * pickerPosition are shared between the picker's factory and the Save handler, so a picker index
 * always maps to the same label. Save writes quantity, unit, source and one serving entry into the
 * item, passes it to the view model, then navigates.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing
import com.velviza.pixsterstudio.ketodietican.oldcode.util.KetoNumberPicker
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.MainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.PurpleColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import kotlin.math.roundToInt
import unnamed.Screen

/**
 * Renders from mealViewModel.commonFoodItem. On save it mutates that item in place and hands it
 * back through setFoodSource and setFoodItem; nutritionViewModel is not read anywhere in this
 * body.
 */
@Composable
fun EditServingScreen(
    navController: NavController,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel,
) {
    val context = LocalContext.current
    // Collected as Compose state, so the name, brand, calories and default unit below recompose
    // when the view model emits a new item.
    val commonFoodItem = mealViewModel.commonFoodItem.collectAsState()
    // Starts at "1". The field's filter admits only digit characters, so "2.5" or "-1" is refused,
    // but an empty string passes because TextUtils.isDigitsOnly returns true for it.
    val servingInputValue = remember { mutableStateOf(TextFieldValue("1")) }
    // Index into servingList. Starting at 0 selects the "Default(...)" entry when the item has a
    // serving unit, otherwise the first label from the resource array.
    val pickerPosition = remember { mutableIntStateOf(0) }
    // Filled only inside the AndroidView factory. The Save handler indexes it with pickerPosition,
    // so the two must stay in the same order.
    val servingList = remember { ArrayList<String>() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ScreenHeader(
            title = stringResource(id = R.string.edit_serving),
            onBackClick = {
                navController.popBackStack()
            }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.padding(top = 44.dp, bottom = 46.dp)
            ) {
                Text(
                    text = commonFoodItem.value.food_name,
                    color = BasicColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)))
                Text(
                    text = commonFoodItem.value.brand_name,
                    modifier = Modifier.padding(top = 3.dp),
                    color = BasicColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)))
            }
            // Takes the remaining row width so the name and brand column stays at the start edge.
            Spacer(Modifier.weight(1f))

        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.calories),
                modifier = Modifier.padding(start = 13.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            // Shows calories_gram rounded to the nearest whole number, for example 12.6 becomes
            // "13".
            Text(
                text = commonFoodItem.value.calories_gram.roundToInt().toString(),
                modifier = Modifier.padding(end = 35.dp),
                color = PurpleColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp, vertical = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.serving),
                modifier = Modifier.padding(start = 13.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)))
            // An edit is applied only if the whole new text is digits; otherwise the previous
            // value stays and the keystroke has no visible effect.
            TextField(
                value = servingInputValue.value, onValueChange = {
                    if (TextUtils.isDigitsOnly(it.text)) servingInputValue.value = it
                }, modifier = Modifier
                    .width(100.dp)
                    .clip(RoundedCornerShape(10.dp)), colors = TextFieldDefaults.textFieldColors(
                    disabledTextColor = Color.LightGray,
                    backgroundColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                textStyle = TextStyle(
                    color = BasicColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                )
            )
        }
        Text(
            text = stringResource(id = R.string.serving_type),
            modifier = Modifier
                .align(alignment = Alignment.Start)
                .padding(start = 30.dp),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        Text(
            text = stringResource(id = R.string.no_scan_food),
            modifier = Modifier
                .align(alignment = Alignment.Start)
                .padding(horizontal = 30.dp, vertical = 2.dp),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )
        // The factory runs when the view is created. It appends the resource labels to
        // servingList, optionally prepends a default label, and sizes the picker to the list. For
        // example, 5 labels plus serving_unit "cup" give 6 entries, maxValue 5, with index 0
        // showing "Default(cup)".
        AndroidView(
            factory = {
                val view = LayoutInflater.from(it).inflate(R.layout.serving_layout, null, false)
                val servingPicker = view.findViewById<KetoNumberPicker>(R.id.serving)!!
                Log.d("servingListTAG", "EditServingScreen: ${servingList.size != 0}")
                val servingType = it.resources.getStringArray(R.array.new_serving_array)
                servingList.addAll(servingType)
                if (commonFoodItem.value.serving_unit.isNotEmpty()) {
                    // Inserting at index 0 shifts every resource label up by one, which is why
                    // position 0 is the default unit whenever serving_unit is non-empty.
                    servingList.add(0, "Default(${commonFoodItem.value.serving_unit})")
                }
                servingPicker.minValue = 0
                servingPicker.maxValue = servingList.size - 1
                servingPicker.displayedValues = servingList.toTypedArray()
                servingPicker.value = pickerPosition.intValue
                servingPicker.setOnValueChangedListener { _, _, _ ->
                    pickerPosition.intValue = servingPicker.value
                }

                view
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp, vertical = 10.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(horizontal = 10.dp), update = {
                val servingPicker = it.findViewById<KetoNumberPicker>(R.id.serving)

            })
        // Takes the leftover column height so the Save button sits at the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        BasicButton(text = stringResource(id = R.string.save).uppercase(), onClick = {
            if (servingInputValue.value.text.isEmpty()) return@BasicButton
            val serWeightGram = if (commonFoodItem.value.serving_weight_gram != 0.0) commonFoodItem.value.serving_weight_gram else 1.0
            commonFoodItem.value.serving_unit = servingList[pickerPosition.intValue]
            commonFoodItem.value.serving_qty =
                servingInputValue.value.text.toDouble()
            commonFoodItem.value.add_source = "openFood"
            commonFoodItem.value.servingArray =
                listOf(
                    CustomFoodServing(
                        servingList[pickerPosition.intValue],
                        servingInputValue.value.text.toDouble(), serWeightGram
                    )
                )
            mealViewModel.setFoodSource("openFood")
            mealViewModel.setFoodItem(commonFoodItem.value)
            navController.navigate(Screen.FoodDetails.route)
        })
    }
}
