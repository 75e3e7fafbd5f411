/*
 * Builds the screen where a user puts together a custom meal from the ingredients held in the meal
 * view model's customMealIngredients list, names it, picks an emoji and a serving count, and saves
 * it. The meal's totals are summed from that shared list on every recomposition, and the carb
 * figures follow the carb type setting read from the data store view model. "Add meal item" sets
 * the meal action and navigates to food search, and adding ingredients to the list happens off
 * this screen. Done calls addCustomMeal. When customMealFlow reports success, each ingredient is
 * uploaded under the meal name, the list and flows are cleared, and the screen pops.
 * IngredientItem draws one row of the ingredient list.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.EmojiList
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicColorButton
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.EmojiGrid
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeEditDelete
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithEmoji
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField
import com.velviza.pixsterstudio.ketodietican.ui.theme.getBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.getDisabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.getMainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.getPurpleColor
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import unnamed.Screen

@Composable
fun CreateCustomMealScreen(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel,
    nutritionViewModel: NutritionViewModel,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Supplies the starting name, serving and emoji, but only when the action is
    // "updateCustomMeal" at the moment the saveable fields below are first created.
    val editCustom = mealViewModel.editCustomMealData

    val carbsType by dataStoreViewModel.carbType.collectAsState()
    val customMealFlow = mealViewModel.customMealFlow.collectAsState()

    val addMealIngredientFlow = mealViewModel.addMealIngredientFlow.collectAsState()

    val action = mealViewModel.action.collectAsState()
    val customMealIngredients = mealViewModel.customMealIngredients
    // Summed again on every recomposition, so the totals shown below and the data passed to
    // addCustomMeal always come from the list's current contents.
    val ingredientData = Other().ingredientModelAddition(customMealIngredients)
    var totalCarbs by remember { mutableDoubleStateOf(0.0) }
    // Either "NC" or "Net Carb" selects net carbs. Any other value, including a setting that has
    // not loaded yet, falls back to total carbs. The result is rounded to one decimal place by
    // FormatConverter.
    totalCarbs =
        if (carbsType == "NC" || carbsType == "Net Carb") FormatConverter.oneDecimalDouble(ingredientData.net_carb_gram)
        else FormatConverter.oneDecimalDouble(ingredientData.carbs_gram)
    // The fixed set offered in the emoji sheet. Entry 0 is the default for a new meal.
    val emojiList = listOf(
        EmojiList("\uD83C\uDF7D\uFE0F"),
        EmojiList("\uD83E\uDD59"),
        EmojiList("\uD83C\uDF73"),
        EmojiList("\uD83E\uDD58"),
        EmojiList("\uD83C\uDF72"),
        EmojiList("\uD83E\uDD57"),
        EmojiList("\uD83C\uDF5A"),
        EmojiList("\uD83C\uDF71"),
        EmojiList("\uD83C\uDF5B"),
        EmojiList("\uD83C\uDF5C"),
    )

    val focusManager = LocalFocusManager.current
    // Saveable, so the typed name survives configuration changes and saved-state restoration. The
    // initial value is computed only when no saved value exists, which means the action check runs
    // once.
    var mealNameInputValue by rememberSaveable {
        mutableStateOf(
            if (action.value == "updateCustomMeal") editCustom.meal_name else ""
        )
    }
    var servingInputValue by rememberSaveable {
        mutableStateOf(
            if (action.value == "updateCustomMeal") editCustom.serving.toString() else ""
        )
    }
    var mealNameSelection by remember { mutableStateOf(TextRange(mealNameInputValue.length)) }
    var servingSelection by remember { mutableStateOf(TextRange(servingInputValue.length)) }


    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )


    // The same rule as the two text fields: an update takes the saved meal's emoji, and anything
    // else starts on the first entry of emojiList.
    var emojiSelected by rememberSaveable {
        mutableStateOf(
            if (action.value == "updateCustomMeal") editCustom.emoji else emojiList[0].icon
        )
    }

    // Only colours the Done button. The Done handler checks it again and also requires at least
    // one ingredient.
    var isValid by remember { mutableStateOf(false) }
    isValid = mealNameInputValue.isNotBlank() && servingInputValue.isNotBlank()

    // Effects run after composition, so the saveable initializers above have already read the
    // action before it is reset here. Because of this order, an update prefill happens once and is
    // not re-applied.
    LaunchedEffect(Unit) {

        mealViewModel.setMealAction("")
    }

    // System back empties the pending ingredient list and also resets the view model's data flows,
    // which the header's back arrow does not do.
    BackHandler {
        mealViewModel.customMealIngredients.clear()
        navController.popBackStack()
        mealViewModel.clearDataFlow()
    }


    // Drag gestures are disabled. The sheet is opened from the emoji row and hidden in code once
    // an emoji is picked.
    ModalBottomSheetLayout(
        sheetContent = {
            EmojiGrid(
                emojiList = emojiList,
                selectedEmoji = emojiSelected,
                boxHeight = 0.6f,
                itemSelected = {
                    emojiSelected = it
                    coroutineScope.launch {

                        modalBottomSheetState.hide()
                    }
                }
            )
        },
        modifier = Modifier,
        sheetState = modalBottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(getMainBackGroundColor())
                .systemBarsPadding()

        ) {
            // Clears the ingredients before popping but leaves the data flows as they are.
            ScreenHeader(
                stringResource(R.string.custom_meal),
                onBackClick = {
                    mealViewModel.customMealIngredients.clear()
                    navController.popBackStack()
                }
            )
            // weight(1f) lets the scrolling area take the leftover height, so the Done button
            // stays pinned below it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {

                TitleWithTextField(
                    title = stringResource(id = R.string.meal_name),
                    value = TextFieldValue(mealNameInputValue, mealNameSelection),
                    placeHolder = stringResource(id = R.string.required),
                    fontSize = 14.sp,
                    onValueChange = {
                        mealNameInputValue = it.text
                        mealNameSelection = it.selection
                    },
                )

                TitleWithEmoji(
                    stringResource(id = R.string.select_emoji),
                    emoji = emojiSelected,
                ) {

                    // Focus is cleared first so the keyboard does not stay open over the sheet.
                    focusManager.clearFocus()
                    coroutineScope.launch {

                        modalBottomSheetState.show()
                    }


                }
                TitleWithTextField(
                    title = stringResource(id = R.string.serving),
                    value = TextFieldValue(servingInputValue, servingSelection),
                    placeHolder = "0",
                    fontSize = 14.sp,
                    keyboardType = KeyboardType.Number,
                    onValueChange = {
                        servingInputValue = it.text
                        servingSelection = it.selection
                    },
                )
                // A read-only field that shows carbs per serving, worked out from the meal total
                // and the serving text.
                TitleWithTextField(
                    title = if (carbsType == "NC" || carbsType == "Net Carb")
                        stringResource(id = R.string.netcarbs_per_serving)
                    else
                        stringResource(id = R.string.carbs_per_serving),
                    value = TextFieldValue(
                        if (servingInputValue.toDoubleOrNull() != null){
                            // The serving is truncated to an integer only for this zero test. For
                            // example, a total of 12.0 with serving "4" shows 3.0. Serving "0" or
                            // "0.5" truncates to 0, so the undivided total is shown. Empty or "."
                            // also shows the total.
                            if (servingInputValue.toDouble().toInt() != 0){
                                val carb = totalCarbs/(servingInputValue.toDouble())
                                FormatConverter.oneDecimalDouble(carb).toString()
                            }
                            else totalCarbs.toString()

                        }
                        else totalCarbs.toString()
                                       ),
                    placeHolder = "0",
                    fontSize = 14.sp,
                    isEditable = false

                )
                // The label text here is fixed English rather than a string resource.
                TitleWithTextField(
                    title = if (carbsType == "NC" || carbsType == "Net Carb") "Total Net Carbs" else "Total Carbs",
                    value = TextFieldValue(totalCarbs.toString()),
                    placeHolder = "0",
                    fontSize = 14.sp,
                    isEditable = false
                )

                // The white card holding the ingredient rows and the add button. Its vertical
                // padding is dropped when the list is empty, so only the button shows.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 17.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(Color.White)
                ) {
                    Column(
                        modifier = Modifier.padding(
                            vertical = if (customMealIngredients.isNotEmpty()) 15.dp else 0.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Each row can be swiped. Edit does nothing, and delete removes that
                        // ingredient from the view model's list.
                        customMealIngredients.forEach { ingredient ->

                            Box(modifier = Modifier.padding(horizontal = 10.dp)) {

                                SwipeEditDelete(onEdit = {}, onDelete = {

                                    mealViewModel.customMealIngredients.remove(ingredient)
                                }) {
                                    IngredientItem(ingredient = ingredient)

                                }

                            }
                            // Places a divider between rows by comparing each row with the list's
                            // last element.
                            if (ingredient != customMealIngredients.last()) BasicDivider()


                        }
                    }

                    BasicColorButton(
                        title = stringResource(R.string.add_meal_item)
                    ) {
                        // Requires a name and serving before leaving, so those fields are filled
                        // when the user comes back. The action is set before navigating, so it is
                        // already in place when the search destination opens.
                        if (mealNameInputValue.isNotBlank() && servingInputValue.isNotBlank()) {
                            mealViewModel.setMealAction("addCustomMealItem")
                            if (action.value != "updateCustomMeal") mealViewModel.setAction("add")
                            navController.navigate(Screen.AddIngredients.route)
                        } else {
                            Toast.makeText(context, "Please enter meal name and serving", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // The macro breakdown and nutrition facts appear only once at least one ingredient
                // exists.
                if (customMealIngredients.isNotEmpty()) {
                    // Calories come from grams using 4 per gram of carbs, 9 of fat and 4 of
                    // protein. For example, 10 g carbs, 5 g fat and 20 g protein gives 40 + 45 +
                    // 80 = 165. The percentages are then about 24.2, 27.3 and 48.5. A zero total
                    // yields 0.0 for each instead of dividing by zero.
                    val totalCal = ingredientData.carbs_gram * 4 + ingredientData.fat_gram * 9 +
                            ingredientData.protein_gram * 4
                    MacronutrientsView(
                        if (totalCal != 0.0) (ingredientData.carbs_gram * 4 * 100) / totalCal else 0.0,
                        if (totalCal != 0.0) (ingredientData.fat_gram * 9 * 100) / totalCal else 0.0,
                        if (totalCal != 0.0) (ingredientData.protein_gram * 4 * 100) / totalCal else 0.0
                    )
                    // Added sugars and iodine are always passed as "0.0". Every other value comes
                    // from the summed ingredient data.
                    NutritionFactsView(
                        calories = ingredientData.calories,
                        totalFat = ingredientData.totalFat,
                        saturatedFat = ingredientData.saturatedFat,
                        polyunsaturatedFat = ingredientData.polyunsaturatedFat,
                        monounsaturatedFat = ingredientData.monounsaturatedFat,
                        transFat = ingredientData.transFat,
                        totalCarbs = ingredientData.totalCarbs,
                        netCarbs = ingredientData.netCarbs,
                        diabeticCarbs = ingredientData.diabeticCarbs,
                        fiber = ingredientData.fiber,
                        sugar = ingredientData.sugar,
                        addedSugar = "0.0",
                        sugarAlcohols = ingredientData.sugarAlcohols,
                        protein = ingredientData.protein,
                        cholesterol = ingredientData.cholesterol,
                        sodium = ingredientData.sodium,
                        vitaminA = ingredientData.vitaminA,
                        vitaminB1 = ingredientData.vitaminB1,
                        vitaminB2 = ingredientData.vitaminB2,
                        vitaminB3 = ingredientData.vitaminB3,
                        vitaminB6 = ingredientData.vitaminB6,
                        vitaminB12 = ingredientData.vitaminB12,
                        vitaminC = ingredientData.vitaminC,
                        vitaminD = ingredientData.vitaminD,
                        vitaminE = ingredientData.vitaminE,
                        vitaminK = ingredientData.vitaminK,
                        calcium = ingredientData.calcium,
                        iron = ingredientData.iron,
                        potassium = ingredientData.potassium,
                        zinc = ingredientData.zinc,
                        copper = ingredientData.copper,
                        caffeine = ingredientData.IsCaffeine,
                        folate = ingredientData.folate,
                        manganese = ingredientData.manganese,
                        pantothenicAcid = ingredientData.pantothenicAcid,
                        phosphorus = ingredientData.phosphorus,
                        selenium = ingredientData.selenium,
                        alcohol = "0.0",
                        water = ingredientData.water,
                        foodSource = "customMeal"
                    )
                }


            }
            // The colour reflects only the name and serving check. The click handler decides
            // whether saving actually happens.
            BasicButton(
                text = stringResource(id = R.string.done),
                backgroundColor = if (isValid) getBasicColor() else getDisabledBasicColor()
            ) {
                // Saves with the serving as raw text and the summed ingredient data. The result
                // arrives through customMealFlow below.
                if (isValid && customMealIngredients.isNotEmpty()) {
                    mealViewModel.addCustomMeal(
                        mealNameInputValue,
                        emojiSelected,
                        servingInputValue,
                        ingredientData
                    )
                } else {
                    Toast.makeText(context, "Please fill in all fields", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Evaluated on every recomposition. While saving, the loader is drawn over the whole screen.
    when (val response = customMealFlow.value) {
        Resource.Loading -> {
            LoaderComposable()
        }

        // Once the meal is saved, upload each of its ingredients under the meal name
        is Resource.Success -> LaunchedEffect(Unit) {
            // Each ingredient is sent with its id and an upload model converted by Other. The
            // shared list is cleared only after the loop, so every ingredient is visited.
            customMealIngredients.forEach {ingredient ->


                mealViewModel.addMealIngredient(
                    ingredient.id,
                    Other().ingredientModelToIngredientUpload(ingredient),
                    mealNameInputValue
                )



            }
            // Clearing the list and the flows before popping leaves the view model empty for the
            // next custom meal.
            mealViewModel.customMealIngredients.clear()
            mealViewModel.clearDataFlow()
            navController.popBackStack()

        }

        is Resource.Failure -> LaunchedEffect(Unit) {
            // The failure is shown as a toast and logged. The screen stays open so the user can
            // retry with Done.
            Toast.makeText(context, response.exception.message, Toast.LENGTH_SHORT).show()
            Log.d("Error", response.exception.message.toString())
        }

        else -> {}
    }

    // Tracks the per-ingredient uploads started above. Loading only logs and draws nothing.
    when (val response = addMealIngredientFlow.value) {
        is Resource.Failure -> LaunchedEffect(Unit) {
            Toast.makeText(context, response.exception.message, Toast.LENGTH_SHORT).show()
            Log.d("Error", response.exception.message.toString())
        }

        Resource.Loading -> {
            Log.d("Loading", "Loading...")
        }

        is Resource.Success -> LaunchedEffect(Unit) {
            // Resets the data flows after an ingredient upload succeeds.
            mealViewModel.clearDataFlow()
        }

        else -> {}
    }


}

/**
 * Draws one ingredient row: an emoji chosen by EmojiHelper from the food name, the name, the
 * serving quantity and unit, and the rounded calories.
 */
@Composable
fun IngredientItem(ingredient: IngredientModel) {
    val emoji = EmojiHelper().getEmoji(ingredient.food_name)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Text(
            emoji,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFF4F3F4))
                .padding(10.dp),
            textAlign = TextAlign.Center
        )
        // weight(3f) gives the name column the spare width, so the calorie column stays at its
        // natural size on the right.
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(3f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                ingredient.food_name,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            Text(
                "${ingredient.serving_q} ${ingredient.serving_unit}",
                color = Color(0xFF616161),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // roundToInt rounds half values up, so 152.5 shows as 153.
            Text(
                ingredient.calories_gram.roundToInt().toString(),
                color = getPurpleColor(),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            Text(
                "Cal",
                color = getPurpleColor(),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
        }

    }
}
