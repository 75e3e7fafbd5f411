/*
 * Lets the user add food to the current meal. AddMealScreen collects its settings and search flows
 * from the view models, keeps dialog, loader and sheet flags in local state, and takes its click
 * handlers from factory functions that it passes the states they need. A typed search runs as a
 * chain of effects: the first page's answer is merged into foodResponse and, for a database
 * language other than en_US, sends a second request whose answer is merged the same way, with the
 * last step turning the loader off. Speech follows a separate path: the launcher sends one bulk
 * request, and its answer either opens the food details screen or shows a toast.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.gson.JsonObject
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FoodResponse
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.FoodResultView
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.SearchTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import unnamed.Screen

/**
 * Adds food to the meal chosen on the diary (mealViewModel.mealType): search the food service,
 * speak or scan a food, or open the recent, custom, recipe and restaurant lists; "Create new"
 * opens a sheet for custom foods, meals and recipes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddMealScreen(
    navController: NavHostController,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel,
    recipeViewModel: RecipeViewModel,
    dataStoreViewModel: DataStoreViewModel,
    knowItViewModel: KnowItViewModel
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // This scope is tied to the composition and is cancelled when the screen leaves it. Here it
    // goes only to the sheet-related handlers, together with the sheet state.
    val coroutineScope = rememberCoroutineScope()

    // The initial value comes from AddMealSearchInputInit. Plain remember keeps it across
    // recompositions but not across a configuration change.
    val searchInput = remember(calculation = AddMealSearchInputInit)
    // These are kept as State objects rather than delegated, so lambdas such as the voice callback
    // read .value when they run and get the current value instead of one captured during
    // composition.
    val mealType = mealViewModel.mealType.collectAsStateWithLifecycle()
    val premium = dataStoreViewModel.premium.collectAsStateWithLifecycle()
    val speakCount = dataStoreViewModel.speakCount.collectAsStateWithLifecycle()
    val databaseLanguage = dataStoreViewModel.databaseLanguage.collectAsStateWithLifecycle()
    val restaurantPopupCount = dataStoreViewModel.restaurantPopupCount.collectAsStateWithLifecycle()
    val carbType by dataStoreViewModel.carbType.collectAsStateWithLifecycle()
    // foodResponse holds common and branded lists that the response effects below append to.
    // Nothing in this screen empties them before appending.
    val foodResponse by nutritionViewModel.foodResponse.collectAsStateWithLifecycle()
    val foodResponseFirstCall by nutritionViewModel.foodResponseFirstCall.collectAsStateWithLifecycle()
    val foodResponseSecondCall by nutritionViewModel.foodResponseSecondCall.collectAsStateWithLifecycle()
    val bulkItemResponse by nutritionViewModel.bulkItemResponse.collectAsStateWithLifecycle()

    val showLoader = remember { mutableStateOf(false) }
    val foodNotFound = remember { mutableStateOf(false) }
    val micPremiumDialog = remember { mutableStateOf(false) }
    val customRecipeDialog = remember { mutableStateOf(false) }
    // This flag and the sheet state are handed to the sheet handlers.
    val bottomSheetValue = remember { mutableStateOf("hidden") }
    // skipHalfExpanded means the sheet is either hidden or fully expanded, with no half-open step.
    val createNewBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // A spoken food is looked up like a bulk import; the first food found opens on the details screen.
    val voiceLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val words = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // A cancelled or empty recognition gives no words, so nothing happens and the loader stays
        // off.
        if (!words.isNullOrEmpty()) {
            showLoader.value = true
            // The new count is the collected value plus one, read at the moment the result
            // arrives.
            dataStoreViewModel.saveSpeakCount(speakCount.value + 1)
            dataStoreViewModel.saveIsMicUsed(true)
            val json = JsonObject()
            // EXTRA_RESULTS holds several candidate transcriptions, and all of them become one
            // query; for example, ["eggs", "eggs and bacon"] becomes "eggs , eggs and bacon".
            json.addProperty("query", words.joinToString(" , "))
            // The locale is sent only for a database language other than en_US; English queries
            // carry the query alone.
            if (databaseLanguage.value != "en_US") json.addProperty("locale", databaseLanguage.value)
            nutritionViewModel.getBulkItem(json)
        }
    }

    // Since searchInput is itself remembered once, this handler is built once. The same handler
    // serves both the system back gesture and the back arrow drawn below.
    val backHandler = remember(searchInput) {
        AddMealBackHandler(nutritionViewModel, focusManager, navController, searchInput, mealType)
    }
    BackHandler(onBack = backHandler)

    // The loader is turned on by the voice result and possibly by the search handler, and turned
    // off by each response effect at the end of its chain.
    if (showLoader.value) {
        LoaderComposable()
    }

    if (micPremiumDialog.value) {
        Dialog(onDismissRequest = DismissMicPremiumDialog(micPremiumDialog)) {
            Column(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(15.dp))
                    .padding(vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                Text(
                    text = stringResource(R.string.we_need_yout_support),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    fontSize = 16.sp,
                    fontFamily = gothamBold
                )
                BasicButton(text = stringResource(R.string.free)) {
                    // The flag is cleared before navigating, so the dialog is gone when the user
                    // comes back.
                    micPremiumDialog.value = false
                    navController.navigate(Screen.Premium.route)
                }
            }
        }
    }

    if (customRecipeDialog.value) {
        Dialog(onDismissRequest = DismissCustomRecipeDialog(customRecipeDialog)) {
            Column(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(15.dp))
                    .padding(vertical = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Both choices receive the dialog flag along with the premium state.
                BasicButton(
                    text = stringResource(R.string.create_food),
                    onClick = CreateCustomRecipeAction(mealViewModel, navController, premium, customRecipeDialog)
                )
                BasicButton(
                    text = stringResource(R.string.create_from_web),
                    onClick = CreateCustomWebRecipeAction(mealViewModel, navController, premium, customRecipeDialog)
                )
            }
        }
    }

    ModalBottomSheetLayout(
        sheetState = createNewBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(mainBackGroundColor)
                    .padding(vertical = 20.dp)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                BasicButton(
                    text = stringResource(R.string.custom_food),
                    onClick = CreateCustomFoodAction(coroutineScope, navController, createNewBottomSheetState)
                )
                BasicButton(
                    text = stringResource(R.string.custom_meal),
                    onClick = CreateCustomMealAction(coroutineScope, navController, createNewBottomSheetState, premium)
                )
                // This button takes the recipe dialog flag, unlike the two above it.
                BasicButton(
                    text = stringResource(R.string.create_food),
                    onClick = CreateCustomRecipeDialogAction(coroutineScope, navController, createNewBottomSheetState, premium, customRecipeDialog)
                )
                // The plain Close text is the sheet's only explicit way out. It is handed the flag
                // that tracks the sheet.
                Text(
                    text = stringResource(R.string.close),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .noRippleClickable(onClick = HideBottomSheetAction(coroutineScope, createNewBottomSheetState, bottomSheetValue)),
                    fontSize = 16.sp,
                    fontFamily = gothamBook
                )
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .systemBarsPadding()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 15.dp)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back Icon",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .noRippleClickable(onClick = backHandler)
                )
                // Any mealType other than Lunch, Snack or Dinner, including an empty or unknown
                // value, shows the breakfast title.
                Text(
                    text = when (mealType.value) {
                        "Lunch" -> stringResource(R.string.lunch)
                        "Snack" -> stringResource(R.string.snack)
                        "Dinner" -> stringResource(R.string.dinner)
                        else -> stringResource(R.string.breakfast)
                    },
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 20.sp,
                    fontFamily = gothamBold
                )
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.spacedBy(7.dp)
                ) {
                    // The mic handler gets the launcher, the speak count, the premium state and
                    // the mic dialog flag, so it decides between starting speech recognition and
                    // showing the dialog.
                    Icon(
                        painter = painterResource(R.drawable.voice_c),
                        contentDescription = "Voice Icon",
                        tint = Color.Unspecified,
                        modifier = Modifier
                            .size(30.dp)
                            .noRippleClickable(
                                onClick = AddMealMicClick(
                                    mealViewModel, context, mealType, premium, speakCount, voiceLauncher, micPremiumDialog
                                )
                            )
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_scan_c),
                        contentDescription = "Scan Icon",
                        tint = Color.Unspecified,
                        modifier = Modifier
                            .size(30.dp)
                            .noRippleClickable(onClick = AddMealScanClick(mealViewModel, navController, mealType))
                    )
                }
            }

            // Done runs the search handler, which is handed the loader, the not-found flag and the
            // database language that the effects below also read.
            SearchTextField(
                value = searchInput.value,
                leadingIcon = R.drawable.ic_search_gray,
                hint = stringResource(R.string.search_food),
                trailingIcon = R.drawable.ic_close_image,
                onValueChange = AddMealSearchInputChange(searchInput),
                onTrailingIconClick = AddMealClearSearch(nutritionViewModel, searchInput),
                onDoneAction = AddMealSearchSubmit(
                    focusManager, foodNotFound, nutritionViewModel, showLoader, searchInput, databaseLanguage
                )
            )

            // Any text at all, even before Done is pressed, swaps the shortcut tabs for the
            // results view, which shows whatever foodResponse currently holds.
            if (searchInput.value.text.isEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    RecentFoodTab(R.drawable.ic_recent, stringResource(R.string.recent_food),
                        onClick = AddMealRecentFoodClick(mealViewModel, navController, mealType))
                    RecentFoodTab(R.drawable.ic_keto, stringResource(R.string.custom_food),
                        onClick = AddMealCustomFoodClick(mealViewModel, context, navController, mealType))
                    RecentFoodTab(R.drawable.ic_pro_blue, stringResource(R.string.custom_meal),
                        onClick = AddMealCustomMealClick(mealViewModel, context, navController, dataStoreViewModel, mealType, premium))
                    RecentFoodTab(R.drawable.recommended, stringResource(R.string.keto_recipes),
                        onClick = AddMealRecipesClick(dataStoreViewModel, recipeViewModel, navController, mealType, premium))
                    RecentFoodTab(R.drawable.ic_restaurants, stringResource(R.string.keto_friendly_restaurants),
                        onClick = AddMealRestaurantsClick(dataStoreViewModel, knowItViewModel, navController, mealType, premium, restaurantPopupCount))
                    RecentFoodTab(R.drawable.ic_add_white, stringResource(R.string.str_add_new),
                        onClick = AddMealCreateNewClick(coroutineScope, mealType, createNewBottomSheetState, bottomSheetValue))
                }
            } else {
                // foodNotFound is passed as a state, so the result view sees it change as the
                // effects below set it.
                FoodResultView(
                    carbType = carbType,
                    foodResponse = foodResponse,
                    foodNotFound = foodNotFound,
                    onCommonSelect = AddMealCommonFoodSelected(nutritionViewModel, mealViewModel, navController, databaseLanguage, mealType),
                    onBrandedSelect = AddMealBrandedFoodSelected(nutritionViewModel, mealViewModel, navController, mealType)
                )
            }
        }
    }

    // Search answers: page 1, then for another database language page 2 (the English results).
    foodResponseFirstCall?.let { response ->
        LaunchedEffect(response) {
            // A failed first page ends the chain right away: no second request is sent, the loader
            // goes off and not-found is set.
            if (response.isSuccessful) {
                // A body equal to a freshly built FoodResponse sets not-found, yet the chain goes
                // on. A null body is not equal to it and simply adds nothing.
                if (response.body() == FoodResponse()) foodNotFound.value = true
                foodResponse.common.addAll(response.body()?.common ?: listOf())
                foodResponse.branded.addAll(response.body()?.branded ?: listOf())
                // For other languages the second request uses the current search text with
                // branded, common and detailed all set to true. The loader stays on until that
                // answer arrives.
                if (databaseLanguage.value != "en_US") {
                    val json = JsonObject()
                    json.addProperty("query", searchInput.value.text)
                    json.addProperty("branded", true)
                    json.addProperty("common", true)
                    json.addProperty("detailed", true)
                    nutritionViewModel.getSearchResult(json, 2)
                } else {
                    // For en_US this is the end of the chain, so the call is cleared and the
                    // loader turned off here.
                    nutritionViewModel.clearFoodResponseCall()
                    showLoader.value = false
                }
            } else {
                nutritionViewModel.clearFoodResponseCall()
                showLoader.value = false
                foodNotFound.value = true
            }
        }
    }
    foodResponseSecondCall?.let { response ->
        LaunchedEffect(response) {
            if (response.isSuccessful) {
                foodResponse.common.addAll(response.body()?.common ?: listOf())
                foodResponse.branded.addAll(response.body()?.branded ?: listOf())
            } else {
                // A failed second page sets not-found even though the first page's results are
                // still listed.
                foodNotFound.value = true
            }
            // Whatever the outcome, the second answer always ends the chain.
            nutritionViewModel.clearFoodResponseCall()
            showLoader.value = false
        }
    }
    // The spoken food: the first food found is shown for tracking.
    bulkItemResponse?.let { response ->
        LaunchedEffect(response) {
            // The loader goes off first, whatever the bulk answer turns out to be.
            showLoader.value = false
            val body = response.body()
            // Three things are required: a successful response, a non-null body, and at least one
            // food.
            if (response.isSuccessful && body != null && body.foods.isNotEmpty()) {
                val food = Other().itemDetailResponseToCommonFoodDetails(body, "common")
                // The food is stamped with the meal being added to, which is read at the moment
                // the answer arrives.
                food.type = mealType.value
                mealViewModel.setFoodItem(food)
                // The action and the source screen are set before navigating, so they are already
                // in the view model when the details screen opens.
                mealViewModel.setAction("track")
                mealViewModel.setScreenValue("AddMealScreen")
                navController.navigate(Screen.FoodDetails.route)
            } else {
                // An HTTP error, a missing body and an empty food list all end here with the same
                // short toast.
                Toast.makeText(context, "Unable to fetch data", Toast.LENGTH_SHORT).show()
            }
            // The bulk response is cleared on both branches.
            nutritionViewModel.clearDataFlow()
        }
    }
}
