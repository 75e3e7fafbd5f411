/*
 * Builds the recipes tab. It shows a title, a three-tab row and a horizontal pager with the
 * built-in, custom and favourite recipe lists, and all three pages share the same view models and
 * navigation controller. The tab row and pager stay in step through one pager state: a tab click
 * logs an analytics event, then scrolls the pager. On first composition the screen may open the
 * Play in-app review flow once, based on two stored values read from the data store view model. A
 * separate sort sheet offers three orderings and passes the chosen label to a callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.app.Activity
import android.util.Log
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicTabRow
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.rememberReviewTask
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.launch

@ExperimentalPagerApi
@Composable
fun RecipesScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel,
    knowItViewModel: KnowItViewModel
) {
    val context = LocalContext.current

    // The order of these labels must match the page indices 0, 1 and 2 in the pager below, and the
    // pager's page count is taken from this list's size.
    val tabsList = listOf(
        stringResource(R.string.recipe), stringResource(R.string.custom),
        stringResource(R.string.favourite)
    )
    val pagerState = rememberPagerState()
    // Both values are collected as Compose state, but the effect below only reads them when it
    // starts, so later changes do not trigger a review prompt.
    val customRecipeCount by dataStoreViewModel.customRecipeCount.collectAsState()
    val isCustomRecipeRating by dataStoreViewModel.isCustomRecipeRating.collectAsState()

    // This is called every time this function recomposes, not only once.
    mealViewModel.getCustomRecipeList_2()

    // Requests to move to Expanded are refused, and the half-expanded stop is skipped. This state
    // is handed only to the custom tab.
    val filterBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            it != ModalBottomSheetValue.Expanded
        }, skipHalfExpanded = true
    )

    // remember keeps one review manager across recompositions instead of creating a new one each
    // time.
    val reviewManager = remember { ReviewManagerFactory.create(context) }
    // This stays null until the review request completes; while it is null, the launch below is
    // skipped.
    val reviewInfo = rememberReviewTask(reviewManager)

    // Ask for a store review once, after the first custom recipe was created
    LaunchedEffect(reviewInfo) {
        // With a count of 1 and the flag false, the flag is saved and the flow launched. A count
        // of 2, or a flag already true, does nothing. Nothing is saved while the review info is
        // null; the effect runs again once it arrives.
        if (reviewInfo != null && customRecipeCount == 1 && !isCustomRecipeRating) {
            dataStoreViewModel.saveIsCustomRecipeRating(true)
            Log.wtf("RatingReview", "1st Custom Recipe")
            // The cast requires the composition to be hosted directly by an Activity context.
            reviewInfo?.let { reviewManager.launchReviewFlow(context as Activity, it) }
        }
    }

    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
            .statusBarsPadding()
    ) {
        // This scope is tied to the composition, so a pending scroll is cancelled if the screen
        // leaves.
        val coroutineScope = rememberCoroutineScope()

        Text(
            text = stringResource(R.string.recipes),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            modifier = Modifier
                .padding(start = 20.dp, bottom = 20.dp, top = 15.dp)
                .align(Alignment.Start)
        )

        BasicTabRow(pagerState = pagerState, tabList = tabsList) { position ->
            coroutineScope.launch {
                // Position 0, the built-in recipe tab, logs no event.
                when (position) {
                    1 -> {
                        EventsHelper.analytics("recipes_custom")
                    }
                    2 -> {
                        EventsHelper.analytics("recipes_favourite")
                    }
                }
                // The jump to the page happens without animation, after the event is logged.
                pagerState.scrollToPage(position)
            }
        }
        HorizontalPager(
            count = tabsList.size,
            state = pagerState
        ) { page ->
            when (page) {
                0 -> RecipeListScreen(
                    navController = navController,
                    recipeViewModel = recipeViewModel,
                    mealViewModel = mealViewModel,
                    dataStoreViewModel = dataStoreViewModel
                )
                // Only the custom tab receives the know-it view model and the sheet state.
                1 -> CustomRecipeScreen(
                    navController = navController,
                    recipeViewModel = recipeViewModel,
                    mealViewModel = mealViewModel,
                    dataStoreViewModel = dataStoreViewModel,
                    knowItViewModel = knowItViewModel,
                    bottomSheetState = filterBottomSheetState
                )
                2 -> FavouriteRecipeScreen(
                    navController = navController,
                    recipeViewModel = recipeViewModel,
                    mealViewModel = mealViewModel,
                    dataStoreViewModel = dataStoreViewModel
                )
            }
        }

    }
}

@ExperimentalAnimationApi
@Composable
fun RecipeFilterBottomSheet(onFilterSelect: (String) -> Unit, onCloseClick: () -> Unit) {
    // The callback receives these exact label strings rather than an index.
    val sortByList = listOf("Date Created", "A - Z", "Z - A")
    // The local selection resets to the first option whenever the sheet enters composition,
    // whatever the caller last applied.
    var filterSelected by remember { mutableStateOf("Date Created") }

    Column(
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
            .background(color = Color.White)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = BasicColor)
                .padding(horizontal = 15.dp, vertical = 10.dp)
        ) {
            Text(
                text = "Sort by",
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                color = Color.White,
                modifier = Modifier.align(Alignment.Center)
            )
            // This only notifies the caller; hiding the sheet is left to whoever owns its state.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_white),
                contentDescription = "Close Icon",
                tint = Color.Unspecified,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .noRippleClickable {
                        onCloseClick()
                    }
            )
        }
        sortByList.forEach { filterOption ->
            Text(
                text = filterOption,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                color = if (filterSelected == filterOption) BasicColor else Color.Black,
                modifier = Modifier.noRippleClickable {
                    // The highlight is updated first, then the caller is notified.
                    filterSelected = filterOption
                    onFilterSelect(filterOption)
                }
            )
        }
    }
}
