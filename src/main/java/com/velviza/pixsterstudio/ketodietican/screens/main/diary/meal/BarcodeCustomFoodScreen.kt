/*
 * Lets the user review and complete a custom food entry built from a scanned barcode before moving
 * on to nutrition details. Fields start from the shared barcodeHashMap in MealViewModel, and each
 * text edit is written back to that map as well as to local state, so other destinations and a
 * rebuilt screen read the same values. Food category, standard portion and extra servings are
 * edited on other destinations reached through navigation, while the serving list itself lives in
 * customFoodServingList on the view model. Next stays disabled until brand, product, UPC and
 * category are all non-empty, and a tap copies the serving unit and quantity into the map before
 * navigating to the nutrition screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeEditDelete
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dividerGrayColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.gray_active_icon
import com.velviza.pixsterstudio.ketodietican.ui.theme.macronutritentColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.recentTabBackground
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import kotlinx.coroutines.launch
import unnamed.Screen

@Composable
fun BarcodeCustomFoodScreen(navController: NavHostController, mealViewModel: MealViewModel) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Interpolating the map value turns a missing key into the text "null", which is then swapped
    // for an empty string; a stored value that is literally the string "null" is blanked the same
    // way. remember computes this once each time the screen enters composition, so later map
    // changes show up only after the screen is rebuilt.
    val brandNameInputValue = remember {
        mutableStateOf(
            TextFieldValue(
                "${mealViewModel.barcodeHashMap.value["brand_name"]}".let { if (it!="null") it else "" }
            )
        )
    }
    val productNameInputValue = remember {
        mutableStateOf(
            TextFieldValue(
                "${mealViewModel.barcodeHashMap.value["food_name"]}".let { if (it!="null") it else "" }
            )
        )
    }
    val upcCodeInputValue = remember {
        mutableStateOf(
            TextFieldValue(
                "${mealViewModel.barcodeHashMap.value["food_upc_code"]}".let { if (it!="null") it else "" }
            )
        )
    }
    // The category is read from the "food_group" key and kept as a plain String rather than a
    // TextFieldValue, because it is only shown here and never typed.
    val foodCategory = remember {
        mutableStateOf("${mealViewModel.barcodeHashMap.value["food_group"]}".let { if (it!="null") it else "" })
    }
    // The quantity falls back to "100" when the key is absent, and nothing on this screen changes
    // it afterwards; if the map already holds a Double such as 100.0, this becomes the text
    // "100.0".
    val servingQuantity = remember {
        mutableStateOf("${mealViewModel.barcodeHashMap.value["serving_q"]}".let { if (it!="null") it else "100" })
    }
    // Assigned on every recomposition from the current field values, so this state is effectively
    // derived and its starting false is overwritten during the first composition.
    val nextEnabled = remember { mutableStateOf(false) }
    // Next is only enabled once every required field has a value
    nextEnabled.value = checkAllRequiredValue(brandNameInputValue.value.text,productNameInputValue.value.text,upcCodeInputValue.value.text,foodCategory.value)
    // Keyed on Unit, so the log runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        Log.d("CustomBarcodeTAG", "BarcodeCustomFoodScreen: ${mealViewModel.barcodeHashMap.value["food_group"]}")

    }
    Column(
        modifier = Modifier.fillMaxSize()
            .background(backgroundColor)
            .systemBarsPadding()
            , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            Image(painter = painterResource(R.drawable.ic_back), contentDescription = "backFromBarcodeCustomFood",
                modifier = Modifier.noRippleClickable {
                    // Back navigation is delegated to DateUtil.GoBack; nothing is cleared on the
                    // way out, so edits already copied into barcodeHashMap stay there.
                    DateUtil.GoBack(navController)
                })
            Text(text = context.resources.getString(R.string.custom_food),
                modifier = Modifier.padding(start = 12.dp),
                fontFamily = gothamBold,
                color = fontBlack,
                fontSize = 20.sp)
        }
        // weight(1f) gives the scrolling form only the height left after the header and the Next
        // button, which keeps the button pinned at the bottom while the form scrolls.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {

            TitleWithTextField(
                context.resources.getString(R.string.brand_name),
                brandNameInputValue.value,
                placeHolder = context.resources.getString(R.string.required),
                onValueChange = {

                    mealViewModel.barcodeHashMap.value["brand_name"] = it.text
                    brandNameInputValue.value = it
                }
            )
            TitleWithTextField(
                context.resources.getString(R.string.product_name),
                productNameInputValue.value,
                placeHolder = context.resources.getString(R.string.required),
                onValueChange = {
                    mealViewModel.barcodeHashMap.value["food_name"] = it.text
                    productNameInputValue.value = it
                }
            )
            Row(modifier = Modifier
                .fillMaxWidth().height(50.dp).padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(text = context.resources.getString(R.string.food_category), modifier = Modifier.padding(start = 15.dp),
                    fontFamily = gothamBold, color = fontBlack, fontSize = 16.sp)
                // The same emptiness test drives text, color and font. An empty category shows the
                // select prompt in the lighter book font, while a chosen value is shown in bold in
                // the basic color.
                Text(text = if(foodCategory.value.isEmpty()) "${context.resources.getString(R.string.select_)}" else foodCategory.value,
                    modifier = Modifier.padding(end = 15.dp).noRippleClickable {
                        // The "{from}" placeholder in the route is filled with
                        // "BarcodeCustomFood", so the category screen receives this caller name as
                        // its argument.
                        navController.navigate(Screen.BarcodeFoodCategoryScreen.route.replace("{from}", "BarcodeCustomFood"))
                    },
                    color = if(foodCategory.value.isEmpty()) gray_active_icon else basicColor,
                    fontFamily = if(foodCategory.value.isEmpty()) gothamBook else gothamBold, fontSize = 12.sp
                )
            }
            TitleWithTextField(
                context.resources.getString(R.string.upc_code),
                upcCodeInputValue.value,
                placeHolder = context.resources.getString(R.string.required),
                onValueChange = {
                    mealViewModel.barcodeHashMap.value["food_upc_code"] = it.text
                    upcCodeInputValue.value = it
                }
            )

            Text(text = context.resources.getString(R.string.serving),
                fontFamily = gothamBold, color = fontBlack, fontSize = 16.sp, modifier = Modifier.padding(start = 29.dp, top = 18.dp))
            Column(modifier = Modifier
                .padding(start = 16.dp, top = 10.dp, end = 16.dp).fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp)).background(Color.White),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 13.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Text(text = context.resources.getString(R.string.standard_portion), fontSize = 14.sp, fontFamily = gothamMedium, color = fontBlack)
                        Row(modifier = Modifier.noRippleClickable {
                            // BarcodeStandardPortionNavigation returns something callable, and the
                            // trailing () invokes it at once inside a coroutine from the screen's
                            // scope.
                            coroutineScope.launch {
                                BarcodeStandardPortionNavigation(navController)()
                            }
                        }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            // Shows the quantity fixed when the screen was composed next to the
                            // unit read from the view model at each composition, e.g. "100" and
                            // "g" display as "100 g".
                            Text(text = "${servingQuantity.value} ${mealViewModel.servingUnit.value}",
                                fontSize = 14.sp, fontFamily = gothamBold, color = basicColor)
                            Image(painter = painterResource(R.drawable.ic_edit_pen), contentDescription = "editServingPen",
                                modifier = Modifier.padding(start = 7.dp),
                                colorFilter = ColorFilter.tint(basicColor))
                        }
                    }
                    Text(text = context.resources.getString(R.string.you_have_to), modifier = Modifier.padding(start = 13.dp, end = 22.dp, bottom = 20.dp),
                        color = macronutritentColor, fontSize = 12.sp, fontFamily = gothamBook)
                    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // Each row's lambdas capture the index they were built with, and the edit,
                        // delete and row text all index back into customFoodServingList. Removing
                        // index 1 of three items shifts the former index 2 down to index 1.
                        mealViewModel.customFoodServingList.forEachIndexed { index, customFoodServing ->
                            SwipeEditDelete(
                                onEdit = {
                                    Log.d("SwipeEditDeleteTAG", "Edit: ${mealViewModel.customFoodServingList[index]}");
                                    mealViewModel.editFoodServingIndex.intValue = index
                                    mealViewModel.servingName.value = mealViewModel.customFoodServingList[index].measure
                                    navController.navigate(Screen.BarcodeFoodServingScreen.route.replace("{from}","Edit Serving"))
                                                  },
                                onDelete = {
                                    Log.d("SwipeEditDeleteTAG", "Delete: ");
                                    mealViewModel.customFoodServingList.removeAt(index)
                                },
                                content = {
                                    Row(modifier = Modifier.fillMaxWidth().height(40.dp).background(Color.White).padding(horizontal = 12.dp).noRippleClickable {

                                    }
                                        , horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                                        Text(text = mealViewModel.customFoodServingList[index].measure,
                                            color = fontBlack, fontSize = 14.sp, fontFamily = gothamBold)
                                        // Every row uses the shared servingUnit, so all servings
                                        // display in one unit; a measure "Cup" with serving_weight
                                        // 240 and unit "g" shows as "Cup" and "240 g".
                                        Text(text = "${mealViewModel.customFoodServingList[index].serving_weight} ${mealViewModel.servingUnit.value}",
                                            color = dividerGrayColor, fontSize = 14.sp, fontFamily = gothamMedium)
                                    }

                                }
                            )
                        }
                    }
                    Row(modifier = Modifier.fillMaxWidth()
                        .height(50.dp).clip(RoundedCornerShape(10.dp))
                        .background(recentTabBackground)
                        .border(0.5.dp, basicColor,RoundedCornerShape(10.dp))
                        .noRippleClickable {
                            coroutineScope.launch {
                                // foodCategory is passed as the state holder itself rather than
                                // its string, so the callee can read or change the current
                                // category. As with the portion row, the returned action is
                                // invoked at once in a coroutine.
                                BarcodeAddServingNavigation(
                                    mealViewModel,
                                    navController, foodCategory
                                )()
                            }

                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                            Image(painter = painterResource(R.drawable.ic_add_white),
                                contentDescription = "addServingIcon", modifier = Modifier.padding(10.dp).width(30.dp).height(30.dp)
                                    .clip(RoundedCornerShape(8.dp)).background(basicColor))
                            Text(text = context.resources.getString(R.string.add_serving), modifier = Modifier.padding(start = 14.dp), color = basicColor, fontSize = 15.sp, fontFamily = gothamBold)
                    }
            }
        }
        // The button stays disabled until checkAllRequiredValue passes, and its background color
        // follows the same flag.
        BasicButton(text = stringResource(R.string.next),
            backgroundColor = if (nextEnabled.value) basicColor else disabledBasicColor,
            enabled = nextEnabled.value, onClick = {
            mealViewModel.barcodeHashMap.value["serving_unit"] = mealViewModel.servingUnit.value
            mealViewModel.barcodeHashMap.value["serving_q"] = servingQuantity.value.toDouble()
            mealViewModel.barcodeHashMap.value["serving_weight_gram"] = servingQuantity.value.toDouble()
            navController.navigate(Screen.BarcodeNutritionInformationScreen.route)
        })
    }
}

/**
 * Returns true only when all four strings are non-empty. Whitespace counts as a value, so (" ",
 * "Bar", "123", "Snacks") passes, while an empty category fails even when the other three are
 * filled.
 */
fun checkAllRequiredValue(brandName:String,productName:String,upcCode:String,foodCategory:String) :Boolean {
    return brandName.isNotEmpty() && productName.isNotEmpty() && upcCode.isNotEmpty() && foodCategory.isNotEmpty()
}
