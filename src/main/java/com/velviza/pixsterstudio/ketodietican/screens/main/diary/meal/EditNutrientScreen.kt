/*
 * Shows an editable nutrient table for the food item held by the meal view model, and writes the
 * typed values back into that item when the user taps Done. EditNutrientScreen builds one row per
 * nutrient from the item's current values, plus three group headings that take no input. It hands
 * the rows to EditNutritionSection, which lays them out and gives each row its own scroll
 * requester. EditNutritionTextField renders a single row and filters keystrokes before they reach
 * the row's inputValue state. The back arrow and Done both set the meal view model's food source
 * first, but only Done copies the edited values into the item and stores it on
 * mealViewModel.foodItem before popping the screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject

import kotlinx.coroutines.launch

/**
 * Reads the current food item from commonFoodItem and turns it into editable rows. On Done it
 * folds each row back into the same item object through FormatConverter.editNutritionCalculation,
 * selected by the row's key string. The back arrow only settles the food source and leaves the
 * item's numbers as they were.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EditNutrientScreen(navController: NavHostController,mealViewModel: MealViewModel,nutritionViewModel: NutritionViewModel) {

    // The Done handler assigns straight into the properties of the object this state holds, so the
    // item inside commonFoodItem is changed in place rather than replaced by a new value.
    val foodItem= mealViewModel.commonFoodItem.collectAsState()
    val screenValue = mealViewModel.screenValue.collectAsState()
    // Row order is display order. Each editable row pairs a localized label, the item's current
    // value and the key string that Done passes to editNutritionCalculation for that nutrient;
    // Done pairs each key with the property of the same name. The Vitamins, Minerals and Other
    // rows pass isTextFieldAvailable = false and act as bold group headings with no input.
    val nutritionEditList = listOf<EditNutrition>(

        EditNutrition(
            stringResource(id = R.string.calories),
            foodItem.value.calories_gram,
            "calories_gram",
            isBold = true
        ),
        EditNutrition(
            stringResource(id = R.string.total_fat),
            foodItem.value!!.fat_gram,
            "fat_gram",
            isBold = true
        ),
        EditNutrition(
            stringResource(id = R.string.saturated_fat_),
            foodItem.value!!.saturated_fat_gram,
            "saturated_fat_gram"
        ),
        EditNutrition(
            stringResource(id = R.string.polyunsaturated_),
            foodItem.value!!.polyunsaturated_fat_gram,
            "polyunsaturated_fat_gram"
        ),
        EditNutrition(
            stringResource(id = R.string.monounsaturated_),
            foodItem.value!!.monounsaturated_fat_gram,
            "monounsaturated_fat_gram"
        ),
        EditNutrition(
            stringResource(id = R.string.trans_fat_),
            foodItem.value!!.trans_fat_gram,
            "trans_fat_gram"
        ),
        EditNutrition(
            stringResource(id = R.string.total_carbs),
            foodItem.value!!.carbs_gram,
            "carbs_gram",
            isBold = true
        ),

        EditNutrition(
            stringResource(id = R.string.fiber),
            foodItem.value!!.fiber_gram,
            "fiber_gram"
        ),
        EditNutrition(
            stringResource(id = R.string.sugar),
            foodItem.value!!.sugar_gram,
            "sugar_gram"
        ),
        EditNutrition(
            stringResource(id = R.string.protein),
            foodItem.value!!.protein_gram,
            "protein_gram",
            isBold = true
        ),
        EditNutrition(
            stringResource(id = R.string.cholesterol),
            foodItem.value!!.cholesterol_gram,
            "cholesterol_gram",
            isBold = true
        ),
        EditNutrition(
            stringResource(id = R.string.sodium),
            foodItem.value!!.sodium_gram,
            "sodium_gram",
            isBold = true
        ),
        EditNutrition( stringResource(id = R.string.vitamins), isBold = true, isTextFieldAvailable = false),
        EditNutrition(
            stringResource(id = R.string.vitamin_a),
            foodItem.value!!.vitamina_gram,
            "vitamina_gram"
        ),
        EditNutrition(
            stringResource(id = R.string.vitamin_b1),
            foodItem.value!!.vitamin_b1_gram,
            "vitamin_b1_gram"
        ),
        EditNutrition(
            stringResource(id = R.string.vitamin_b2),
            foodItem.value!!.vitamin_b2_gram,
            "vitamin_b2_gram"
        ),

        EditNutrition(
            stringResource(id = R.string.vitamin_b3),
            foodItem.value!!.vitamin_b3_gram,
            "vitamin_b3_gram"
        ),
        EditNutrition(stringResource(id = R.string.vitamin_b6), foodItem.value!!.vitamin_b6_gram, "vitamin_b6_gram"),
        EditNutrition(stringResource(id = R.string.vitamin_b12),foodItem.value!!.vitamin_b12_gram, "vitamin_b12_gram"),
        EditNutrition(stringResource(id = R.string.vitamin_c),foodItem.value!!.vitaminc_gram,"vitaminc_gram"),
        EditNutrition(stringResource(id = R.string.vitamin_d),foodItem.value!!.vitamind_gram,"vitamind_gram"),
        EditNutrition(stringResource(id = R.string.vitamin_e),foodItem.value!!.vitamine_gram,"vitamine_gram"),
        EditNutrition(stringResource(id = R.string.vitamin_k),foodItem.value!!.vitamink_gram,"vitamink_gram"),
        EditNutrition(stringResource(id = R.string.minerals), isBold = true, isTextFieldAvailable = false),
        EditNutrition(stringResource(id = R.string.calcium),foodItem.value!!.calcium_gram,"calcium_gram"),
        EditNutrition(stringResource(id = R.string.iron),foodItem.value!!.iron_gram,"iron_gram"),
        EditNutrition(stringResource(id = R.string.potassium),foodItem.value!!.potassium_gram,"potassium_gram"),
        EditNutrition(stringResource(id = R.string.zinc),foodItem.value!!.zinc_gram,"zinc_gram"),
        EditNutrition(stringResource(id = R.string.other), isBold = true, isTextFieldAvailable = false),
        EditNutrition(stringResource(id = R.string.copper),foodItem.value!!.copper_gram,"copper_gram"),
        EditNutrition(stringResource(id = R.string.caffeine),foodItem.value!!.caffeine_gram,"caffeine_gram"),
        EditNutrition(stringResource(id = R.string.folate),foodItem.value!!.folate_gram,"folate_gram"),
        EditNutrition(stringResource(id = R.string.manganese),foodItem.value!!.manganese_gram,"manganese_gram"),
        EditNutrition(stringResource(id = R.string.pantothenic_acid),foodItem.value!!.pantothenic_acid_gram,"pantothenic_acid_gram"),
        EditNutrition(stringResource(id = R.string.phosphorus),foodItem.value!!.phosphorus_gram,"phosphorus_gram"),
        EditNutrition(stringResource(id = R.string.selenium),foodItem.value!!.selenium_gram,"selenium_gram"),
        EditNutrition(stringResource(id = R.string.alcohol),foodItem.value!!.alcohol_gram,"alcohol_gram"),
        EditNutrition(stringResource(id = R.string.water),foodItem.value!!.water_gram,"water_gram"),

    )

    // Keys in row order, handed together with the rows to every editNutritionCalculation call in
    // Done; the heading rows contribute whatever fieldValue they were built with.
    val fields = nutritionEditList.map { it.fieldValue }
    // Scope tied to this screen's composition; the scroll requests launched on field focus run on
    // it and are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val netCarbs: Double = foodItem!!.value.carbs_gram - foodItem.value.net_carb_gram

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
    ) {
        // Leaving by the back arrow sets the food source but copies none of the edited values into
        // the item.
        ScreenHeader(
            title = stringResource(id = R.string.nutrition_edit),
            onBackClick = {
                if (foodItem.value!!.food_id == "") {
                    // When food_id is empty and the item was not added from a restaurant, common
                    // food details are requested by name through a JSON object whose query
                    // property is the food name, and the source becomes "common". A restaurant
                    // item keeps its own add_source.
                    if (foodItem.value!!.add_source != "Restaurant") {
                        val `object` = JsonObject()
                        `object`.addProperty("query", foodItem.value!!.food_name)
                        nutritionViewModel.getCommonFoodDetails(`object`)
                        mealViewModel.foodSource.value = "common"
                    }else{
                        mealViewModel.foodSource.value = foodItem.value!!.add_source
                    }
                }else{
                    // An item that has a food_id keeps its add_source as the food source.
                    mealViewModel.foodSource.value = foodItem.value!!.add_source
                }
                navController.popBackStack()

            }
        )
        // White rounded card holding the rows. weight(1f) gives it the height left after the
        // header and the Done button, so the button stays at the bottom while only this part
        // scrolls, and imePadding shrinks the scrollable area above the soft keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
                .clip(
                    RoundedCornerShape(15.dp)
                )
                .background(Color.White)
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .imePadding()
        ) {
            // Every field registers with a requester of its own, and focus on a field launches
            // bringIntoView for that field on the screen's remembered scope so the card scrolls
            // while the keyboard is shown.
            EditNutritionSection(nutritionEditList = nutritionEditList) { requester ->
                scope.launch {
                    requester.bringIntoView()
                }
            }

        }
        // Done repeats the back arrow's food-source choice, then overwrites every nutrient on the
        // item with what editNutritionCalculation derives from the rows for that key.
        // net_carb_gram is the carbs result minus the fiber result; if those come to 12.0 and 5.0
        // it becomes 7.0. Both are read from the rows, not from the item, so the order of the
        // assignments does not change it. The caffeine row fills both caffeine_gram and caffeine.
        // The item is then stored on mealViewModel.foodItem before the screen is popped.
        BasicButton(text =  stringResource(id = R.string.done), onClick = {
            if (foodItem.value!!.food_id == "") {
                if (foodItem.value!!.add_source != "Restaurant") {
                    val `object` = JsonObject()
                    `object`.addProperty("query", foodItem.value!!.food_name)
                    nutritionViewModel.getCommonFoodDetails(`object`)
                    mealViewModel.foodSource.value = "common"
                }else{
                    mealViewModel.foodSource.value = foodItem.value!!.add_source
                }
            }else{
                mealViewModel.foodSource.value = foodItem.value!!.add_source
            }

            foodItem.value!!.calories_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"calories_gram")
            foodItem.value!!.fat_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"fat_gram")
            foodItem.value!!.saturated_fat_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"saturated_fat_gram")
            foodItem.value!!.polyunsaturated_fat_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"polyunsaturated_fat_gram")
            foodItem.value!!.monounsaturated_fat_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"monounsaturated_fat_gram")
            foodItem.value!!.trans_fat_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"trans_fat_gram")
            foodItem.value!!.net_carb_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"carbs_gram")-FormatConverter.editNutritionCalculation(nutritionEditList,fields,"fiber_gram")
            foodItem.value!!.carbs_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"carbs_gram")
            foodItem.value!!.fiber_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"fiber_gram")
            foodItem.value!!.sugar_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"sugar_gram")
            foodItem.value!!.protein_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"protein_gram")
            foodItem.value!!.cholesterol_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"cholesterol_gram")
            foodItem.value!!.sodium_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"sodium_gram")
            foodItem.value!!.vitamina_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitamina_gram")
            foodItem.value!!.vitamin_b1_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitamin_b1_gram")
            foodItem.value!!.vitamin_b2_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitamin_b2_gram")
            foodItem.value!!.vitamin_b3_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitamin_b3_gram")
            foodItem.value!!.vitamin_b6_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitamin_b6_gram")
            foodItem.value!!.vitamin_b12_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitamin_b12_gram")
            foodItem.value!!.vitaminc_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitaminc_gram")
            foodItem.value!!.vitamind_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitamind_gram")
            foodItem.value!!.vitamine_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitamine_gram")
            foodItem.value!!.vitamink_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"vitamink_gram")
            foodItem.value!!.calcium_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"calcium_gram")
            foodItem.value!!.iron_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"iron_gram")
            foodItem.value!!.potassium_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"potassium_gram")
            foodItem.value!!.zinc_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"zinc_gram")
            foodItem.value!!.copper_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"copper_gram")
            foodItem.value!!.caffeine_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"caffeine_gram")
            foodItem.value!!.caffeine=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"caffeine_gram")
            foodItem.value!!.folate_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"folate_gram")
            foodItem.value!!.manganese_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"manganese_gram")
            foodItem.value!!.pantothenic_acid_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"pantothenic_acid_gram")
            foodItem.value!!.phosphorus_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"phosphorus_gram")
            foodItem.value!!.selenium_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"selenium_gram")
            foodItem.value!!.alcohol_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"alcohol_gram")
            foodItem.value!!.water_gram=FormatConverter.editNutritionCalculation(nutritionEditList,fields,"water_gram")
            mealViewModel.foodItem = foodItem.value!!
            navController.popBackStack()

        })
    }
}

/**
 * Lays out the rows top to bottom. A heading row gets 15dp of space above and 10dp below in place
 * of a divider, while an input row is followed by an inset divider. Each row's focus callback is
 * bound to that row's own requester. Edits are written straight into the row's inputValue state,
 * so the list passed in is also where the typed text ends up.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EditNutritionSection(nutritionEditList:List<EditNutrition>,onFocusChanged: (BringIntoViewRequester) -> Unit ) {
    // remember sits inside the loop, so each requester belongs to its row's position in the list.
    // The list's length and order must stay the same across recompositions for a row to keep its
    // requester.
    nutritionEditList.forEach {
        // One shared requester would scroll to every field in turn, ending at the last one.
        val requester = remember { BringIntoViewRequester() }
        if(!it.isTextFieldAvailable) {
            Spacer(modifier = Modifier.height(15.dp))
        }
        // Heading rows also pass through here; they show only the label because
        // isTextFieldAvailable is false.
        EditNutritionTextField(
            title = it.title,
            inputValue = it.inputValue.value,
            isBold = it.isBold,
            isTextFieldAvailable = it.isTextFieldAvailable,
            bringIntoViewRequester =requester,
            onFocusChanged = { onFocusChanged(requester) },
            onValueChange = { newValue ->
                it.inputValue.value = newValue
            },
        )
        if (it.isTextFieldAvailable) {
            BasicDivider(modifier = Modifier.padding(horizontal = 10.dp))
        }
        if(!it.isTextFieldAvailable) {
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

/**
 * Draws one label-and-input row, with bold rows in an 18sp bold face and plain rows in a 16sp
 * medium face. The shown value is whatever the caller passes as inputValue. Accepted text goes out
 * through onValueChange, and onFocusChanged fires whenever the field or a child of it holds focus.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EditNutritionTextField(
    title:String,
    inputValue:String,
    isBold:Boolean = false,
    isTextFieldAvailable:Boolean = true,
    bringIntoViewRequester: BringIntoViewRequester,
    onFocusChanged: () -> Unit,
    onValueChange:(String)->Unit,
) {
    // May be null when no software keyboard controller is present, hence the safe call in onDone.
    // The numeric keyboard's Done action only hides the keyboard and moves focus nowhere.
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(text = title,
            fontSize = if(isBold)18.sp else 16.sp,
            fontFamily = FontFamily(
                Font(
                    if (isBold) R.font.gotham_bold else R.font.gotham_medium,
                )
            ),
        )
        if(isTextFieldAvailable){
            // Width IntrinsicSize.Min sizes this box to its widest child's minimum. That is the
            // fixed 120dp text field, since the outline box needs only its 60dp of horizontal
            // padding, so the outline fills exactly the field's width.
            Box(modifier = Modifier.width(IntrinsicSize.Min),
                contentAlignment = Alignment.Center) {
                // A candidate is passed on only when it has at most five characters, at most one
                // dot, and nothing but digits and dots. Anything else is dropped and the field
                // keeps its previous text: "12.5" passes, "1.2.3" fails the dot count, "123456"
                // fails the length and "1e3" fails the pattern. The field's indicators and
                // background are transparent, so its visible frame comes from the bordered box.
                TextField(
                    value = inputValue,
                    onValueChange = {

                        val decimalPointCount = it.filter { char -> char == '.'}

                        if (it.length <= 5 && decimalPointCount.length < 2) {
                            // The pattern also admits a lone "." and, through the star, the empty
                            // string.
                            if (it.matches("^[0-9.]*$".toRegex())) {
                                // Clearing the field sends FormatConverter.noDecimalInput of the
                                // empty text instead of the empty text itself; non-empty text is
                                // passed on unchanged.
                                if (it.isEmpty()) {
                                    onValueChange(FormatConverter.noDecimalInput(it))
                                } else {
                                    onValueChange(it)
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .width(120.dp)
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .focusTarget()
                        .onFocusEvent { state ->
                            if (state.hasFocus) onFocusChanged()
                        },
                    textStyle = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_book)),
                        textAlign = TextAlign.End,
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()

                    }),
                    colors = TextFieldDefaults.textFieldColors(
                        disabledTextColor = Color.LightGray,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
                // Drawn after the text field, so it lies on top of it. fillMaxWidth spans the
                // 120dp box, and the 15dp vertical padding gives a 30dp tall outline, which the
                // box's Center alignment places in the middle of the 50dp field. It has no content
                // and only provides the rounded light-grey frame.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            0.5.dp,
                            Color.LightGray,
                            RoundedCornerShape(5.dp)
                        )
                        .padding(
                            horizontal = 30.dp,
                            vertical = 15.dp
                        )
                )
            }

        }
    }
}
