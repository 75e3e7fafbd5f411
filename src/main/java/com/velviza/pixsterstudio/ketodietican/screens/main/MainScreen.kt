/*
 * Builds the app's main frame. A modal bottom sheet wraps a Scaffold, whose bottom bar switches
 * tabs through a nested controller while MainNavGraph hosts the tab screens. The sheet's content
 * is chosen on each composition from mealViewModel.bottomSheetValue. The add-more menu swaps it to
 * the copy-from-date picker by writing that value, without closing the sheet. copyDate holds the
 * day chosen in the picker until onDone hands it to CopyFromDateClick, after which the sheet is
 * hidden. The sheet actions are small callback objects that share one remembered coroutine scope
 * and the sheet state owned by the caller.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.navgraph.BottomNav
import com.velviza.pixsterstudio.ketodietican.navgraph.MainNavGraph
import com.velviza.pixsterstudio.ketodietican.screens.CustomRating
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.CopyFromDate
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greyTextColor
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel
import java.time.LocalDate
import java.util.Locale

/**
 * The main screen: the four tabs of MainNavGraph under a bottom bar, inside the bottom sheet the
 * tabs share (mealViewModel.bottomSheetValue picks its content: "AddMore", "CopyFromDate" or
 * "CustomRating").
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel,
    exerciseViewModel: ExerciseViewModel,
    weightDataViewModel: WeightDataViewModel,
    stepsViewModel: StepsViewModel,
    knowItViewModel: KnowItViewModel,
    communityViewModel: CommunityViewModel,
    reminderViewModel: ReminderViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    pickedDate: LocalDate,
    onDateChange: (LocalDate) -> Unit
) {
    // Only AddMealClick receives the context.
    val context = LocalContext.current
    // Coroutines launched in this scope by the sheet callbacks are cancelled when MainScreen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // This is a separate controller for the tab graph, so tab switches change its back stack and
    // not the outer navController's.
    val bottomNavController = rememberNavController()
    // This is kept as a State rather than unwrapped with by, so AddMealClick receives the State
    // object itself.
    val premium = dataStoreViewModel.premium.collectAsState()
    // dateData and mealType are collected here because the CopyFromDate picker needs them. Each
    // new value recomposes the sheet.
    val dateData by mealViewModel.dateData.collectAsState()
    val mealType by mealViewModel.mealType.collectAsState()
    // This is seeded from pickedDate only on first composition, and later pickedDate changes do
    // not reach it. That is why the copy option resets it before opening the picker.
    val copyDate = remember { mutableStateOf(pickedDate) }

    // The sheet state comes from the caller and is also handed to MainNavGraph, so the tabs and
    // this screen open and close the same sheet. Only the top corners are rounded.
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
        sheetContent = {
            when (mealViewModel.bottomSheetValue.value) {
                "CustomRating" -> CustomRating(
                    R.string.we_need_yout_support,
                    R.string.can_you_please_rate_us_5_stars_amp_leave_a_review_it_matters_to_us_your_valuable_reviews_help_our_app_to_grow,
                    0,
                    DismissSheetClick(coroutineScope, modalBottomSheetState)
                )
                "CopyFromDate" -> CopyFromDate(
                    pickedDate = pickedDate,
                    monthNameLocale = Locale.getDefault(),
                    dateData = dateData,
                    mealType = mealType,
                    onDaySelected = remember(copyDate) { CopyDateSetter(copyDate) },
                    onDone = {
                        CopyFromDateClick(mealViewModel, copyDate)(it)
                        HideSheetClick(coroutineScope, modalBottomSheetState)()
                    },
                    onClose = CopyFromDateCloseClick(coroutineScope, modalBottomSheetState)
                )
                else -> Column(
                    modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(vertical = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(22.dp)
                ) {
                    // The else branch shows this menu for any value other than "CustomRating" and
                    // "CopyFromDate", "AddMore" included. Each option's callback object is built
                    // again whenever the menu recomposes.
                    AddMoreOption(stringResource(R.string.recipes), RecipeClick(coroutineScope, navController, modalBottomSheetState))
                    // Besides the outer navController and the sheet state, the barcode option also
                    // gets mealViewModel.
                    AddMoreOption(stringResource(R.string.scan_barcode),
                        TrackBarcodeClick(mealViewModel, coroutineScope, navController, modalBottomSheetState))
                    // The custom meal option is the only one given the context and the premium
                    // state.
                    AddMoreOption(stringResource(R.string.custom_meal),
                        AddMealClick(mealViewModel, coroutineScope, context, navController, premium, modalBottomSheetState))
                    // This option neither closes the sheet nor navigates. It only changes what the
                    // open sheet shows.
                    AddMoreOption(stringResource(R.string.copy_food_from)) {
                        // This drops any day left selected from an earlier visit to the picker, so
                        // the picker starts on the screen's current date.
                        copyDate.value = pickedDate
                        // Writing this state recomposes the when above into the CopyFromDate
                        // branch while the sheet stays open.
                        mealViewModel.bottomSheetValue.value = "CopyFromDate"
                    }
                }
            }
        }
    ) {
        // The bottom bar sits in the Scaffold, so innerPadding reserves its height and the content
        // is not drawn under it.
        Scaffold(
            bottomBar = { MainBottomBar(bottomNavController) }
        ) { innerPadding ->
            // Order matters: the scaffold's inner padding is applied first, then imePadding, so the
            // content is lifted only by the part of the keyboard the bars don't already cover.
            Box(
                modifier = Modifier.fillMaxSize().padding(innerPadding).imePadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // Both controllers are passed down: bottomNavController drives the tab routes and
                // navController the wider app. onDateChange is wrapped in a lambda remembered
                // against it, so the same instance is passed across recompositions until the
                // callback itself changes.
                MainNavGraph(
                    bottomNavController = bottomNavController,
                    navController = navController,
                    dataStoreViewModel = dataStoreViewModel,
                    userProfileViewModel = userProfileViewModel,
                    recipeViewModel = recipeViewModel,
                    mealViewModel = mealViewModel,
                    nutritionViewModel = nutritionViewModel,
                    exerciseViewModel = exerciseViewModel,
                    weightDataViewModel = weightDataViewModel,
                    stepsViewModel = stepsViewModel,
                    knowItViewModel = knowItViewModel,
                    reminderViewModel = reminderViewModel,
                    pickedDate = pickedDate,
                    communityViewModel = communityViewModel,
                    bottomSheetState = modalBottomSheetState,
                    onDateChange = remember(onDateChange) { { onDateChange(it) } }
                )
            }
        }
    }
}

/** The tab bar: one item per BottomNav tab; a tab already open is not opened again. */
@Composable
private fun MainBottomBar(bottomNavController: NavHostController) {
    // The order of this list is the left-to-right order of the items in the bar.
    val tabs = listOf(BottomNav.Diary, BottomNav.Recipes, BottomNav.Insights, BottomNav.Community)
    // Observing the back stack as state recomposes the bar after each tab change, which moves the
    // highlight and swaps the icons.
    val backStackEntry by bottomNavController.currentBackStackEntryAsState()
    // currentRoute is null when the controller has no current entry.
    val currentRoute = backStackEntry?.destination?.route
    // navigationBarsPadding lifts the bar above the system navigation bar.
    BottomNavigation(backgroundColor = Color.White, modifier = Modifier.navigationBarsPadding()) {
        tabs.forEach { tab ->
            val selected = currentRoute == tab.route
            // An item counts as selected only when its route string equals the current
            // destination's route exactly.
            BottomNavigationItem(
                selected = selected,
                onClick = {
                    if (!selected) {
                        // The if above makes tapping the current tab do nothing, so it never
                        // reloads or resets that tab.
                        bottomNavController.navigate(tab.route) {
                            // Everything above the graph's start destination is popped and its
                            // state saved. For example, leaving tab A for tab B saves A's stack
                            // instead of stacking B on top of it.
                            popUpTo(bottomNavController.graph.findStartDestination().id) { saveState = true }
                            // This prevents a second copy of a destination that is already on top
                            // of the back stack.
                            launchSingleTop = true
                            // This restores the stack saved for the tab being opened, so returning
                            // to tab A brings back where it was left.
                            restoreState = true
                        }
                    }
                },
                icon = {
                    Image(
                        painter = painterResource(if (selected) tab.selectedIcon else tab.icon),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp)
                    )
                },
                label = { Text(stringResource(tab.title), fontFamily = gothamMedium, fontSize = 10.sp, maxLines = 1) },
                selectedContentColor = basicColor,
                unselectedContentColor = greyTextColor
            )
        }
    }
}

/**
 * One entry of the add-more menu: a full-width line of text that reacts to taps without a ripple.
 */
@Composable
private fun AddMoreOption(title: String, onClick: () -> Unit) {
    // The click modifier comes before the padding, so the whole row, including the 20 dp side
    // insets, responds to taps.
    Text(
        text = title,
        fontFamily = gothamMedium,
        fontSize = 16.sp,
        modifier = Modifier.fillMaxWidth().noRippleClickable(onClick = onClick).padding(horizontal = 20.dp)
    )
}
