/*
 * Shows the user's custom recipes. The main composable turns the documents collected from the meal
 * view model into recipe records, orders them through a sort bottom sheet, and draws each one as a
 * tappable card, and every card checks the search text itself. Three pieces of remembered state
 * drive the screen: the search field value, the create-recipe dialog flag and the chosen sort
 * label. A change to any of them recomposes the list. A separate dialog offers creating a recipe
 * from the web or by hand, and a blog popup is shown from data store flags. Tapping a card stores
 * the recipe in the view models and then navigates to the details route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.CustomRecipeData
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.NoActivityMeal
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.RecentFoodTab
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.BlogPopup
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dialogTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.macronutritentColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.transparentBasicColor
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.BlogPopupDismissAction
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.BlogPopupOpenAction
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.CreateCustomRecipeAction
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.CreateCustomWebRecipeAction
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.rememberReviewTask
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import unnamed.Screen

/**
 * Composes the custom recipe screen. Every recomposition rebuilds the recipe list from the latest
 * collected snapshot and applies the selected order. Rows are matched against the search text only
 * when each row is drawn.
 */
@OptIn(ExperimentalMaterialApi::class, androidx.compose.animation.ExperimentalAnimationApi::class)
@Composable
fun CustomRecipeScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel,
    knowItViewModel: KnowItViewModel,
    bottomSheetState: ModalBottomSheetState
) {
    val context = LocalContext.current

    // The State holder is kept alongside the delegated variable because each list row reads the
    // search text through this same object. Typing updates it, and every row checks its match
    // again.
    val searchInputState = remember { mutableStateOf(TextFieldValue()) }
    var searchInputValue by searchInputState

    // Kept as a MutableState object so the two create actions receive the holder itself and can
    // change whether the dialog shows.
    val customRecipeDialogState = remember { mutableStateOf(false) }
    var customRecipeDialog by customRecipeDialogState

    // Collected as Compose state, so each new emission recomposes the screen and the list below is
    // built again.
    val customRecipeData = mealViewModel.customRecipeList.collectAsState()

    // Not remembered, so it starts empty on every recomposition and is refilled from the current
    // snapshot. A null snapshot or null documents leave it empty, which shows the empty
    // placeholder.
    val customRecipeList = arrayListOf<CustomRecipeData>()

    // Documents whose data is null are skipped. Every other one is converted and appended in the
    // order the snapshot lists them, and that order is what the Date Created option keeps.
    customRecipeData.value?.documents?.forEach {
        if (it.data != null) {
            it.data?.let { it1 ->
                val other = Other()
                customRecipeList?.add(other.filterCustomRecipeData(it1))
            }
        }
    }

    val carbType by dataStoreViewModel.carbType.collectAsStateWithLifecycle()
    val crCount by dataStoreViewModel.customRecipeCount.collectAsStateWithLifecycle()
    val showBlogPopup by dataStoreViewModel.showBlogPopup.collectAsStateWithLifecycle()
    val language = dataStoreViewModel.appLanguage.collectAsStateWithLifecycle()

    val singleBlog = knowItViewModel.singleBlog.collectAsStateWithLifecycle()
    val premium = dataStoreViewModel.premium.collectAsStateWithLifecycle()

    val isCustomRecipeRating = dataStoreViewModel.isCustomRecipeRating.collectAsStateWithLifecycle()

    // confirmValueChange refuses the half-expanded value and skipHalfExpanded is set, so the sort
    // sheet moves only between hidden and fully expanded.
    val filterBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )

    // The labels also act as keys, because the when below compares selectedItem to these exact
    // strings. A label that matches none of its branches falls through to the unsorted default.
    // The selection starts at Date Created.
    val filterList = listOf("Date Created", "A - Z", "Z - A")
    var selectedItem by remember { mutableStateOf("Date Created") }

    // Animation shown by the empty-state placeholder when there are no recipes.
    val preLoaderLottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_fav_recipe))

    // The blog popup is offered when the custom recipe counter is even
    if (crCount % 2 == 0 && showBlogPopup) {
        // Back press or an outside tap saves the show flag as false, and since showBlogPopup is
        // collected above, the dialog is gone on the next recomposition. Example: crCount 4 with
        // the flag true shows it, while crCount 5 never does.
        Dialog(
            onDismissRequest = { dataStoreViewModel.saveShowBlogPopup(false) }) {
            // Title and image are picked by app language: de, fr and es use their own fields, and
            // any other value, such as en, falls back to the plain title and imgUrl.
            BlogPopup(
                title = when (language.value) {
                    "de" -> singleBlog.value.title_g
                    "fr" -> singleBlog.value.title_f
                    "es" -> singleBlog.value.title_s
                    else -> singleBlog.value.title
                },
                imageUrl = when (language.value) {
                    "de" -> singleBlog.value.imgUrl_g
                    "fr" -> singleBlog.value.imgUrl_f
                    "es" -> singleBlog.value.imgUrl_s
                    else -> singleBlog.value.imgUrl
                },
                onTryNowClicked = BlogPopupOpenAction(dataStoreViewModel, knowItViewModel, navController, singleBlog),
                onSeeAllClicked = BlogPopupDismissAction(navController, dataStoreViewModel)
            )
        }
    }

    // Back press and outside taps are disabled, so this dialog closes only through its own Close
    // choice or through the two create actions, which are given customRecipeDialogState.
    if (customRecipeDialog) {
        Dialog(onDismissRequest = { customRecipeDialog = false },
            properties = DialogProperties(
                dismissOnBackPress = false, dismissOnClickOutside = false
            ),
            content = {
                CustomRecipeDialog(onWebClick = CreateCustomWebRecipeAction(
                    mealViewModel,
                    navController,
                    premium,
                    customRecipeDialogState
                ), onManuallyClick = CreateCustomRecipeAction(
                    mealViewModel,
                    navController,
                    premium,
                    customRecipeDialogState
                ), onCloseClick = { customRecipeDialog = false }
                )
            })
    }

    // Remembered so the review manager is created once while the screen stays composed, not on
    // every recomposition.
    val reviewManager = remember { ReviewManagerFactory.create(context) }
    val task = rememberReviewTask(reviewManager)

    // Keyed on Unit, so it runs once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        recipeViewModel.clearDataFlow()
        mealViewModel.clearDataFlow()
    }

    // Scope tied to this composable and passed to the sheet open and hide actions.
    // ModalBottomSheetState changes through suspend functions, so those actions need a scope.
    val coroutineScope = rememberCoroutineScope()
    // The sort sheet: the chosen order is applied to the list below
    ModalBottomSheetLayout(sheetState = filterBottomSheetState, sheetContent = {
        RecipeFilterBottomSheet(onFilterSelect = {
            selectedItem = it
            RecipeSheetHideAction(coroutineScope, filterBottomSheetState)()
        }, onCloseClick = RecipeSheetHideAction(coroutineScope, filterBottomSheetState))
    }) {
    Column(
        Modifier.fillMaxSize()
    ) {

        // Typing replaces the whole TextFieldValue, cursor and selection included. Tapping the
        // field or its close icon resets it to an empty value, which matches every recipe again.
        // The trailing icon opens the sort sheet, and the search action does nothing because rows
        // check the text on every recomposition.
        RecipeSearchTextField(
            searchInputValue, { input ->
                searchInputValue = input
            }, onTrailingIconClick = LaunchBottomSheetAction(coroutineScope, filterBottomSheetState), onSearch = {},
            onSearchFieldClick = {
                searchInputValue = TextFieldValue()
            }, onCloseClick = { searchInputValue = TextFieldValue() }
        )

        // The add row logs an analytics event, then raises the flag that shows the create-recipe
        // dialog above.
        RecentFoodTab(
            R.drawable.ic_add_white,
            stringResource(R.string.add_your_custom_recipe),
            0.dp
        ) {
            EventsHelper.analytics("recipe_custom_add")
            customRecipeDialog = true
        }

        // Emptiness is judged before any search matching, so a search with no matches shows an
        // empty list rather than this placeholder.
        if (customRecipeList.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                NoActivityMeal(
                    stringResource(R.string.no_favourites_added),
                    "You have not added any\nrecipe item in favourite",
                    composition = preLoaderLottieComposition
                )
            }
        } else {
            Spacer(modifier = Modifier.height(15.dp))
            LazyColumn(
                modifier = Modifier.padding(horizontal = 17.dp),
                contentPadding = PaddingValues(bottom = 30.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                // Date Created, or any other label, keeps the received order. The two title
                // options build new sorted lists and leave customRecipeList unchanged.
                var finalList: List<CustomRecipeData> = customRecipeList

                when (selectedItem) {
                    "A - Z" -> {
                        // Sorted by the title field with String's natural order, which is
                        // case-sensitive: titles Zucchini, avocado and Bread come out as Bread,
                        // Zucchini, avocado.
                        finalList = customRecipeList.sortedBy { it.title }
                    }

                    "Z - A" -> {
                        // Reverse of the same order, so lowercase titles come first: avocado,
                        // Zucchini, Bread.
                        finalList = customRecipeList.sortedByDescending { it.title }
                    }

                    else -> {}
                }

                // Each row gets the whole sorted list and its index rather than a single recipe,
                // and decides for itself whether to draw anything.
                items(finalList.size) { index ->
                    CustomRecipeListItem(
                        finalList, index, searchInputState, carbType, recipeViewModel, mealViewModel, navController
                    )
                }
            }
        }
    }
    }
}

/**
 * Dialog body with a coloured header and three full-width choices separated by dividers. Each
 * choice only calls its callback, so what happens next, including closing, is left to the caller.
 */
@Composable
fun CustomRecipeDialog(
    onWebClick: () -> Unit, onManuallyClick: () -> Unit, onCloseClick: () -> Unit
) {
    Column(modifier = Modifier
        .clip(RoundedCornerShape(10.dp))
        .background(Color.White), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.create_your_recipe_from), modifier = Modifier
                .fillMaxWidth()
                .background(basicColor)
                .padding(vertical = 15.dp), color = Color.White, fontSize = 17.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)), textAlign = TextAlign.Center
        )

        Column(modifier = Modifier.padding(vertical = 17.dp),
            verticalArrangement = Arrangement.spacedBy(17.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The whole row width is the tap target, without a ripple, not just the text.
            Box(
                Modifier
                    .fillMaxWidth()
                    .noRippleClickable {
                        onWebClick()
                    }, contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.create_from_the_web),
                    color = fontBlack,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
            }
            BasicDivider()
            Box(
                Modifier
                    .fillMaxWidth()
                    .noRippleClickable {
                        onManuallyClick()
                    }, contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.create_manually),
                    color = fontBlack,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
            }
            BasicDivider()
            // Close is styled apart from the two create choices, with dialogTextColor and a
            // lighter font.
            Box(
                Modifier
                    .fillMaxWidth()
                    .noRippleClickable {
                        onCloseClick()
                    }, contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.close),
                    color = dialogTextColor,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book))
                )
            }
        }
    }
}

/**
 * Draws one recipe card: a circular photo that overlaps the left edge of a rounded white card
 * holding the title, the time line and the carb badge. The outer Box takes its size from the
 * photo, 111 dp plus 7 dp of padding top and bottom, so the card is 125 dp tall.
 */
@Composable
fun CustomRecipeItem(title: String, servingTime: String, carbsPerServing: String, image: String, onClick: () -> Unit) {

    val context = LocalContext.current

    // The whole card area is one tap target without a ripple.
    Box(modifier = Modifier.fillMaxWidth().noRippleClickable { onClick() }, contentAlignment = Alignment.TopStart) {

        // zIndex 1 draws the photo circle on top of the card, which sits at zIndex 0.
        Box(modifier = Modifier
            .padding(vertical = 7.dp)
            .shadow(12.dp, CircleShape)
            .background(Color.White, CircleShape)
            .zIndex(1F), contentAlignment = Alignment.TopStart) {
            // A non-empty image value is loaded with Coil, showing the blank drawable while it
            // loads. An empty value shows the same drawable directly.
            if (image != "") {
                val imageRequest = ImageRequest.Builder(context).data(image).crossfade(true).build()

                AsyncImage(
                    model = imageRequest,
                    contentDescription = "Recipe Image",
                    modifier = Modifier
                        .size(111.dp)
                        .padding(5.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterStart),
                    placeholder = painterResource(R.drawable.blank_image_recipe),
                    contentScale = ContentScale.Crop
                )
            } else {
                Image(
                    painterResource(R.drawable.blank_image_recipe),
                    contentDescription = "Default Image",
                    modifier = Modifier
                        .size(111.dp)
                        .padding(5.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterStart),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // matchParentSize gives the card the outer box's size without adding to it. The card
        // starts 50 dp in, so the 111 dp photo covers its first 61 dp.
        Row(
            Modifier
                .fillMaxWidth()
                .matchParentSize()
                .padding(start = 50.dp)
                .shadow(
                    elevation = 8.dp,
                    spotColor = Color(0xFFBDBDBD),
                    shape = RoundedCornerShape(10.dp)
                )
                .background(Color.White, RoundedCornerShape(10.dp))
                .zIndex(0F), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
        ) {
            // A start padding of 70 dp puts the text at 50 + 70 = 120 dp from the left, just past
            // the photo's 111 dp edge.
            Column(
                modifier = Modifier.padding(start = 70.dp, end = 10.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start
            ) {
                Text(
                    title, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.gotham_bold))
                )

                Text(
                    servingTime, color = macronutritentColor, fontSize = 10.sp, fontFamily = FontFamily(
                        Font(R.font.gotham_medium)
                    )
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The carb badge: rounded, tinted background with padding around the carb
                    // text.
                    Text(
                        text = carbsPerServing,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(transparentBasicColor)
                            .padding(8.dp),
                        fontFamily = FontFamily(Font(R.font.gotham_bold)),
                        fontSize = 11.sp,
                        color = basicColor,
                    )
                }
            }
        }
    }
}

/**
 * One row of the custom recipe list: rows whose name does not hold the searched text draw nothing.
 * Tapping a row opens the recipe's details.
 */
@Composable
fun CustomRecipeListItem(
    recipeList: List<CustomRecipeData>,
    index: Int,
    searchInputState: State<TextFieldValue>,
    carbType: String,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    navController: NavHostController
) {
    // The index comes from items over the same list that is passed in, so it stays within
    // recipeList's bounds.
    val recipe = recipeList[index]
    // The match ignores case and any spaces around the query: a search of "  KETO " becomes keto
    // and matches Keto Bread. An empty or blank query is contained in every name, so all rows
    // show.
    if (recipe.meal_name.lowercase().contains(searchInputState.value.text.trim().lowercase())) {
        CustomRecipeItem(
            title = recipe.meal_name,
            servingTime = "\u23F0 ${recipe.recipeTime} Min | \uD83C\uDF7D ${FormatConverter.decimalSeparatorFormat(recipe.serving.toString())} Servings",
            carbsPerServing = if (carbType == "NC") recipe.foodNetCarbs() + " Net Carbs/Serving" else recipe.foodCarbs() + " Carbs/Serving",
            image = recipe.photoURL
        ) {
            // Both sources and the converted recipe are stored in the view models before navigate
            // is called, so they are already set when the details route opens.
            mealViewModel.setFoodSource("custom")
            recipeViewModel.setRecipeSource("custom")
            recipeViewModel.setRecipeItem(Other().customRecipeDataToCommonRecipeDetails(recipe))
            navController.navigate(Screen.RecipeDetails.route)
        }
    }
}
