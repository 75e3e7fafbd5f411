/*
 * Shows a form for creating or editing a custom food, and sends the result to MealViewModel. On
 * each recomposition, two lists of field descriptors are built, filled from the view model's
 * customFood when action is "EditCustomFood" and blank otherwise. Two remembered string lists then
 * hold the live text, which CustomFoodInformationSection renders one row per descriptor through
 * CreateCustomFoodTextField. The add button turns the basic values into two servings and passes
 * everything to Other().uploadCustomFoodData, then calls either updateCustomFood or
 * createCustomFood. The screen watches customFoodFlow and updateCustomFoodFlow to show a loader,
 * toast a failure, or leave the screen after clearing the flows.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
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
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

/**
 * Entry composable for the custom food form; the view model supplies the edit mode, the food being
 * edited and the result flows of both save operations.
 */
@Composable
fun CreateCustomFoodScreen(navController: NavHostController, mealViewModel: MealViewModel) {

    // Captured once so the button click and the failure effects can show toasts outside a
    // composable scope.
    val context = LocalContext.current


    // Kept in state but overwritten on every recomposition from basicInfoList, so it always
    // reflects the current text rather than any earlier value.
    var isValid by remember {
        mutableStateOf(false)
    }


    //Flow
    val customFoodFlow = mealViewModel.customFoodFlow.collectAsState()
    // Collected separately from customFoodFlow because an edit reports through this flow while a
    // new food reports through customFoodFlow, and both are handled the same way at the end.
    val updateCustomFoodFlow = mealViewModel.updateCustomFoodFlow.collectAsState()
    // Only the exact value "EditCustomFood" selects edit mode; any other value, including a
    // different edit-like string, is treated as create.
    val action = mealViewModel.action.collectAsState()
    // Read only in edit mode, both to seed the fields and to supply the id passed to
    // updateCustomFood.
    val customFood = mealViewModel.customFood.collectAsState()

    // Order matters: the button reads serving_q, base_serving_unit and serving_weight_gram by
    // positions 2, 3 and 4, and validation skips position 1 (brand_name) as optional, so inserting
    // or reordering entries shifts all of these.
    val basicInformationTextFieldList = listOf(
        CustomFoodTextField(
            title = stringResource(id = R.string.name),
            inputValue = if (action.value == "EditCustomFood") customFood.value.food_name else "",
            placeholder = stringResource(id = R.string.ex_chicken_soup_required),
            keyboardType = KeyboardType.Text,
            name = "food_name"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.brand_name),
            inputValue = if (action.value == "EditCustomFood") customFood.value.brand_name else "",
            placeholder = stringResource(id = R.string.ex_campbell_s_optional),
            keyboardType = KeyboardType.Text,
            name = "brand_name"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.base_serving_size),
            inputValue = if (action.value == "EditCustomFood") customFood.value.serving_q.toString() else "",
            placeholder = stringResource(id = R.string.ex_1_required),
            name = "serving_q"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.base_serving_unit),
            inputValue = if (action.value == "EditCustomFood") customFood.value.base_serving_unit else "",
            placeholder = stringResource(id = R.string.ex_1_cup_required),
            keyboardType = KeyboardType.Text,
            name = "base_serving_unit"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.serving_per_container),
            inputValue = if (action.value == "EditCustomFood") customFood.value.serving_weight_gram.toString() else "",
            placeholder = stringResource(id = R.string.ex_1_required),
            name = "serving_weight_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.total_carbs),
            inputValue = if (action.value == "EditCustomFood") customFood.value.carbs_gram.toString() else "",
            placeholder = stringResource(id = R.string.ex_38g_required),
            name = "carbs_gram"
        )
    )

    // Header rows for vitamins, minerals and other have isTextFieldAvailable false and no name,
    // yet still take a slot in moreNutritionList, so indexes here match list positions one to one,
    // header rows included.
    val moreNutritionalFacts = listOf(
        CustomFoodTextField(
            title = stringResource(id = R.string.calories),
            inputValue = if (action.value == "EditCustomFood") customFood.value.calories_gram.toString() else "",
            name = "calories_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.fiber),
            inputValue = if (action.value == "EditCustomFood") customFood.value.fiber_gram.toString() else "",
            name = "fiber_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.sugar),
            inputValue = if (action.value == "EditCustomFood") customFood.value.sugar_gram.toString() else "",
            name = "sugar_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.sugar_alcohols),
            inputValue = if (action.value == "EditCustomFood") customFood.value.sugar_Alcohols.toString() else "",
            name = "sugar_Alcohols"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.protein),
            inputValue = if (action.value == "EditCustomFood") customFood.value.protein_gram.toString() else "",
            name = "protein_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.cholesterol),
            inputValue = if (action.value == "EditCustomFood") customFood.value.cholesterol_gram.toString() else "",
            name = "cholesterol_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.sodium),
            inputValue = if (action.value == "EditCustomFood") customFood.value.sodium_gram.toString() else "",
            name = "sodium_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.total_fat),
            isBold = true,
            inputValue = if (action.value == "EditCustomFood") customFood.value.fat_gram.toString() else "",
            name = "fat_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.saturated_fat_g),
            inputValue = if (action.value == "EditCustomFood") customFood.value.saturated_fat_gram.toString() else "",
            name = "saturated_fat_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.polyunsaturated_g),
            inputValue = if (action.value == "EditCustomFood") customFood.value.polyunsaturated_fat_gram.toString() else "",
            name = "polyunsaturated_fat_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.monounsaturated_g),
            inputValue = if (action.value == "EditCustomFood") customFood.value.monounsaturated_fat_gram.toString() else "",
            name = "monounsaturated_fat_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.trans_fat_g),
            inputValue = if (action.value == "EditCustomFood") customFood.value.trans_fat_gram.toString() else "",
            name = "trans_fat_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamins),
            isTextFieldAvailable = false,
            isBold = true,
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_a),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitamina_gram.toString() else "",
            name = "vitamina_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_b1),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitamin_b1_gram.toString() else "",
            name = "vitamin_b1_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_b2),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitamin_b2_gram.toString() else "",
            name = "vitamin_b2_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_b3),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitamin_b3_gram.toString() else "",
            name = "vitamin_b3_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_b6),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitamin_b6_gram.toString() else "",
            name = "vitamin_b6_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_b12),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitamin_b12_gram.toString() else "",
            name = "vitamin_b12_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_c),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitaminc_gram.toString() else "",
            name = "vitaminc_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_d),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitamind_gram.toString() else "",
            name = "vitamind_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_e),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitamine_gram.toString() else "",
            name = "vitamine_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.vitamin_k),
            inputValue = if (action.value == "EditCustomFood") customFood.value.vitamink_gram.toString() else "",
            name = "vitamink_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.minerals),
            isTextFieldAvailable = false,
            isBold = true,
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.calcium),
            inputValue = if (action.value == "EditCustomFood") customFood.value.calcium_gram.toString() else "",
            name = "calcium_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.iron),
            inputValue = if (action.value == "EditCustomFood") customFood.value.iron_gram.toString() else "",
            name = "iron_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.potassium),
            inputValue = if (action.value == "EditCustomFood") customFood.value.potassium_gram.toString() else "",
            name = "potassium_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.zinc),
            inputValue = if (action.value == "EditCustomFood") customFood.value.zinc_gram.toString() else "",
            name = "zinc_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.other),
            isTextFieldAvailable = false,
            isBold = true,
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.copper),
            inputValue = if (action.value == "EditCustomFood") customFood.value.copper_gram.toString() else "",
            name = "copper_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.caffeine),
            inputValue = if (action.value == "EditCustomFood") customFood.value.caffeine_gram.toString() else "",
            name = "caffeine_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.folate),
            inputValue = if (action.value == "EditCustomFood") customFood.value.folate_gram.toString() else "",
            name = "folate_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.manganese),
            inputValue = if (action.value == "EditCustomFood") customFood.value.manganese_gram.toString() else "",
            name = "manganese_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.pantothenic_acid),
            inputValue = if (action.value == "EditCustomFood") customFood.value.pantothenic_acid_gram.toString() else "",
            name = "pantothenic_acid_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.phosphorus),
            inputValue = if (action.value == "EditCustomFood") customFood.value.phosphorus_gram.toString() else "",
            name = "phosphorus_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.selenium),
            inputValue = if (action.value == "EditCustomFood") customFood.value.selenium_gram.toString() else "",
            name = "selenium_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.alcohol),
            inputValue = if (action.value == "EditCustomFood") customFood.value.alcohol_gram.toString() else "",
            name = "alcohol_gram"
        ),
        CustomFoodTextField(
            title = stringResource(id = R.string.water),
            inputValue = if (action.value == "EditCustomFood") customFood.value.water_gram.toString() else "",
            name = "water_gram"
        ),
    )




    // Because remember has no key, this list is filled only once, from the descriptors built in
    // the first composition; a later change to action or customFood does not refill the text
    // already held here.
    val basicInfoList = remember {
        mutableStateListOf<String>().apply {
            // One string per descriptor in the same order, so index i here always pairs with
            // basicInformationTextFieldList[i] in the section and in onValueChange.
            addAll(basicInformationTextFieldList.map { it.inputValue.value })
        }
    }
    // Same one-time seeding as basicInfoList, with one slot per nutrition descriptor, header rows
    // included, so the section can index both lists with the same index.
    val moreNutritionList = remember {
        mutableStateListOf<String>().apply {
            addAll(moreNutritionalFacts.map { it.inputValue.value })
        }
    }


    // Valid when every basic field except brand_name (index 1) is non-empty and no basic field is
    // just a lone dot. For example ["Soup", "", "1", "cup", "2", "38"] is valid, while a serving
    // size of "." or an empty carbs field makes it invalid.
    isValid =
        !(basicInfoList.filterIndexed { index, _ -> index != 1 }.contains("") ||
                basicInfoList.contains(".")
        )
    // imePadding lifts the whole column, including the button, above the soft keyboard, and
    // systemBarsPadding keeps content clear of the status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
            .imePadding(),
    ) {

        // Back goes straight to the previous destination without saving; typed values are not
        // stored anywhere else.
        ScreenHeader(
            title = stringResource(id = R.string.custom_food),
            onBackClick = { navController.popBackStack() }
        )

        // weight(1F) lets the scrolling fields take whatever height is left after the header, so
        // the add button below stays on screen however long the form grows.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .weight(1F),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Basic fields mix text and numeric input, so edits are filtered only for descriptors
            // whose keyboardType is Number; text fields such as the name store every edit
            // unchanged.
            CustomFoodInformationSection(
                sectionTitle = stringResource(id = R.string.basic_information),
                textFieldListOne = basicInformationTextFieldList,
                textFieldList = basicInfoList,
                onValueChange = { index, value ->
                    if (basicInformationTextFieldList[index].keyboardType == KeyboardType.Number) {
                        // A numeric edit is kept only if it is at most four characters long and
                        // has at most one dot; otherwise it is dropped and the field keeps its
                        // previous text. For example "12.5" is accepted, while "1.2.3" and "12345"
                        // are not.
                        if ((value.length <= 4) && (value.count { it == '.' } < 2)) {
                            // Only digits and dots may appear, so a minus sign, a comma or a
                            // letter rejects the whole edit; the empty string still matches, so
                            // clearing a field works.
                            if (value.matches(Regex("^[0-9.]*\$"))) {
                                // When the field was empty, the incoming value goes through
                                // FormatConverter.noDecimalInput before it is stored, so the first
                                // characters typed into an empty field are handled differently
                                // from edits to existing text.
                                if (basicInfoList[index] == "") {
                                    basicInfoList[index] = FormatConverter.noDecimalInput(value)
                                } else {
                                    // Non-empty fields store the filtered edit exactly as typed,
                                    // so values like "1." or ".5" can be kept; isValid rejects
                                    // only a value that is exactly ".".
                                    basicInfoList[index] = value
                                }
                            }
                        }
                    } else {
                        // Text fields such as name, brand and unit have no length or character
                        // limit here.
                        basicInfoList[index] = value
                    }
                }
            )

            // Every nutrition field goes through the numeric filter regardless of its
            // keyboardType, and all of them are optional, so they never affect isValid.
            CustomFoodInformationSection(
                sectionTitle = stringResource(id = R.string.more_nutritional_facts_optional),
                textFieldListOne = moreNutritionalFacts,
                textFieldList = moreNutritionList,
                onValueChange = { index, value ->
                    if ((value.length <= 4) && (value.count { it == '.' } < 2)) {
                        // The same digits-and-dot rule as the basic numeric fields, so an empty
                        // edit is accepted and the field can be cleared.
                        if (value.matches(Regex("^[0-9.]*\$"))) {
                            // As with the basic fields, the first value entered into an empty
                            // nutrition field is passed through FormatConverter.noDecimalInput.
                            if (moreNutritionList[index] == "") {
                                moreNutritionList[index] = FormatConverter.noDecimalInput(value)
                            } else {
                                moreNutritionList[index] = value
                            }
                        }
                    }
                }
            )


        }

        // The button stays clickable when the form is invalid; only its colour changes, and the
        // click handler checks isValid itself.
        BasicButton(
            text = stringResource(id = R.string.add),
            backgroundColor = if (isValid) basicColor else disabledBasicColor
        ) {
            if (isValid) {
                // Position 2 is serving_q in the descriptor order, the base serving size.
                val servingQuantity = basicInfoList[2].toDouble()
                val servingUnit = basicInfoList[3].toString()
                // Position 4 is serving_weight_gram, labelled as servings per container.
                val servingGram = basicInfoList[4].toDouble()
                // Two servings are sent with the raw lists: one in the user's unit, passing the
                // serving size for both numeric arguments, and a fixed "container" serving whose
                // last argument is weight times quantity. For example serving_q 2 and
                // serving_weight_gram 3 give a container value of 6.0.
                val servingUpload = Other().uploadCustomFoodData(
                    basicInformation = basicInfoList,
                    nutritionalFacts = moreNutritionList,
                    listOf(
                        CustomFoodServing(
                            servingUnit, servingQuantity, servingQuantity
                        ),
                        CustomFoodServing(
                            "container", 1.0, (servingGram * servingQuantity)
                        )
                    )
                )
                // The same upload object is built in both modes; only the view model call differs,
                // and edit mode also passes the id of the food being edited.
                if (action.value == "EditCustomFood") {
                    mealViewModel.updateCustomFood(
                        customFoodUpload = servingUpload,
                        foodId = customFood.value.id
                    )
                } else {
                    mealViewModel.createCustomFood(servingUpload)
                }
            } else {
                // Reached only when the button is pressed while required fields are empty or a
                // field is a lone dot.
                Toast.makeText(context, "Please fill all required fields", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    // Handles the outcome of createCustomFood; null means no request has been made or the flow has
    // been cleared.
    when (val resource = customFoodFlow.value) {
        is Resource.Failure -> {
            // LaunchedEffect keyed on Unit shows the toast once when this branch enters
            // composition, not on every recomposition while the failure stays in the flow.
            LaunchedEffect(Unit) {
                Toast.makeText(context, resource.exception.message, Toast.LENGTH_SHORT).show()
            }

        }

        // The loader is emitted after the form, so it is drawn for as long as the flow stays in
        // Loading.
        Resource.Loading -> {
            LoaderComposable()
        }

        is Resource.Success -> {
            // Leaving the screen and clearing the flows happen together once per entry into this
            // branch; clearing returns the flow to a state that does not repeat the navigation
            // when the form is shown again.
            LaunchedEffect(Unit) {
                navController.popBackStack()
                mealViewModel.clearDataFlow()
            }

        }

        // No request or cleared state: nothing extra is drawn.
        null -> {}
    }

    // Mirrors the create handling for the edit path so both save operations give the same
    // feedback.
    when (val resource = updateCustomFoodFlow.value) {
        is Resource.Failure -> {
            // Shown once per entry into the failure branch, with the exception's message as the
            // toast text.
            LaunchedEffect(Unit) {
                Toast.makeText(context, resource.exception.message, Toast.LENGTH_SHORT).show()
            }

        }

        // Loader for a pending update, shown the same way as for a pending create.
        Resource.Loading -> {
            LoaderComposable()
        }

        is Resource.Success -> {
            // On a successful update the screen is popped and the flows are cleared, the same as
            // after a create.
            LaunchedEffect(Unit) {
                navController.popBackStack()
                mealViewModel.clearDataFlow()
            }

        }

        // Update not requested or already cleared.
        null -> {}
    }
}


/**
 * Draws one rounded white card with a coloured title bar and one row per descriptor.
 * textFieldListOne supplies labels and options, and textFieldList supplies the current text at the
 * same index, so textFieldList must be at least as long as textFieldListOne.
 */
@Composable
fun CustomFoodInformationSection(
    sectionTitle: String,
    textFieldListOne: List<CustomFoodTextField>,
    textFieldList: List<String>,
    onValueChange: (Int, String) -> Unit
) {
    // Clipping comes before the white background, so the title bar and rows are cut to the rounded
    // corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
    ) {
        // The title bar fills the card width in basicColor, separating the section heading from
        // its rows.
        Text(
            text = sectionTitle,
            modifier = Modifier
                .fillMaxWidth()
                .background(basicColor)
                .padding(
                    horizontal = 20.dp,
                    vertical = 10.dp
                ),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )


        // Each row reports edits back with its own index, so the caller can update the matching
        // slot of its state list.
        textFieldListOne.forEachIndexed { index, customFoodTextFieldModel ->
            CreateCustomFoodTextField(
                title = customFoodTextFieldModel.title,
                inputValue = textFieldList[index],
                placeholder = customFoodTextFieldModel.placeholder,
                keyboardType = customFoodTextFieldModel.keyboardType,
                isBold = customFoodTextFieldModel.isBold,
                isTextFieldAvailable = customFoodTextFieldModel.isTextFieldAvailable,
                onValueChange = {
                    if (textFieldListOne[index].keyboardType == KeyboardType.Number) {
                        // Edits longer than four characters on Number fields are dropped here
                        // before reaching the caller, whatever filtering the caller applies.
                        if (it.length <= 4) {
                            // Forwards the edit together with the row index, so the caller knows
                            // which slot of its list to update.
                            onValueChange(index, it)
                        }
                    } else {
                        // Non-Number fields forward every edit, leaving all filtering to the
                        // caller.
                        onValueChange(index, it)
                    }
                }
            )
            // A divider follows every row that has a text field except the last row, so header
            // rows without a field are never followed by a divider.
            if ((index != textFieldListOne.lastIndex) && customFoodTextFieldModel.isTextFieldAvailable) {
                // A thin full-width line between neighbouring input rows.
                BasicDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 0.5.dp
                )
            }
        }
    }

}

/**
 * One labelled row: the title on the left and, when isTextFieldAvailable is true, a right-aligned
 * text field that reports every change unchanged; otherwise a spacer of the same height.
 */
@Composable
fun CreateCustomFoodTextField(
    title: String,
    inputValue: String,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Number,
    isBold: Boolean = false,
    isTextFieldAvailable: Boolean = true,
    onValueChange: (String) -> Unit
) {
    // May be null when no software keyboard controller is available, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current

    // SpaceBetween pushes the input to the far end of the row, away from the title.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Bold is used for header rows and the total fat row; all other titles use the medium
        // font.
        Text(
            text = title,
            fontSize = 16.sp,
            fontFamily = FontFamily(if (isBold) Font(R.font.gotham_bold) else Font(R.font.gotham_medium))
        )
        // Header rows skip the input but keep a 50 dp spacer, so every row in a section has the
        // same height.
        if (isTextFieldAvailable) {
            // The field holds no text of its own: it shows inputValue and hands each change to
            // onValueChange, so a rejected edit leaves the displayed text unchanged.
            TextField(
                value = inputValue,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.height(50.dp),
                textStyle = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    textAlign = TextAlign.End
                ),
                placeholder = {
                    Text(
                        text = placeholder,
                        modifier = Modifier.fillMaxWidth(),
                        color = fontBlack,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_book)),
                        textAlign = TextAlign.End
                    )
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = keyboardType,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                }),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = basicColor,
                    disabledTextColor = Color.LightGray,
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
        } else {
            // Keeps header rows the same height as rows that have a 50 dp text field.
            Spacer(modifier = Modifier.height(50.dp))
        }
    }


}
