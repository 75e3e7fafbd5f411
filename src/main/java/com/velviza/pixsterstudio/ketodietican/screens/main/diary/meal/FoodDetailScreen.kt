/*
 * Shows the details of one food held by MealViewModel: a header with back navigation and an info
 * menu, a summary card, a macronutrient split, a serving picker, a meal selector when tracking, a
 * full nutrition-facts table and a submit button. Flows from MealViewModel, DataStoreViewModel and
 * NutritionViewModel are collected with lifecycle awareness, so each emission recomposes the
 * screen and rebuilds the serving options and macro percentages. A modal bottom sheet hosts the
 * serving editor, but its content is only composed once openBottomSheet is set; that happens on
 * first composition for some entry flows and when a nutrition lookup response arrives. Confirming
 * a new quantity hands a rescaled copy of the food back to the meal view model, and the submit
 * button passes the food, the chosen meal and the tracking counters to submitFoodLog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.AltMeasure
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithBasicDetails
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greenColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.orangeColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.purpleColor
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.rememberReviewTask
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import java.time.LocalDate
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import unnamed.Screen
import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.oldcode.util.KetoNumberPicker
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.PercentageCustomComponentLarge
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.main.restaurants.NutritionTitleValue
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.gray400Color
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.ServingCalculation

/**
 * pickedDate is never read for display; it is only forwarded to submitFoodLog when the bottom
 * button is pressed.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun FoodDetailScreen(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel,
    dataStoreViewModel: DataStoreViewModel,
    pickedDate: LocalDate
) {

    // The context resolves strings inside remember blocks and creates the ReviewManager. The
    // review flow casts it to Activity, so the screen must be hosted directly in an Activity
    // context.
    val context = LocalContext.current
    // Used only to give a long-press haptic pulse when the info menu is toggled.
    val localView = LocalHapticFeedback.current
    // Click callbacks are not suspend functions, so sheet show and hide run in coroutines from
    // this scope, which is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()


    // The value "barcode" rebuilds the serving list from servingArray, and both "barcode" and
    // "restaurants" open the sheet on entry. It is also passed to ServingFoodDialog as its
    // feature.
    val screenValue by mealViewModel.screenValue.collectAsStateWithLifecycle()
    // Chooses which branch below rebuilds the serving options, and is forwarded to submitFoodLog
    // as foodSrc.
    val foodSource by mealViewModel.foodSource.collectAsStateWithLifecycle()
    // Every number, label and serving option on the screen is read from this item, so a new
    // emission redraws the whole screen.
    val commonFoodDetails by mealViewModel.commonFoodItem.collectAsStateWithLifecycle()
    // Decides the label of the bottom button and whether the meal selector is shown.
    val action by mealViewModel.action.collectAsStateWithLifecycle()
    // Compared against "NC" to choose between the net-carbs and total-carbs figure in the summary
    // card.
    val carbType by dataStoreViewModel.carbType.collectAsStateWithLifecycle()
    // Any value other than "en_US" appends an extra serving option after a successful lookup.
    val databaseLanguage by dataStoreViewModel.databaseLanguage.collectAsStateWithLifecycle()



    // Local UI flags; they are remembered, so they survive recomposition but reset when the screen
    // is recreated.
    val optionDropDown = remember { mutableStateOf(false) }
    val openBottomSheet = remember { mutableStateOf(false) }
    val openNutritionInfoDialog = remember { mutableStateOf(false) }
    val openSugarAlcoholDialog = remember {
        mutableStateOf(false)
    }



    // Loaded once from the raw resource and played beside the serving row until the sheet is
    // enabled.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.servinganimation))


    val isMicUsed by dataStoreViewModel.isMicUsed.collectAsStateWithLifecycle()
    val isScanUsed by dataStoreViewModel.isScannerUsed.collectAsStateWithLifecycle()

    // trackedFood and trackedDinnerFood are only forwarded to submitFoodLog; barcodeCount and
    // barcodeAppReview gate the one-time review prompt.
    val trackedFood by dataStoreViewModel.trackFoodCount.collectAsStateWithLifecycle()
    val trackedDinnerFood by dataStoreViewModel.dinnerCount.collectAsStateWithLifecycle()
    val barcodeCount by dataStoreViewModel.barcodeCount.collectAsStateWithLifecycle()
    val barcodeAppReview by dataStoreViewModel.barcodeCountAppReview.collectAsStateWithLifecycle()


    // Nullable lookup response exposing isSuccessful and body(); it is handled at the end of the
    // screen, after the layout.
    val foodItemResponse by nutritionViewModel.foodItemResponse.collectAsStateWithLifecycle()

    // Starts with a single option built from the food's own unit and quantity, with 0 and 1.0 as
    // the last two arguments. For a food with serving_unit "cup" and serving_qty 1.5 the list
    // holds AltMeasure("cup", 1.5f, 0, 1.0). The branches below may replace it on any
    // recomposition.
    val servingList = remember {
        mutableStateOf(
            mutableListOf(
                AltMeasure(
                    commonFoodDetails.serving_unit,
                    commonFoodDetails.serving_qty.toFloat(),
                    0,
                    1.0
                )
            )
        )
    }

    // Builds one AltMeasure per servingArray entry, keeping each entry's measure, quantity and
    // serving_weight. This runs on every recomposition while screenValue is "barcode", and an
    // empty array leaves the current list as it is.
    if (screenValue == "barcode") {
        val foodList = mutableListOf<AltMeasure>()
        commonFoodDetails.servingArray.forEach { serve ->
            foodList.add(
                AltMeasure(
                    serve.measure, serve.qty.toFloat(), 0, serve.serving_weight
                )
            )
        }
        if (foodList.isNotEmpty()) {
            servingList.value = foodList
        }
    }


    // Runs after the barcode branch, so when both match, the list assigned here is the one that
    // stays. customFood, openFood and AddMealMic copy servingArray in the same way as the barcode
    // branch. Any other source leaves the list untouched.
    when (foodSource) {
        "customFood" -> {
            val foodList = mutableListOf<AltMeasure>()
            commonFoodDetails.servingArray.forEach { serve ->
                foodList.add(
                    AltMeasure(
                        serve.measure, serve.qty.toFloat(), 0, serve.serving_weight
                    )
                )
            }
            if (foodList.isNotEmpty()) {
                servingList.value = foodList
            }
        }

        "customMeal" -> {
            // A custom meal always gets exactly one option labelled "Serving" with the food's
            // quantity and a factor of 1.0, so the emptiness check below always passes.
            val foodList = mutableListOf<AltMeasure>()
                foodList.add(
                    AltMeasure(
                        "Serving", commonFoodDetails.serving_qty.toFloat(), 0, 1.0
                    )
                )

            if (foodList.isNotEmpty()) {
                servingList.value = foodList
            }
        }

        "openFood" -> {
            val foodList = mutableListOf<AltMeasure>()
            commonFoodDetails.servingArray.forEach { serve ->
                foodList.add(
                    AltMeasure(
                        serve.measure, serve.qty.toFloat(), 0, serve.serving_weight
                    )
                )

            }

            if (foodList.isNotEmpty()) {
                servingList.value = foodList
            }


        }

        "AddMealMic" -> {
            val foodList = mutableListOf<AltMeasure>()
            commonFoodDetails.servingArray.forEach { serve ->
                foodList.add(
                    AltMeasure(
                        serve.measure, serve.qty.toFloat(), 0, serve.serving_weight
                    )
                )

            }

            if (foodList.isNotEmpty()) {
                servingList.value = foodList
            }


        }
    }


    // Total calories from carbs (4 kcal/g), fat (9 kcal/g) and protein (4 kcal/g)
    val calProtein =
        (commonFoodDetails.carbs_gram * 4) + (commonFoodDetails.fat_gram * 9) + (commonFoodDetails.protein_gram * 4)

    // Share of the total calories coming from each macronutrient, in percent
    val carbsPer = if (calProtein != 0.0) {
        ((commonFoodDetails.carbs_gram * 4) * 100) / calProtein
    } else {
        // If carbs, fat and protein are all zero, the total is zero and each share falls back to 0
        // rather than dividing by zero.
        0.0
    }

    // Worked example: carbs 10 g, fat 5 g and protein 5 g give 40 + 45 + 20 = 105 kcal. That is
    // 40/105 ≈ 38.1 % carbs, 45/105 ≈ 42.9 % fat and 20/105 ≈ 19.0 % protein, and the three shares
    // always add up to 100 when the total is non-zero.
    val fatPer = if (calProtein != 0.0) {
        ((commonFoodDetails.fat_gram * 9) * 100) / calProtein
    } else {
        0.0
    }

    val proteinPer = if (calProtein != 0.0) {
        ((commonFoodDetails.protein_gram * 4) * 100) / calProtein
    } else {
        0.0
    }

    // mealType arrives as an English key such as "Lunch"; it is mapped to a localized label below.
    val mealType by mealViewModel.mealType.collectAsStateWithLifecycle()
    // An empty emoji string is turned into null, so EmojiHelper derives one from the food name
    // instead.
    val emoji = commonFoodDetails.emoji.ifEmpty { null }
    val emos =
        emoji ?: EmojiHelper().getEmoji(commonFoodDetails.food_name)


    // Localized labels in the order breakfast, lunch, snack, dinner. This order sets the button
    // order, and the selection is matched against these strings.
    val mealTypes = listOf(
        stringResource(R.string.breakfast),
        stringResource(R.string.lunch),
        stringResource(R.string.snack),
        stringResource(R.string.dinner)
    )
    // The English key is mapped to the same localized strings used by mealTypes, so equality
    // checks in the selector match. Because remember has no key, this runs only at first
    // composition, and later changes to mealType do not move the selection. Unknown keys fall back
    // to breakfast.
    val mealTypeSelected = remember {
        val meal = when (mealType) {
            "Lunch" -> context.getString(R.string.lunch)
            "Snack" -> context.getString(R.string.snack)
            "Breakfast" -> context.getString(R.string.breakfast)
            "Dinner" -> context.getString(R.string.dinner)
            else -> {
                context.getString(R.string.breakfast)
            }
        }
        mutableStateOf(meal)
    }


    // Seeded once from the food's quantity in the text form produced by
    // FormatConverter.oneDecimalString. After that it changes only through the dialog's
    // valueChange callback.
    val servingInputValue = remember {
        mutableStateOf(FormatConverter.oneDecimalString(commonFoodDetails.serving_qty))
    }
    // Starts hidden with no half-expanded stop. confirmValueChange returns false, so changes the
    // sheet would make on its own, such as a swipe, are vetoed, and the screen opens and closes it
    // through show and hide.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { false },
        skipHalfExpanded = true
    )
    // Remembered so that one ReviewManager is created per composition rather than one per
    // recomposition.
    val reviewManager = remember { ReviewManagerFactory.create(context) }

    // May be null; the review flow below is launched only when it is present.
    val reviewInfo = rememberReviewTask(reviewManager)

    // Holds the key reported by NutritionFactsView. "diabeticCarbs" selects the longer, two-part
    // text in the info dialog.
    val showCarbsInfo = remember {
        mutableStateOf("")
    }

    // Keyed on Unit, so this runs once when the screen enters composition and uses the values
    // current at that moment. Values that arrive later do not trigger it again.
    LaunchedEffect(key1 = Unit) {

        if (screenValue == "barcode")
            openBottomSheet.value = true

        if (screenValue == "restaurants")
            openBottomSheet.value = true

        // The sheet is also enabled when the food has a non-empty food_id or came from openFood,
        // customFood or Restaurant. Any one of these conditions is enough.
        if (
            commonFoodDetails.food_id != "" ||
            commonFoodDetails.add_source == "openFood" ||
            commonFoodDetails.add_source == "customFood" ||
            commonFoodDetails.add_source == "Restaurant"
        )
            openBottomSheet.value = true
        // Fires only when the barcode count is exactly 1 and the flag is unset. The flag is saved
        // before the flow launches, so the prompt is attempted at most once, even when reviewInfo
        // is null.
        if (barcodeCount == 1 && !barcodeAppReview) {
            dataStoreViewModel.saveBarcodeCountAppReview(true)
            Log.wtf("RatingReview", "Barcode Count 1")
            if (reviewInfo != null) {
                // The cast to Activity throws if the composition is not hosted directly by an
                // Activity context.
                reviewManager.launchReviewFlow(context as Activity, reviewInfo)

            }
        }
    }

    // The info dialog shows either both strings or only the second, depending on which nutrition
    // row reported its key.
    if (openNutritionInfoDialog.value) {
        Dialog(onDismissRequest = { openNutritionInfoDialog.value = false }) {

            // Only the "diabeticCarbs" key prepends the extra string; every other key shows the
            // shared text alone.
            val module = if (showCarbsInfo.value == "diabeticCarbs") {
                stringResource(R.string.parth29) + " " + stringResource(R.string.parth30)
            } else {
                stringResource(R.string.parth30)
            }
            NutritionInfoDialog(module) {
                openNutritionInfoDialog.value = false
            }

        }
    }
    // The sugar-alcohol editor starts from the current value as text and closes on either
    // callback.
    if (openSugarAlcoholDialog.value) {
        Dialog(
            onDismissRequest = {
                openSugarAlcoholDialog.value = false
            },
        ) {
            // Input that does not parse as a float leaves sugar_Alcohols unchanged, but the dialog
            // still closes. A parsed value is assigned directly on the current food object rather
            // than passed through the view model.
            SugarAlcoholDialog(
                commonFoodDetails.sugar_Alcohols.toString(),
                onOkClick = { value ->
                    if (value.toFloatOrNull() != null) {
                        commonFoodDetails.sugar_Alcohols = (value.toFloatOrNull() ?: 0F).toDouble()
                    }
                    openSugarAlcoholDialog.value = false
                }) {
                openSugarAlcoholDialog.value = false
            }
        }
    }

    // Only the top corners are rounded, matching a sheet that rises from the bottom edge.
    val shape =
        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp)

    ModalBottomSheetLayout(
        sheetContent = {
            if (openBottomSheet.value) {
                // The dialog receives the servingList state holder itself rather than a copy of
                // its list, together with the raw input text and its setter.
                ServingFoodDialog(
                    screenValue = screenValue,
                    servingInputValue = servingInputValue.value,
                    servingList = servingList,
                    defaultServingUnit = commonFoodDetails.serving_unit,
                    commonFoodDetails = commonFoodDetails,
                    onValueChange = { servingInputValue.value = it },
                    onSave = { newNut ->
                        val value = servingInputValue.value.toFloatOrNull() ?: 0f
                        if (value > 0 && servingInputValue.value.isNotEmpty()) {
                            // The quantity is applied only when the text parses to a value above
                            // zero. The sheet is hidden first, and the food is edited after the
                            // hide coroutine completes and the sheet is confirmed not visible.
                            // Example: input "1.5" with serving_weight_gram 100 gives serving_qty
                            // 1.5 and serving_weight 150.
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    Log.wtf("BottomSheet", "ServingQTY")
                                    // A food without a name is never edited, even after a valid
                                    // quantity has been entered.
                                    if (commonFoodDetails.food_name != "") {

                                        Log.wtf("BottomSheet", commonFoodDetails.toString())
                                        // The copy of the rescaled food replaces the quantity, scales serving_weight
                                        // from the per-gram base and clears isFavorite. The screen
                                        // then shows whatever commonFoodItem the view model emits
                                        // next.
                                        mealViewModel.editCommonFoodItem(
                                            commoFood = newNut.copy(
                                                serving_qty = value.toDouble(),
                                                serving_weight = newNut.serving_weight_gram.times(
                                                    value
                                                ),
                                                isFavorite = false,
                                            )
                                        )
                                    }


                                }
                            }
                        } else {
                            // Empty, zero, negative or unparsable input only closes the sheet and
                            // leaves the food unchanged.
                            scope.launch { sheetState.hide() }
                        }
                    }, onClose = { scope.launch { sheetState.hide() } })
            }
        },
        sheetState = sheetState,
        sheetShape = shape,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(mainBackGroundColor)
                    .systemBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header row: back arrow at the start, title in the centre, and the info menu
                // anchored top-end.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(mainBackGroundColor)
                        .padding(horizontal = 20.dp, vertical = 15.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(imageVector = Icons.Default.ArrowBack,
                        contentDescription = "Back Icon",
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .noRippleClickable {
                                // clearDataFlow runs before the back stack is popped; the same
                                // call also follows a successful lookup at the end of the screen.
                                nutritionViewModel.clearDataFlow()
                                navController.popBackStack()
                            })

                    Text(text = stringResource(R.string.track_food),
                        modifier = Modifier.align(Alignment.Center),
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold)))


                    // Each expand request from the box flips the flag and gives a haptic pulse.
                    // Picking an item closes the menu and passes the item's label to
                    // navigateDropDownRoute.
                    ExposedDropdownMenuBox(expanded = optionDropDown.value,
                        onExpandedChange = {
                            localView.performHapticFeedback(HapticFeedbackType.LongPress)
                            optionDropDown.value = !optionDropDown.value
                        },
                        modifier = Modifier.align(Alignment.TopEnd),
                        content = {
                            Icon(modifier = Modifier,
                                painter = painterResource(id = R.drawable.info_primary),
                                contentDescription = "Drop Down Arrow",
                                tint = Color.Unspecified)

                            DropdownMenu(
                                expanded = optionDropDown.value,
                                onDismissRequest = { optionDropDown.value = false }) {
                                returnDropDownOption().forEach {
                                    DropdownMenuItem(onClick = {
                                        optionDropDown.value = false
                                        navigateDropDownRoute(it, navController)
                                    }) {
                                        Text(
                                            modifier = Modifier.fillMaxWidth(),
                                            text = it,
                                            textAlign = TextAlign.Start
                                        )
                                    }
                                }
                            }
                        })
                }


                // The weight makes the scrolling middle take all remaining height, so the header
                // and the bottom button stay fixed on screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 17.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(Color.White)
                            .padding(horizontal = 15.dp, vertical = 18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Shows the stored emoji, or the one derived from the food name when none
                        // is stored.
                        Text(text = emos, fontSize = 40.sp)
                        // The marquee scrolls names too long for the card instead of wrapping
                        // them.
                        Text(
                            modifier = Modifier
                                .fillMaxSize()
                                .basicMarquee(),
                            text = commonFoodDetails.food_name,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                            textAlign = TextAlign.Center,
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // With carbType "NC" the card labels and shows foodNetCarbs(); any
                            // other value shows foodCarbs() under the plain carbs label.
                            val netCarbsText = if (carbType == "NC") {
                                stringResource(R.string.net_carbs)
                            } else stringResource(R.string.carbs)
                            TitleWithBasicDetails(
                                title = netCarbsText,
                                value = if (carbType == "NC") commonFoodDetails.foodNetCarbs() else commonFoodDetails.foodCarbs(),
                                color = orangeColor
                            )
                            TitleWithBasicDetails(
                                title = stringResource(R.string.fat),
                                value = commonFoodDetails.foodFat(),
                                color = greenColor
                            )
                            TitleWithBasicDetails(
                                title = stringResource(R.string.protein),
                                value = commonFoodDetails.foodProtein(),
                                color = blueColor
                            )
                            TitleWithBasicDetails(
                                title = stringResource(R.string.calories),
                                value = commonFoodDetails.foodCalories(),
                                color = purpleColor
                            )
                        }
                    }

                    // Receives the percentage shares worked out above, each between 0 and 100.
                    MacronutrientsView(carbs = carbsPer, fat = fatPer, protein = proteinPer)

                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp),
                            text = stringResource(R.string.serving),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold))
                        )
                        // Tapping the serving row calls show on the sheet, but the sheet has no
                        // content until openBottomSheet is true.
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 17.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(Color.White)
                                    .padding(horizontal = 10.dp, vertical = 12.dp)
                                    .noRippleClickable {
                                        scope.launch { sheetState.show() }
                                    },
                                horizontalArrangement = Arrangement.spacedBy(
                                    6.dp, Alignment.CenterHorizontally
                                ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The text shows the current quantity in one-decimal form followed
                                // by the unit, trimmed to a single line with an ellipsis.
                                Text(
                                    modifier = Modifier.weight(1f),
                                    text = FormatConverter.oneDecimalString(commonFoodDetails.serving_qty) + " " + commonFoodDetails.serving_unit,
                                    color = basicColor,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                Icon(
                                    painter = painterResource(R.drawable.expand_prim),
                                    contentDescription = "Drop Down Arrow",
                                    modifier = Modifier,
                                    tint = Color.Unspecified
                                )
                            }

                            // The animation is visible only while the sheet is still disabled and
                            // disappears for good once it is enabled.
                            if (!openBottomSheet.value) {
                                LottieAnimation(
                                    composition = composition,
                                    modifier = Modifier
                                        .width(50.dp)
                                        .height(40.dp)
                                )
                            }
                        }
                    }

                    // The meal selector appears only for the track and update actions; other
                    // actions still pass the remembered selection to submitFoodLog.
                    if (action == "track" || action == "update") {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 20.dp),
                                text = stringResource(R.string.meal),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold))
                            )

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 17.dp),
                                horizontalArrangement = Arrangement.spacedBy(
                                    7.dp, Alignment.CenterHorizontally
                                ),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Each box takes an equal share of the row's width. The selected
                                // label is drawn white in bold on basicColor, and the others are
                                // black in book weight on white.
                                mealTypes.forEach { meal ->
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clip(RoundedCornerShape(10.dp))
                                            .background(
                                                if (mealTypeSelected.value == meal) basicColor
                                                else Color.White
                                            )
                                            .padding(vertical = 12.dp)
                                            .weight(1f)
                                            .noRippleClickable {
                                                // Stores the localized label rather than the English
                                                // key, which is why the initial mapping also
                                                // produces localized strings.
                                                mealTypeSelected.value = meal
                                            },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = meal,
                                            color = if (mealTypeSelected.value == meal) Color.White
                                            else Color.Black,
                                            fontSize = 14.sp,
                                            fontFamily = FontFamily(
                                                Font(
                                                    if (mealTypeSelected.value == meal) R.font.gotham_bold
                                                    else R.font.gotham_book
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }


                    // Carbs are passed as the string form of carbs(), while the other rows pass
                    // the food's fields as they are. A row's info tap opens the info dialog with
                    // its key, and onDismiss opens the sugar-alcohol editor.
                    NutritionFactsView(
                        false,
                        calories = commonFoodDetails.calories,
                        totalFat = commonFoodDetails.totalFat,
                        saturatedFat = commonFoodDetails.saturatedFat,
                        polyunsaturatedFat = commonFoodDetails.polyunsaturatedFat,
                        monounsaturatedFat = commonFoodDetails.monounsaturatedFat,
                        transFat = commonFoodDetails.transFat,
                        totalCarbs = commonFoodDetails.carbs().toString(),
                        netCarbs = commonFoodDetails.netCarbs,
                        diabeticCarbs = commonFoodDetails.diabeticCarbs,
                        fiber = commonFoodDetails.fiber,
                        sugar = commonFoodDetails.sugar,
                        addedSugar = commonFoodDetails.addedSugar_2,
                        sugarAlcohols = commonFoodDetails.sugarAlcohols,
                        protein = commonFoodDetails.protein,
                        cholesterol = commonFoodDetails.cholesterol,
                        sodium = commonFoodDetails.sodium,
                        vitaminA = commonFoodDetails.vitaminA,
                        vitaminB1 = commonFoodDetails.vitaminB1,
                        vitaminB2 = commonFoodDetails.vitaminB2,
                        vitaminB3 = commonFoodDetails.vitaminB3,
                        vitaminB6 = commonFoodDetails.vitaminB6,
                        vitaminC = commonFoodDetails.vitaminC,
                        vitaminD = commonFoodDetails.vitaminD,
                        calcium = commonFoodDetails.calcium,
                        iron = commonFoodDetails.iron,
                        potassium = commonFoodDetails.potassium,
                        vitaminB12 = commonFoodDetails.vitaminB12,
                        vitaminE = commonFoodDetails.vitaminE,
                        vitaminK = commonFoodDetails.vitaminK,
                        zinc = commonFoodDetails.zinc,
                        copper = commonFoodDetails.copper,
                        caffeine = commonFoodDetails.caffeine_2,
                        folate = commonFoodDetails.folate,
                        manganese = commonFoodDetails.manganese,
                        pantothenicAcid = commonFoodDetails.pantothenicAcid,
                        phosphorus = commonFoodDetails.phosphorus,
                        selenium = commonFoodDetails.selenium,
                        alcohol = commonFoodDetails.alcohol,
                        water = commonFoodDetails.water,
                        onIClick = {
                            showCarbsInfo.value = it
                            openNutritionInfoDialog.value = true
                        },
                        onAddClick = {
                            openSugarAlcoholDialog.value = true
                        })


                }

                // Fixed footer holding the action button below the scrolling content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(basicBackgroundColor),
                    contentAlignment = Alignment.TopStart
                ) {

                    // Label by action: addIngredient and updateRecipe share the add-ingredients
                    // label, updateCustomMeal reuses the add label, and an unknown action gives an
                    // empty label.
                    BasicButton(
                        text = when (action) {
                            "add" -> {
                                stringResource(R.string.add)
                            }

                            "addIngredient" -> {
                                stringResource(R.string.add_ingredients)
                            }

                            "updateRecipe" -> {
                                stringResource(R.string.add_ingredients)
                            }

                            "track" -> {
                                stringResource(R.string.track)
                            }

                            "update" -> {
                                stringResource(R.string.update)
                            }

                            "updateCustomMeal" -> {
                                stringResource(R.string.add)
                            }

                            "next" -> {
                                stringResource(R.string.next)
                            }

                            else -> ""
                        }
                    ) {
                        // The meal type is passed as the state holder, not its current value,
                        // together with the live food, source and tracking counters.
                        submitFoodLog(
                            mealViewModel,
                            nutritionViewModel,
                            navController,
                            context,
                            pickedDate,
                            dataStoreViewModel,
                            action,
                            commonFoodDetails = commonFoodDetails,
                            foodSrc = foodSource,
                            mealType = mealTypeSelected,
                            foodTrackedCount = trackedFood,
                            dinnerTrackedCount = trackedDinnerFood,
                        )
                    }
                }


            }
        })

    // This block is evaluated on every recomposition while a response is held.
    foodItemResponse?.let { item ->
        if (item.isSuccessful) {
            // Keyed on Unit inside the success branch, so it runs when this branch first enters
            // composition rather than on each recomposition.
            LaunchedEffect(key1 = Unit) {
                openBottomSheet.value = true

                // Uses the response's alternative measures when there are any. Otherwise it falls
                // back to one option with the quantity rounded to a whole number, so serving_qty
                // 2.6 becomes 3.0f with factor 1.0.
                servingList.value = item.body()!!.altMeasure.ifEmpty { null }
                    ?.toMutableList() ?: mutableListOf(
                    AltMeasure(
                        commonFoodDetails.serving_unit,
                        commonFoodDetails.serving_qty.roundToInt().toFloat(),
                        0,
                        1.0
                    )
                )

                // For any database language except "en_US", the food's own unit is appended with
                // serving_weight_gram as the last argument, next to the looked-up measures.
                if (databaseLanguage != "en_US")
                    servingList.value.add(
                        AltMeasure(
                            commonFoodDetails.serving_unit,
                            commonFoodDetails.serving_qty.roundToInt().toFloat(),
                            0,
                            commonFoodDetails.serving_weight_gram
                        )
                    )

                // Called after the serving options have been taken from the response.
                nutritionViewModel.clearDataFlow()

            }
        } else if (!item.isSuccessful) {
            // A failed lookup still enables the sheet, so the user can pick from whatever serving
            // options are already in place.
            openBottomSheet.value = true
        }

    }


}

/*
 * Shows a titled white rounded card with three macronutrient percentages side by side. Each Double
 * argument goes straight into its own PercentageCustomComponentLarge call as a rounded percent
 * label, a colour and a 0-to-1 fraction. Nothing is stored or remembered, so the view reflects
 * exactly the values passed on each recomposition.
 */
// Macronutrient summary: carbs, fat and protein as percentages (0-100).
@Composable
fun MacronutrientsView(carbs: Double, fat: Double, protein: Double) {
    Column(
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.macronutrients),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )
        // Modifier order matters here: the 17dp padding comes before clip and background, so it
        // becomes an unpainted margin outside the card, while the 12dp padding after background is
        // inner spacing inside the white area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label rounds to a whole number, but the fraction keeps full precision. For
            // example, carbs 42.6 shows "43%" and passes 0.426f. Nothing here clamps the value, so
            // inputs above 100 give fractions above 1.
            PercentageCustomComponentLarge(
                stringResource(R.string.carbs),
                "${carbs.roundToInt()}%",
                orangeColor,
                (carbs / 100).toFloat()
            )

            // Fat follows the same pattern. For example, 7.4 shows "7%" and passes 0.074f.
            PercentageCustomComponentLarge(
                stringResource(R.string.fat),
                "${fat.roundToInt()}%",
                greenColor,
                (fat / 100).toFloat()
            )

            // Arrangement.Start packs the three components from the left, and the Row adds no gap
            // between them.
            PercentageCustomComponentLarge(
                stringResource(R.string.protein),
                "${protein.roundToInt()}%",
                blueColor,
                (protein / 100).toFloat()
            )
        }
    }
}

/*
 * Renders a food's nutrition facts as a labelled list: an optional bold heading followed by a
 * white, rounded card of title/value rows, each drawn by NutritionTitleValue. Values arrive as
 * already formatted strings and are passed through as they are; the composable keeps no state and
 * does no arithmetic. Headline rows (calories, total fat, total carbs, protein, cholesterol,
 * sodium) and the section headers for vitamins, minerals and other use bold 16sp text, and the
 * headers pass an empty value. Behaviour depends only on foodSource: when it is "track", the
 * diabetic carbs and sugar alcohols rows get a dialog button that reports a type key through
 * onIClick, for example "diabeticCarbs" or "sugarAlcohols". The sugar alcohols row also routes
 * onAddClick differently depending on whether its value is the "--" marker.
 */
// Lays out the nutrition facts list of a food.
@Composable
fun NutritionFactsView(
    isNutritionTitleVisible: Boolean = true,
    calories: String,
    totalFat: String,
    saturatedFat: String,
    polyunsaturatedFat: String,
    monounsaturatedFat: String,
    transFat: String,
    totalCarbs: String,
    netCarbs: String,
    diabeticCarbs: String,
    fiber: String,
    sugar: String,
    addedSugar: String,
    sugarAlcohols: String,
    protein: String,
    cholesterol: String,
    sodium: String,
    vitaminA: String,
    vitaminB1: String,
    vitaminB2: String,
    vitaminB3: String,
    vitaminB6: String,
    vitaminB12: String,
    vitaminC: String,
    vitaminD: String,
    vitaminE: String,
    vitaminK: String,
    calcium: String,
    iron: String,
    potassium: String,
    zinc: String,
    copper: String,
    caffeine: String,
    folate: String,
    manganese: String,
    pantothenicAcid: String,
    phosphorus: String,
    selenium: String,
    alcohol: String,
    water: String,
    onIClick: (type: String) -> Unit = {},
    onAddClick: () -> Unit = {},
    foodSource: String = "track"
) {
    // The outer column spaces the optional heading and the card 5dp apart, so setting
    // isNutritionTitleVisible to false removes only the heading and leaves the card unchanged. In
    // the card's modifier chain the order matters: the first 17dp horizontal padding sits outside
    // the clip and background and acts as a margin, the clip gives the white background its 10dp
    // rounded corners, and the final 15dp padding insets the rows inside the white area.
    // Reordering these calls would move the margin inside the card or let the background ignore
    // the rounded shape.
    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {

        //Nutrition Title
        if (isNutritionTitleVisible) {
            // The heading is drawn only when the flag is true, which is the default. It is
            // indented 20dp from the start and uses the same bold font as the headline rows,
            // loaded from a font resource.
            Text(
                text = stringResource(R.string.nutritions),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp),
                fontSize = 16.sp, fontFamily = FontFamily(
                    Font(R.font.gotham_bold)
                )
            )
        }

        //Nutritions Holder Box
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(shape = RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(11.dp),
            horizontalAlignment = Alignment.Start
        ) {

            //Calories
            NutritionTitleValue(
                title = stringResource(R.string.calories),
                value = calories,
                valueFont = R.font.gotham_bold,
                titleFont = R.font.gotham_bold,
                titleSize = 16.sp
            )

            //Total Fat
            NutritionTitleValue(
                title = stringResource(R.string.total_fat),
                value = totalFat,
                valueFont = R.font.gotham_bold,
                titleFont = R.font.gotham_bold,
                titleSize = 16.sp
            )

            //Saturated Fat
            NutritionTitleValue(
                title = stringResource(R.string.saturated_fat_), value = saturatedFat
            )

            //Polyunsaturated Fat
            NutritionTitleValue(
                title = stringResource(R.string.polyunsaturated_), value = polyunsaturatedFat
            )

            //Monounsaturated Fat
            NutritionTitleValue(
                title = stringResource(R.string.monounsaturated_), value = monounsaturatedFat
            )

            //Trans Fat
            NutritionTitleValue(
                title = stringResource(R.string.trans_fat_), value = transFat
            )

            //Total Carbs
            NutritionTitleValue(
                title = stringResource(R.string.total_carbs),
                value = totalCarbs,
                valueFont = R.font.gotham_bold,
                titleFont = R.font.gotham_bold,
                titleSize = 16.sp
            )

            //Net Carbs
            NutritionTitleValue(
                title = stringResource(R.string.net_carbs), value = netCarbs
            )

            //Diabetic Carbs
            NutritionTitleValue(
                title = stringResource(R.string.diabetic_carbs),
                value = diabeticCarbs,
                nutritionInfo = foodSource == "track",
                onIClick = {
                    onIClick("diabeticCarbs")
                })

            //Fiber
            NutritionTitleValue(
                title = stringResource(R.string.fiber), value = fiber
            )

            //Sugar
            NutritionTitleValue(
                title = stringResource(R.string.sugar), value = sugar
            )

            //Added Sugar
            NutritionTitleValue(
                title = stringResource(R.string.added_sugar), value = addedSugar
            )

            // Sugar Alcohols

        if (foodSource == "track") {
            // For tracked food the sugar alcohols row always shows the dialog button, and tapping
            // it calls onIClick with "sugarAlcohols". The exact string "--" is treated as "no
            // value", and it decides two things: which callback slot receives onAddClick
            // (addAction or editAction) and what addButton is set to. Both branches end in the
            // same onAddClick, so a caller cannot tell adding from editing by the callback. It has
            // to know which case applies from the sugarAlcohols string it passed. Only the exact
            // string "--" matches. An empty string or "0" goes to the edit branch.
            if (sugarAlcohols == "--") {
                    // No-value case: the "--" marker is not displayed, because an empty string is
                    // passed as the value. addButton is false and onAddClick goes only into
                    // addAction. For example, sugarAlcohols = "--" with foodSource = "track" gives
                    // a row with a blank value, a dialog button, and addAction wired to
                    // onAddClick.
                    NutritionTitleValue(
                        title = stringResource(R.string.sugar_alcohols),
                        value = "",
                        nutritionInfo = true,
                        onIClick = {
                            onIClick("sugarAlcohols")
                        },
                        isValueAvailable = false,
                        onAddClick = {
                            onAddClick()
                        }
                    )
                } else {
                    // A real value such as "3 g" is shown as it is. addButton is true and
                    // onAddClick is passed as editAction instead of addAction. The dialog button
                    // and its "sugarAlcohols" key are the same as in the no-value branch, so only
                    // the add/edit wiring differs between the two track branches.
                    NutritionTitleValue(
                        title = stringResource(R.string.sugar_alcohols),
                        value = sugarAlcohols,
                        nutritionInfo = true,
                        onIClick = {
                            onIClick("sugarAlcohols")
                        },
                        isValueAvailable = true,
                        onValueClick = {
                            onAddClick()
                        }
                    )
                }
            } else {
                // Any foodSource other than "track" skips the "--" check, so the value is shown
                // exactly as given, even when it is "--". dialogButton is false, so this row
                // offers no dialog button, matching the diabetic carbs row, which also enables its
                // button only when foodSource is "track". addButton is true and onAddClick is
                // wired as editAction, as in the tracked branch with a real value. Because the
                // comparison is against the literal "track", a caller that passes a differently
                // spelled or cased source string gets this branch.
                NutritionTitleValue(
                    title = stringResource(R.string.sugar_alcohols),
                    value = sugarAlcohols,
                    nutritionInfo = false,
                    onIClick = {
                        onIClick("sugarAlcohols")
                    },
                    isValueAvailable = true,
                    onValueClick = {
                        onAddClick()
                    }
                )
            }

            //Protein
            NutritionTitleValue(
                title = stringResource(R.string.protein),
                value = protein,
                valueFont = R.font.gotham_bold,
                titleFont = R.font.gotham_bold,
                titleSize = 16.sp
            )

            //Cholesterol
            NutritionTitleValue(
                title = stringResource(R.string.cholesterol),
                value = cholesterol,
                valueFont = R.font.gotham_bold,
                titleFont = R.font.gotham_bold,
                titleSize = 16.sp
            )

            //Sodium
            NutritionTitleValue(
                title = stringResource(R.string.sodium),
                value = sodium,
                valueFont = R.font.gotham_bold,
                titleFont = R.font.gotham_bold,
                titleSize = 16.sp
            )

            //Vitamins Title
            NutritionTitleValue(
                title = stringResource(R.string.vitamins),
                value = "",
                valueFont = R.font.gotham_bold,
                titleFont = R.font.gotham_bold,
                titleSize = 16.sp
            )

            //Vitamin A
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_a), value = vitaminA
            )

            //Vitamin B1
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b1), value = vitaminB1
            )

            //Vitamin B2
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b2), value = vitaminB2
            )

            //Vitamin B3
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b3), value = vitaminB3
            )

            //Vitamin B6
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b6), value = vitaminB6
            )

            //Vitamin B12
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b12), value = vitaminB12
            )

            //Vitamin C
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_c), value = vitaminC
            )

            //Vitamin D
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_d), value = vitaminD
            )

            //Vitamin E
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_e), value = vitaminE
            )

            //Vitamin K
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_k), value = vitaminK
            )

            //Minerals
            NutritionTitleValue(
                title = stringResource(R.string.minerals),
                value = "",
                valueFont = R.font.gotham_bold,
                titleFont = R.font.gotham_bold,
                titleSize = 16.sp
            )

            //Calcium
            NutritionTitleValue(
                title = stringResource(R.string.calcium), value = calcium
            )

            //Iron
            NutritionTitleValue(
                title = stringResource(R.string.iron), value = iron
            )

            //Potassium
            NutritionTitleValue(
                title = stringResource(R.string.potassium), value = potassium
            )

            //Zinc
            NutritionTitleValue(
                title = stringResource(R.string.zinc), value = zinc
            )

            //Other
            NutritionTitleValue(
                title = stringResource(R.string.other),
                value = "",
                valueFont = R.font.gotham_bold,
                titleFont = R.font.gotham_bold,
                titleSize = 16.sp
            )

            //Copper
            NutritionTitleValue(
                title = stringResource(R.string.copper), value = copper
            )

            //Caffeine
            NutritionTitleValue(
                title = stringResource(R.string.caffeine), value = caffeine
            )

            //Folate
            NutritionTitleValue(
                title = stringResource(R.string.folate), value = folate
            )

            //Manganese
            NutritionTitleValue(
                title = stringResource(R.string.manganese), value = manganese
            )

            //Pantothenic Acid
            NutritionTitleValue(
                title = stringResource(R.string.pantothenic_acid), value = pantothenicAcid
            )

            //Phosphorus
            NutritionTitleValue(
                title = stringResource(R.string.phosphorus), value = phosphorus
            )

            //Selenium
            NutritionTitleValue(
                title = stringResource(R.string.selenium), value = selenium
            )

            //Alcohol
            NutritionTitleValue(
                title = stringResource(R.string.alcohol), value = alcohol
            )

            //Water
            NutritionTitleValue(
                title = stringResource(R.string.water), value = water
            )
        }
    }
}

/*
 * Shows a serving dialog that takes an amount and a serving measure and saves the food's nutrition
 * scaled to that choice. The typed amount is held by the caller: edits pass through a filter, then
 * go out through onValueChange and come back as servingInputValue. The chosen measure is an index
 * into servingList, kept in pickerPosition and set by an inflated Android number picker. On every
 * recomposition the calorie readout is rebuilt from both values. Save runs the same two-step
 * scaling on the full nutrition record and hands the result to onSave.
 */
// Dialog with the calorie readout, the serving input, the serving type picker and the save and close actions.

@Composable
fun ServingFoodDialog(
    screenValue:String,
    servingInputValue:String,
    servingList:MutableState<MutableList<AltMeasure>>,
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

    // The start index is taken from defaultPosition, and it is taken again whenever the measures
    // in the list change.
    val pickerPosition = remember {
        mutableIntStateOf(defaultPosition)
    }
    val pickerList = remember { mutableStateOf(servingList.value.toList()) }
    if (pickerList.value != servingList.value) {
        pickerList.value = servingList.value.toList()
        pickerPosition.intValue = defaultPosition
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

    // Shows "0" when the input is empty or a lone dot. It also shows "0" when calories_gram is 0.
    val mainCaloriesValue =
        if(servingInputValue!="" && servingInputValue!="." && commonFoodDetails.calories_gram.toDouble()!=0.0){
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
    // when it creates the view; the update block refreshes the measures and index afterwards.
    val factory = remember(servingList,pickerPosition) {
        { context: Context ->
            val layout = LayoutInflater.from(context).run {
                inflate(R.layout.serving_layout, null, false)
            }
            layout.findViewById<KetoNumberPicker>(R.id.serving)!!.apply {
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
                it.findViewById<KetoNumberPicker>(R.id.serving)!!.apply {
                    val labels = servingList.value.map { serving -> serving.measure }.toTypedArray()
                    if (!labels.contentEquals(displayedValues)) {
                        if (labels.size > maxValue + 1) {
                            displayedValues = labels
                            maxValue = labels.size - 1
                        } else {
                            maxValue = labels.size - 1
                            displayedValues = labels
                        }
                    }
                    value = pickerPosition.intValue
                }
            }
        )
        // The weighted spacer takes the spare height, which pushes the save and close actions to
        // the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Only the colour shows whether the input is valid; clicks still arrive when it is
        // disabled-looking.
        BasicButton(
            text = stringResource(R.string.save),
            backgroundColor = (if (isValid.value) {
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

/*
 * Draws a rounded white card with a centered message above a full-width OK bar in basicColor, and
 * tapping the bar calls onOkClick without a ripple. It holds no state of its own, so the caller
 * decides when the card is shown and what the tap does.
 */
// Dialog showing a nutrition info text with an "OK" button that calls onOkClick.
@Composable
fun NutritionInfoDialog(info: String, onOkClick: () -> Unit) {
    // The clip comes before the background so the white fill is cut to the 15dp rounded corners;
    // if the order were swapped, the fill would paint square corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val gottamBook = FontFamily(Font(R.font.gotham_book))
        Text(
            text = info,
            modifier = Modifier.padding(24.dp),
            fontSize = 14.sp,
            fontFamily = gottamBook,
            textAlign = TextAlign.Center
        )
        // The background comes before the padding, so the basicColor bar also covers the 8dp
        // vertical padding and stands taller than its text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(basicColor)
                .padding(vertical = 8.dp)
                .noRippleClickable {
                    // The dialog never hides itself, so closing it is left to this callback.
                    onOkClick()
                },
            contentAlignment = Alignment.Center
        ) {
            val gottamBold = FontFamily(Font(R.font.gotham_bold))
            Text(
                text = "OK",
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = gottamBold
            )
        }
    }
}

/*
 * Draws a rounded dialog card where the user types a sugar-alcohol amount in grams, then confirms
 * or dismisses it. The caller passes the starting text and two callbacks. The dialog keeps its own
 * edit state, seeded from value, and hands the typed text back only through onOkClick, or calls
 * onCancel. The text is neither parsed nor checked as a number here, so the caller receives the
 * raw string. The dialog has no visibility state of its own, so whatever shows or hides it lives
 * with the caller.
 */
// This file holds the sugar alcohol dialog of the food detail screen.

@Composable
fun SugarAlcoholDialog(
    value: String,
    onOkClick: (String) -> Unit,
    onCancel: () -> Unit
) {
    // remember reads value only on first composition, so a later change to value by the caller
    // does not reach a dialog that is already showing. Holding a TextFieldValue rather than a
    // String keeps the cursor and selection between edits.
    var newValue by remember { mutableStateOf(TextFieldValue(text = value)) }
    // Clipping comes before background so the white fill follows the 15dp rounded corners.
    // spacedBy puts 15dp between the title, divider, input row and button row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White)
            .padding(top = 15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Sugar Alcohols",
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            color = basicColor
        )
        BasicDivider()

        // The row fills the card minus 24dp on each side. Its children share that width through
        // weights 1.5f and 0.5f, a 3:1 split; for example, 300dp of inner width gives 225dp to the
        // field box and 75dp to the unit label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The border is drawn with the same 10dp shape as the clip, so the outline matches the
            // clipped corners.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .clip(RoundedCornerShape(10.dp))
                    .border(0.5.dp, gray400Color, RoundedCornerShape(10.dp))
                    .weight(1.5f),
                contentAlignment = Alignment.TopStart
            ) {
                // onValueChange takes every edit unchanged. KeyboardType.Number only picks the
                // soft keyboard, so text from a paste or a hardware keyboard is stored as typed.
                BasicTextField(
                    value = newValue,
                    onValueChange = {
                        newValue = it

                    },
                    modifier = Modifier
                        .wrapContentSize()
                        .height(38.dp)
                        .widthIn(min = 1.dp, max = Dp.Infinity),
                    textStyle = TextStyle(
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_book)),
                        fontWeight = FontWeight.Normal,
                        color = basicColor,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true,

                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.Center) {
                            // The inner field is drawn first, so anything placed after it in this
                            // Box is layered on top of it.
                            innerTextField()
                            if (newValue.text.isEmpty()) {
                                Text(
                                    "",
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                                    fontWeight = FontWeight.Normal,
                                    color = fontBlack,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                )
            }

            // The "g" label is display only and is never added to the string passed to onOkClick.
            Text(
                "g",
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(0.5f)
            )
        }
        // The two buttons have equal weight 1f, so each takes half the card width. Only OK has a
        // background, so Cancel shows the card's white.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(basicColor)
                    .padding(vertical = 8.dp)
                    .weight(1f)
                    .noRippleClickable {
                        // OK does nothing while the field is empty
                        if (newValue.text != "") {
                            // The raw text goes out as typed, for example "12.5". Only an exactly
                            // empty string is blocked, so "0" or a single space is still passed
                            // on.
                            onOkClick(newValue.text)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "OK",
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                    color = Color.White
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .weight(1f)
                    .noRippleClickable {
                        // Cancel leaves newValue untouched, so if the dialog stays composed after
                        // this call, the edited text is still in the field.
                        onCancel()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "Cancel",
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book))
                )
            }

        }
    }
}

/** Entries of the food details info menu. */
@Composable
fun returnDropDownOption(): List<String> = listOf(
    stringResource(R.string.quick_edit_nutrients),
    stringResource(R.string.edit_serving)
)

/** Opens the screen of an info menu entry. */
fun navigateDropDownRoute(option: String, navController: NavHostController) {
    when (option) {
        navController.context.getString(R.string.quick_edit_nutrients) -> navController.navigate(Screen.EditNutrition.route)
        navController.context.getString(R.string.edit_serving) -> navController.navigate(Screen.EditServing.route)
    }
}
