/*
 * Shows the ingredients matched for bulk import, lets the user tick which ones to keep and adjust
 * each one's quantity and serving type, then hands the ticked items to the meal or recipe being
 * built. BulkImportScreen reads the list from nutritionViewModel.bulkImportData and draws one
 * BulkImportItem row per entry. The edit pen copies that entry into foodItem and opens
 * BulkServingFoodDialog, whose save callback writes a recalculated item back at the same index.
 * The screen owns all edit state (foodItem, servingInputValue, the dialog flag and isEditEnabled);
 * the dialog only reads it and reports changes through callbacks. The add button sorts the ticked
 * items by mealViewModel.action and pops back to the matching screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.AltMeasure
import com.velviza.pixsterstudio.ketodietican.oldcode.util.KetoNumberPicker
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.bulkImportItemServing
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.purpleColor
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.ServingCalculation
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

import kotlin.math.roundToInt

import unnamed.Screen

@Composable
fun BulkImportScreen(navController: NavHostController, nutritionViewModel: NutritionViewModel, mealViewModel: MealViewModel) {
    val coroutineScope = rememberCoroutineScope()
    val ingredientType by mealViewModel.updateRecipeMealName.collectAsState()
    val bulkImportData = nutritionViewModel.bulkImportData
    // The action string decides both where ticked items are stored and which screen the add button
    // returns to.
    val action by mealViewModel.action.collectAsState()

    // A freshly built BulkImportServing means no item is being edited; the dialog check below
    // compares against its index.
    val foodItem = remember { mutableStateOf(BulkImportServing()) }
    // The dialog's text field content is kept here, so typing survives the dialog's recompositions
    // and is reset each time an edit starts.
    val servingInputValue = remember { mutableStateOf(foodItem.value.servingQty.toString()) }
    val bulkImportServingDialog = remember { mutableStateOf(false) }
    // Shared with every row's edit icon and cleared while the dialog is open, so a second edit
    // cannot begin until the first is saved or closed.
    val isEditEnabled = remember { mutableStateOf(true) }
    // Because enabled is false, this handler stays inactive and a system back press does not run
    // the block; the header's back button performs the same cleanup.
    BackHandler(
        enabled = false
    ) {
        nutritionViewModel.setBulkImportList(mutableStateListOf())
        nutritionViewModel.clearDataFlow()
        nutritionViewModel.clearBulkImportList()
        navController.popBackStack()
    }
    // Both conditions must hold: the flag alone is not enough, because foodItem must also hold a
    // real row index for onSave to write to.
    if (bulkImportServingDialog.value && foodItem.value.index.value != BulkImportServing().index.value) {
        // usePlatformDefaultWidth = false lets the dialog content's fillMaxWidth(0.9f) set the
        // width. Dismissing resets the same three states as Close, so nothing is written back.
        Dialog(
            onDismissRequest = {
            isEditEnabled.value = true
            bulkImportServingDialog.value = false
                foodItem.value = BulkImportServing()
        },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // onSave gets the row index captured when editing started and replaces that entry in
            // bulkImportData, so the list row redraws with the new serving and calories.
            BulkServingFoodDialog(
                foodItem.value.index.value,
                foodItem.value.bulkImportData.value,
                servingInputValue.value,
                foodItem.value.servingList.value,
                foodItem.value.servingUnit.value,
                { servingInputValue.value = it },
                { index, data ->
                    bulkImportData[index] = data
                    // These three resets run together on save, dismiss and close; leaving foodItem
                    // set would let the condition above reopen the dialog the next time the flag
                    // turns true.
                    isEditEnabled.value = true
                    bulkImportServingDialog.value = false
                    foodItem.value = BulkImportServing()
                },
                {
                    isEditEnabled.value = true
                    bulkImportServingDialog.value = false
                    foodItem.value = BulkImportServing()
                }
            )
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back from the header empties the bulk import list and data flow before leaving, so the
        // next import starts with no leftover matches.
        ScreenHeader(
            stringResource(R.string.matched_ingredients),
            Color.White,
            onBackClick = {
                nutritionViewModel.setBulkImportList(mutableStateListOf())
                nutritionViewModel.clearDataFlow()
                nutritionViewModel.clearBulkImportList()
                navController.popBackStack()
            })
        // weight(1f) gives the scrolling list all height left after the header, which keeps the
        // add button pinned at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ){
            // The loop index is what the dialog later writes back to. servingQty is serving_q
            // passed through toInt, while the text field is seeded from serving_q.toString(), so a
            // fractional quantity stays whole in the input.
            bulkImportData.forEachIndexed { index, it ->
            BulkImportItem(
                title = it.item.food_name,
                emoji = EmojiHelper().getEmoji(it.item.food_name),
                calories = "${it.item.calories()} cal",
                serving = "${it.item.serving_q} ${it.item.serving_unit}",
                optionSelected = it.isSelected,
                isEditEnabled = isEditEnabled,
                onOptionSelect = { it.isSelected.value = !it.isSelected.value },
                onEditClick = {
                    isEditEnabled.value = false
                    foodItem.value.index.value = -1
                    foodItem.value = BulkImportServing(
                        index = mutableIntStateOf(index),
                        bulkImportData = mutableStateOf(BulkImportData(it.isSelected,it.item)),
                        title = mutableStateOf(it.item.food_name),
                        calories = mutableIntStateOf(it.item.calories()),
                        servingQty = mutableIntStateOf(it.item.serving_q.toInt()),
                        servingUnit = mutableStateOf(it.item.serving_unit),
                        servingList = mutableStateOf(it.item.altMeasure)
                    )
                    servingInputValue.value = it.item.serving_q.toString()
                    bulkImportServingDialog.value = true
                })
                // Compares by equality with the last element, so the final row gets no divider. An
                // empty list never runs the loop, so last() is not reached.
                if (it != bulkImportData.last()){
                    BasicDivider()
                }
        }
        }
                // Only ticked entries are taken, in list order. After they are handed over, the
                // bulk import state is cleared before navigating.
                BasicButton(text = stringResource(R.string.add_ingredients), onClick = {
                bulkImportData.forEach {
                    if (it.isSelected.value){
                        // "updateRecipe" and "addIngredient" go through addRecipeIngredient, while
                        // "add" and "updateCustomMeal" append straight to customMealIngredients.
                        // Any other action value adds nothing and, in the second when below, does
                        // not navigate either.
                        when(action){
                            "updateRecipe" -> {
                                mealViewModel.addRecipeIngredient(it.item)
                            }
                            "addIngredient" -> {
                                mealViewModel.addRecipeIngredient(it.item)
                            }
                            "add" -> {
                                mealViewModel.customMealIngredients.add(it.item)
                            }
                            "updateCustomMeal" -> {
                                mealViewModel.customMealIngredients.add(it.item)
                            }
                        }
                    }
                }
                    nutritionViewModel.bulkImportList.clear()
                    nutritionViewModel.clearDataFlow()
                    nutritionViewModel.clearBulkImportList()
                    when(action){
                        "updateRecipe" -> {
                            // inclusive = false pops everything above the Ingredients destination
                            // and leaves it on top, so the user lands on the screen that started
                            // the import.
                            navController.popBackStack(Screen.Ingredients.route, inclusive = false, saveState = false)
                        }
                        "addIngredient" -> {
                            navController.popBackStack(Screen.Ingredients.route, inclusive = false, saveState = false)
                        }
                        "add" -> {
                            // The custom meal flows return to CreateCustomMeal the same way, with
                            // that destination kept on the stack.
                            navController.popBackStack(Screen.CreateCustomMeal.route, inclusive = false, saveState = false)
                        }
                        "updateCustomMeal" -> {
                            navController.popBackStack(Screen.CreateCustomMeal.route, inclusive = false, saveState = false)
                        }
                    }
                })
    }
}

/**
 * Opt-in is needed for basicMarquee on the title. The row is stateless apart from the two
 * MutableState objects it is handed, which the screen owns.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BulkImportItem(
    title : String,
    emoji : String,
    calories : String,
    serving : String,
    optionSelected : MutableState<Boolean>,
    isEditEnabled : MutableState<Boolean>,
    onOptionSelect: () -> Unit,
    onEditClick: () -> Unit
    ){
    // The row has five parts: a select icon, an emoji badge, the title with calories, a serving
    // box and an edit pen.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 17.dp)
        , horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // The tick state lives in the list entry's own MutableState, so onOptionSelect flipping it
        // recomposes this row with the other drawable. Both branches attach the same click
        // handler.
        if (optionSelected.value){
            Icon(
                painter = painterResource(R.drawable.item_select),
                contentDescription = "Select",
                modifier = Modifier.noRippleClickable(onClick = onOptionSelect),
                tint = Color.Unspecified)
        }else{
            Icon(painter = painterResource(R.drawable.item_unselect),
                contentDescription = "Select",
                modifier = Modifier.noRippleClickable(onClick = onOptionSelect),
                tint = Color.Unspecified)
        }
        Text(text = emoji,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(mainBackGroundColor)
                .padding(10.dp), textAlign = TextAlign.Center)
        // The title column and the serving box both use weight(1f), so they split the width left
        // after the icons and emoji equally.
        Column (modifier = Modifier
            .padding(start = 10.dp)
            .weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start){
            // Long food names scroll with a marquee instead of wrapping, which keeps every row one
            // line tall.
            Text(
                text = title,
                modifier = Modifier.basicMarquee(),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
            )
            Text(text = calories,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
        }
        Box(
            modifier = Modifier.clip(RoundedCornerShape(6.dp))
                .background(mainBackGroundColor)
                .padding(horizontal = 8.dp, vertical = 6.dp)
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ){
            // Unlike the title, the serving text is cut with an ellipsis on one line.
            Text(
                text = serving,
                color = bulkImportItemServing,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The shared isEditEnabled value is handed to noRippleClickable along with onEditClick;
        // the screen clears it while the dialog is open.
        Icon(painter = painterResource(R.drawable.ic_edit_pen_fill),
            contentDescription = "Edit Icon",
            modifier = Modifier.noRippleClickable(
                isEditEnabled.value,
                onClick = onEditClick
            ),
            tint = Color.Unspecified)
    }
}

/**
 * Draws the serving editor for one entry. It shows live calories for the typed quantity and the
 * picked serving type, and on save builds a new item from them. All inputs come from the caller;
 * the only local state is the picker position and the validity flag.
 */
@Composable
fun BulkServingFoodDialog(
    index: Int,
    bulkImportData: BulkImportData,
    servingInputValue: String,
    servingList: List<AltMeasure>,
    defaultServingUnit: String,
    onValueChange: (String) -> Unit,
    onSave: (Int, BulkImportData) -> Unit,
    onClose: () -> Unit
) {


    // The default position is the index of the first AltMeasure whose measure equals the current
    // serving unit. For example, with measures cup, g, oz and unit "g" it is 1; with unit "tbsp"
    // it falls back to 0. The any check is there because indexOfFirst alone would give -1.
    var defaultPosition: Int = 0
    defaultPosition = if (servingList.any { it.measure == defaultServingUnit }) {
        servingList.indexOfFirst { it.measure == defaultServingUnit }
    } else {
        0
    }

    // remember keeps only the first value, so the LaunchedEffect below re-syncs the picker
    // whenever defaultPosition changes.
    var pickerPosition by remember { mutableIntStateOf(defaultPosition) }

    val perCalories = if (servingList.any { it.measure == defaultServingUnit }) {
        bulkImportData.item.calories_gram
    } else {
        bulkImportData.item.calories_gram
    }

    var isValid by remember { mutableStateOf(false) }
    isValid = (servingInputValue != "" && servingInputValue != "." && servingInputValue != "0" && servingInputValue != "0."
            && servingInputValue != "0.0" && servingInputValue.toDoubleOrNull() != null
            && FormatConverter.oneDecimalString(servingInputValue.toDouble()) != "0.0")


    LaunchedEffect(defaultPosition) {
        pickerPosition = defaultPosition
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .fillMaxHeight(0.8f)
            .clip(RoundedCornerShape(20.dp))
            .background(mainBackGroundColor)
            .padding(horizontal = 17.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.serving),
            modifier = Modifier.padding(top = 44.dp, bottom = 56.dp),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.calories),
                modifier = Modifier.padding(start = 13.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
            )
            // Calories show "0" for an empty, "." or non-numeric input, or when the item's calories_gram is
            // zero. Otherwise the result of perServingCalculation for the chosen serving type is
            // passed to ser with the typed quantity and rounded to a whole number.
            Text(
                if (servingInputValue != "" && servingInputValue != "." && servingInputValue.toDoubleOrNull() != null && bulkImportData.item.calories_gram != 0.0) {
                    ServingCalculation.ser(
                        ServingCalculation.perServingCalculation(
                            perCalories,
                            pickerPosition,
                            defaultPosition,
                            bulkImportData.item.serving_q,
                            bulkImportData.item.serving_unit,
                            bulkImportData.item.serving_weight_gram,
                            servingList
                        )
                        , pickerPosition , defaultPosition ,servingInputValue.toDouble() , bulkImportData.item.serving_unit, bulkImportData.item.serving_weight_gram , servingList
                    ).roundToInt()
                        .toString()
                } else "0",
                modifier = Modifier.padding(end = 35.dp),
                color = purpleColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
            )
        }

       Row(
           modifier = Modifier
               .fillMaxWidth()
               .padding(vertical = 30.dp)
           , horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.serving),
                modifier = Modifier.padding(start = 13.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
            )

               // The field is fully controlled: each keystroke goes out through onValueChange, and
               // the screen feeds the new text back in as servingInputValue. The number keyboard
               // does not stop text like "." reaching the checks above.
               TextField(
                   value = servingInputValue,
                   onValueChange = onValueChange,
                   modifier = Modifier
                       .width(100.dp)
                       .clip(RoundedCornerShape(10.dp)),
                   textStyle = TextStyle(color = basicColor, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)), textAlign = TextAlign.Center),
                   keyboardOptions = KeyboardOptions.Default.copy(
                       keyboardType = KeyboardType.Number,
                       imeAction = ImeAction.Done
                   ),
                   colors = TextFieldDefaults.textFieldColors(
                       disabledTextColor = Color.LightGray,
                       backgroundColor = Color.White,
                       focusedIndicatorColor = Color.Transparent,
                       unfocusedIndicatorColor = Color.Transparent,
                       disabledIndicatorColor = Color.Transparent
                   )
               )
        }

        Text(text = stringResource(R.string.serving_type),
            modifier = Modifier
                .align(Alignment.Start)
                .padding(start = 13.dp),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)))

        // The factory creates the picker once. update runs on every recomposition and reapplies
        // the range 0..size-1, the measure labels and the current position. findViewById matches
        // the view's own id, so it returns the picker itself. The listener writes pickerPosition,
        // which recomposes the calories text.
        AndroidView(factory = { context ->
                KetoNumberPicker(context).apply { id = R.id.serving }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White),
            update = { view ->
                val picker = view.findViewById<KetoNumberPicker>(R.id.serving)!!
                picker.minValue = 0
                picker.maxValue = (servingList.size - 1)
                picker.displayedValues = servingList.map { it.measure }.toTypedArray()
                picker.value = pickerPosition

                picker.setOnValueChangedListener { numberPicker, _, _ ->
                    pickerPosition = numberPicker.value
                }
            })
        // The weighted spacer pushes Save and Close to the bottom of the dialog's 80% height
        // column.
        Spacer(modifier = Modifier.weight(1f))
        // The disabled colour is only a visual cue; the click still arrives, so the isValid check
        // inside is what blocks saving.
        BasicButton(text = stringResource(R.string.save), backgroundColor = if (isValid) basicColor else disabledBasicColor , onClick = {
            if (isValid) {
                // The model is built in two steps, and the second takes the first's output, so
                // their order matters. Both use the same picker positions, typed quantity and
                // serving list that drive the calories preview.
                var model = Other().perServingIngredientModelCalculation(
                    bulkImportData.item,
                    pickerPosition,
                    defaultPosition,
                    servingInputValue.toDouble(),
                    bulkImportData.item.serving_q,
                    bulkImportData.item.serving_weight_gram,
                    servingList
                )
                model = Other().customServingIngredientModelCalculation(
                    model,
                    pickerPosition,
                    defaultPosition,
                    servingInputValue.toDouble(),
                    bulkImportData.item.serving_unit,
                    bulkImportData.item.serving_weight_gram,
                    servingList
                )
                // The original isSelected state object is passed on, so an edited row keeps its
                // tick and the row's select icon stays bound to it.
                onSave(index, (BulkImportData(bulkImportData.isSelected,model)))
            }
        })
        // Close leaves bulkImportData unchanged; the screen's onClose only resets the edit state.
        Text(
            text = stringResource(R.string.close),
            modifier = Modifier
                .padding(bottom = 20.dp)
                .noRippleClickable(onClick = onClose),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
        )
    }
}
