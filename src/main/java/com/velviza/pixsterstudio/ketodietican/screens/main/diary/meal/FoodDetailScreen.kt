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
                valueChange = { value ->
                    if (value.toFloatOrNull() != null) {
                        commonFoodDetails.sugar_Alcohols = value.toFloatOrNull() ?: 0F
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
                    feature = screenValue,
                    value = servingInputValue.value,
                    servingArray = servingList,
                    serving_unit = commonFoodDetails.serving_unit,
                    item = commonFoodDetails,
                    valueChange = { servingInputValue.value = it },
                    add = {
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
                                        // The copy replaces the quantity, scales serving_weight
                                        // from the per-gram base and clears isFavorite. The screen
                                        // then shows whatever commonFoodItem the view model emits
                                        // next.
                                        mealViewModel.editCommonFoodItem(
                                            commoFood = commonFoodDetails.copy(
                                                serving_qty = value.toDouble(),
                                                serving_weight = commonFoodDetails.serving_weight_gram.times(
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
                    }, dismiss = { scope.launch { sheetState.hide() } })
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
                        carbs = commonFoodDetails.carbs().toString(),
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
                        onNutritionChange = {
                            showCarbsInfo.value = it
                            openNutritionInfoDialog.value = true
                        },
                        onDismiss = {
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
