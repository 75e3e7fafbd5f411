/*
 * Renders the activity picker: a header with a voice button, a search field, and a three-page
 * pager of Recent, All and Custom activities. Typing filters every page by name, ignoring case.
 * The bottom sheet filters all three lists by intensity bucket, worked out from each activity's
 * met value. Voice input sends the recognised phrase to nutritionViewModel.getExercise. The reply
 * comes back through exerciseItemResponse and opens TrackEditActivity with the first match. Every
 * selection path calls exerciseViewModel.setAction("add"), then setSelectExercise, then navigates,
 * so the chosen activity is stored before the route opens.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.ActivityRecent
import com.velviza.pixsterstudio.ketodietican.data.model.CommonActivityData
import com.velviza.pixsterstudio.ketodietican.data.model.CustomExercise
import com.velviza.pixsterstudio.ketodietican.database.model.Exercise
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicTabRow
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeDelete
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.GreyTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.HighIntensityColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.LowIntensityColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.MainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.MediumIntensityColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.PostTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.gray_active_icon
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import unnamed.Screen

/**
 * Holds all state for the picker. It rebuilds the Recent and Custom lists from their query
 * snapshots on each recomposition and passes them, already filtered, to the page composables. The
 * intensity filter list is owned here and edited in place by ActivityFilterBottomSheet.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun ActivityScreen(
    navController: NavHostController,
    exerciseViewModel: ExerciseViewModel,
    nutritionViewModel: NutritionViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // BMR feeds the calorie figure on every row, and platform is passed along when converting
    // recent activity documents.
    val bmr by dataStoreViewModel.bmr.collectAsStateWithLifecycle()
    val platform by dataStoreViewModel.platform.collectAsStateWithLifecycle()
    val appLanguage  by dataStoreViewModel.appLanguage.collectAsStateWithLifecycle()
    // The database language decides whether a locale is added to the voice search request body.
    val databaseLanguage  by dataStoreViewModel.databaseLanguage.collectAsStateWithLifecycle()
    val exerciseItemResponse by nutritionViewModel.exerciseItemResponse.collectAsStateWithLifecycle()

    // Recent activities arrive as a query snapshot, or null before the first load.
    val recentActivities by exerciseViewModel.recentActivities.collectAsStateWithLifecycle()
    // Rebuilt from scratch on every recomposition. Documents whose data map is null are skipped,
    // so the list holds only convertible entries.
    val recentExerciseList: MutableList<RecentActivityWithId> = mutableListOf()
    recentActivities?.let { querySnapshot ->
        querySnapshot.documents?.forEach { document ->
            if (document.data != null) {
                document.data?.let { documentData ->
                    val id = document.id
                    // Each raw document map is turned into a recent activity, with the stored
                    // platform value passed alongside it, and paired with the document id.
                    val exercise = Other().filterRecentActivity(platform, documentData)
                    recentExerciseList.add(RecentActivityWithId(id, exercise))
                }
            }
        }
    }

    // Starts as an empty list until the exercise database flow emits, so the All page is empty at
    // first.
    val uniqueShoppingAttributes = exerciseViewModel.allExercise.collectAsStateWithLifecycle(initialValue = emptyList()).value
    val customExercises by exerciseViewModel.customExercise.collectAsStateWithLifecycle()
    // Built the same way as the recent list: one entry per custom activity document that has data,
    // keyed by document id.
    val customExerciseList: MutableList<CustomActivityWithId> = mutableListOf()

    customExercises?.let { querySnapshot ->
        querySnapshot.documents?.forEach { document ->
            if (document.data != null) {
                document.data?.let { documentData ->
                    val id = document.id
                    // A missing key becomes an empty string rather than null. A document without
                    // "mets" gets "", which later parses to 0f and falls in the Low bucket.
                    val name = if (documentData.containsKey("Name")) documentData["Name"].toString() else ""
                    val emoji = if (documentData.containsKey("emoji")) documentData["emoji"].toString() else ""
                    val mets = if (documentData.containsKey("mets")) documentData["mets"].toString() else ""
                    val intensity = if (documentData.containsKey("intensity")) documentData["intensity"].toString() else ""
                    val points = if (documentData.containsKey("points")) documentData["points"].toString() else ""
                    val exercise = CustomExercise(name, emoji, mets, intensity, points)
                    customExerciseList.add(CustomActivityWithId(id, exercise))
                }
            }
        }
    }

    // Each filtered list starts again from its source whenever a new list or snapshot arrives;
    // in between, the filter sheet's apply callback replaces it.
    var allFilterExerciseList by remember(uniqueShoppingAttributes) { mutableStateOf(uniqueShoppingAttributes) }
    var recentFilterExerciseList by remember(recentActivities) { mutableStateOf<List<RecentActivityWithId>>(recentExerciseList) }
    var customFilterExerciseList by remember(customExercises) { mutableStateOf<List<CustomActivityWithId>>(customExerciseList) }
    var searchInputValue by remember { mutableStateOf(TextFieldValue()) }
    // The order fixes the page indexes: 0 is Recent, 1 is All, 2 is Custom. These match the
    // branches in the pager below, and the list size sets the page count.
    val screenList =
        listOf(stringResource(R.string.recent), "All", stringResource(R.string.custom))
    // One list instance survives recompositions and is never reassigned. The sheet adds and
    // removes "High", "Medium" and "Low" in it directly, and apply passes the same instance back.
    val intensityFilter by remember { mutableStateOf<MutableList<String>>(arrayListOf()) }
    // True while any intensity is applied; it tints the filter icon with the accent colour.
    var isFilterSelected by remember { mutableStateOf(false) }

    // Starts on page 1, so the screen opens on the All tab.
    val pagerState = rememberPagerState(1)

    // Only Hidden and Expanded are reachable: half expansion is skipped and any change to
    // HalfExpanded is refused.
    val screenState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded })

    // Receives the speech recogniser's result and turns it into a remote exercise lookup. The
    // answer arrives later through exerciseItemResponse.
    val speakingLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Null when the recogniser returns no data, for example when the user cancels, and
            // then no request is sent.
            val result: ArrayList<String>? =
                it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (result != null) {
                val body = JsonObject()
                // Only the first recognition candidate becomes the query.
                body.addProperty("query", result[0].toString())
                // Locale is added only for languages other than "en_US". With "de_DE" the body
                // becomes query plus locale "de_DE"; with "en_US" it carries the query alone.
                if(databaseLanguage != "en_US") {
                    body.addProperty("locale", databaseLanguage)
                }
                nutritionViewModel.getExercise(body)
            }
        }
    val focusManager = LocalFocusManager.current
    // Runs once when the screen enters composition and asks for the custom activities that feed
    // customExercises.
    LaunchedEffect(Unit){
        exerciseViewModel.getCustomActivities()
    }
    // Active only while the sheet is visible, so back closes the sheet first. When the sheet is
    // hidden, back falls through to the normal navigation pop.
    BackHandler(screenState.isVisible) {
        coroutineScope.launch {
            screenState.hide()
        }
    }
    // Sheet gestures are off, so the sheet closes only through apply, the close icon or back.
    ModalBottomSheetLayout(
        sheetState = screenState,
        sheetGesturesEnabled = false,
        sheetContent = {
            ActivityFilterBottomSheet(context, intensityFilter, { filter ->
                // Intensity buckets follow the same met thresholds as the colour dot in ActivityData
                val intensityOf: (Float) -> String = { met ->
                    when {
                        // Examples: met 3 gives Low, 5.9 gives Medium, 6 gives High.
                        met <= 3 -> "Low"
                        met < 6 -> "Medium"
                        else -> "High"
                    }
                }
                // An empty selection restores all three unfiltered lists and greys the filter icon
                // again.
                isFilterSelected = filter.isNotEmpty()
                recentFilterExerciseList = if (filter.isEmpty()) recentExerciseList
                else recentExerciseList.filter { filter.contains(intensityOf(it.activity.mets.toFloat())) }
                // Database exercises are bucketed by their met value.
                allFilterExerciseList = if (filter.isEmpty()) uniqueShoppingAttributes
                else uniqueShoppingAttributes.filter { filter.contains(intensityOf(it.met)) }
                customFilterExerciseList = if (filter.isEmpty()) customExerciseList
                else customExerciseList.filter {
                    // Custom mets are stored as text. A value that does not parse counts as 0 and
                    // lands in Low.
                    filter.contains(intensityOf(it.activity.mets.toFloatOrNull() ?: 0f))
                }
                // The sheet is hidden only after all three lists have been replaced.
                coroutineScope.launch {
                    screenState.hide()
                }
            }, {
                // Closing only hides the sheet. intensityFilter keeps its entries, and they are
                // sent with the next apply.
                coroutineScope.launch {
                    screenState.hide()
                }
            })
        },
        sheetShape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .systemBarsPadding(),
                content = {
                    ScreenHeader(
                        title = stringResource(R.string.activity),
                        textColor = Color.White,
                        icon = R.drawable.ic_voice_purple,
                        showIcon = true,
                        onBackClick = {
                            navController.popBackStack()
                        },
                        onIconClick = {
                            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                            intent.putExtra(
                                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                            )
                            try {
                                // Throws ActivityNotFoundException when no app can handle speech
                                // recognition. The catch shows the exception message as a toast
                                // instead.
                                speakingLauncher.launch(intent)
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                            }
                        })
                    BasicTabRow(pagerState = pagerState, screenList) { index ->
                        coroutineScope.launch {
                            // Swiping is disabled on the pager, so tapping a tab is the only way
                            // to change page.
                            pagerState.animateScrollToPage(index)
                        }
                    }
                    TextField(
                        value = searchInputValue,
                        onValueChange = {
                            searchInputValue = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .noRippleClickable { },
                        placeholder = {
                            Text(text = stringResource(id = R.string.search_activity),
                                color = gray_active_icon,
                                fontFamily = FontFamily(Font(R.font.gotham_book))
                            )
                        },
                        leadingIcon = {
                            Icon(painter = painterResource(id = R.drawable.ic_search_gray),
                                contentDescription = "Search Icon",
                                tint = Color.Unspecified
                            )
                        },
                        trailingIcon = {
                            Icon(
                                imageVector = Icons.Default.List,
                                contentDescription = "Filter Icon",
                                modifier = Modifier.noRippleClickable {
                                    // Clearing focus first dismisses the keyboard so it does not
                                    // cover the sheet.
                                    focusManager.clearFocus()
                                    coroutineScope.launch {
                                        // show() suspends while the sheet animates, so it runs in
                                        // the remembered coroutine scope.
                                        screenState.show()
                                    }
                                },
                                tint = if (isFilterSelected) BasicColor else Color.Gray
                            )
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = MainBackGroundColor,
                            focusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        )
                    )
                    HorizontalPager(
                        count = screenList.size,
                        state = pagerState,
                        userScrollEnabled = false
                    ) { index ->
                        when (index) {
                            0 -> {
                                // Recent page. Selecting a row stores it in add mode and opens the
                                // edit route; a swiped row is deleted and dropped from the list.
                                RecentActivityList(context, recentFilterExerciseList, bmr, searchInputValue,
                                    { commonActivityData ->
                                        exerciseViewModel.setAction("add")
                                        // The action and the selection are both set before
                                        // navigating, so they are in place when TrackEditActivity
                                        // opens.
                                        exerciseViewModel.setSelectExercise(commonActivityData)
                                        navController.navigate(route = Screen.TrackEditActivity.route)
                                    },
                                    { activity ->
                                        exerciseViewModel.deleteRecentActivity(activity.activityId)
                                        recentFilterExerciseList = recentFilterExerciseList - activity
                                    }
                                )
                            }
                            1 -> {
                                // All page. The app language is passed so names are shown and
                                // searched in that language.
                                AllActivities(appLanguage, allFilterExerciseList, bmr, searchInputValue, {
                                    exerciseViewModel.setAction("add")
                                    exerciseViewModel.setSelectExercise(it)
                                    navController.navigate(route = Screen.TrackEditActivity.route)
                                })
                            }
                            2 -> {
                                // Custom page. The first callback opens the create screen, the
                                // second selects a row, and the third deletes a swiped row.
                                CustomActivity(context, customFilterExerciseList, bmr, searchInputValue, {
                                    navController.navigate(route = Screen.CreateCustomActivity.route)
                                }, { commonActivityData ->
                                    exerciseViewModel.setAction("add")
                                    exerciseViewModel.setSelectExercise(commonActivityData)
                                    navController.navigate(Screen.TrackEditActivity.route)
                                }, { activity ->
                                    exerciseViewModel.deleteCustomActivity(activity.activityId)
                                    customFilterExerciseList = customFilterExerciseList - activity
                                })
                            }
                        }
                    }
                })
        })

    // Handled during composition. Each branch wraps its side effects in LaunchedEffect so they run
    // once, not on every recomposition. clearExerciseFlow then resets the response so the same
    // result is not handled twice.
    exerciseItemResponse?.let { response->
        if (response.isSuccessful) {
            val exerciseList = response.body()?.exercises
            // A successful reply with a non-empty list opens the first exercise in the editor.
            if(exerciseList!!.isNotEmpty()) {
                LaunchedEffect(Unit) {
                    // Converts only the first result. The emoji is picked from its name, met
                    // becomes a Float, and duration_min is cut to a whole-number string.
                    val commonActivityData = response.body()?.exercises?.first()?.let {
                        CommonActivityData(
                            name = it.name,
                            emoji = EmojiHelper().getActivityEmoji(it.name),
                            met = it.met.toFloat(),
                            duration = it.duration_min.toInt().toString(),
                        )
                    }
                    // Same add, select and navigate order as a manual pick from a list.
                    exerciseViewModel.setAction("add")
                    exerciseViewModel.setSelectExercise(commonActivityData!!)
                    navController.navigate(Screen.TrackEditActivity.route)
                    // Cleared after navigation is requested, so returning to this screen does not
                    // reopen the same result.
                    nutritionViewModel.clearExerciseFlow()
                }
            }else{
                // A successful reply with no exercises shows "Not found".
                LaunchedEffect(Unit) {
                    nutritionViewModel.clearExerciseFlow()
                    Toast.makeText(context, "Not found", Toast.LENGTH_SHORT).show()
                }
            }
        }else{
            // An unsuccessful response is treated the same way as an empty result.
            LaunchedEffect(Unit) {
                nutritionViewModel.clearExerciseFlow()
                Toast.makeText(context, "Not found", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/**
 * Shows one row per intensity with a check mark that toggles on tap. Each toggle is mirrored into
 * the shared intensityFilter as the English key "High", "Medium" or "Low". Rows are labelled with
 * localised strings and mapped back to keys by comparing with the same string resources. Apply
 * sends the shared list to onApplyClick, and close only calls onCloseClick.
 */
@Composable
fun ActivityFilterBottomSheet(
    context: Context,
    intensityFilter: MutableList<String>,
    onApplyClick: (List<String>) -> Unit,
    onCloseClick: () -> Unit
) {
    // Empty on the first frame and filled once by the LaunchedEffect, so the rows appear one frame
    // later. Each entry carries its own selection state.
    var intensityList by remember { mutableStateOf<List<ActivityIntensity>>(ArrayList()) }
    LaunchedEffect(Unit) {
        // Rows are listed High, Medium, Low, each with the same colour the activity rows use for
        // that bucket.
        intensityList = mutableListOf(
            ActivityIntensity(
                context.getString(R.string.high),
                HighIntensityColor
            ),
            ActivityIntensity(
                context.getString(R.string.medium),
                MediumIntensityColor
            ),
            ActivityIntensity(
                context.getString(R.string.low),
                LowIntensityColor
            )
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            .background(MainBackGroundColor)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(BasicColor)
                .padding(horizontal = 15.dp, vertical = 20.dp),
                content = {
                    Text(text = stringResource(R.string.filter_by_intensity),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.gotham_bold)),
                        fontSize = 20.sp,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close_white),
                        contentDescription = "Close Icon",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .noRippleClickable {
                                // The analytics event is logged before the sheet is asked to
                                // close.
                                EventsHelper.analytics("home_diary_activity_cancel")
                                onCloseClick.invoke()
                            },
                        tint = Color.Unspecified
                    )
                }
            )
            intensityList.forEach {
                IntensityListItem(it.intensity, it.intensityColor, it.isSelected) {
                    when (it.intensity) {
                        // Picks the analytics event by comparing the row label with the localised
                        // strings.
                        context.getString(R.string.high) -> EventsHelper.analytics("home_diary_activity_high")
                        context.getString(R.string.medium) -> EventsHelper.analytics("home_diary_activity_medium")
                        context.getString(R.string.low) -> EventsHelper.analytics("home_diary_activity_low")
                    }
                    // Flips the row's state, which also shows or hides its check mark, because
                    // IntensityListItem reads the same state.
                    it.isSelected.value = !it.isSelected.value
                    if (it.isSelected.value) {
                        // Any label that is neither high nor medium maps to "Low".
                        val intensity = when (it.intensity) {
                            context.getString(R.string.high) -> "High"
                            context.getString(R.string.medium) -> "Medium"
                            else -> "Low"
                        }
                        // Added only when the row becomes selected, so each toggle on is matched
                        // by the remove on the next toggle off.
                        intensityFilter.add(intensity)
                    } else {
                        val intensity = when (it.intensity) {
                            context.getString(R.string.high) -> "High"
                            context.getString(R.string.medium) -> "Medium"
                            else -> "Low"
                        }
                        // Removes the first matching key from the shared list.
                        intensityFilter.remove(intensity)
                    }
                }
            }

            BasicButton(
                text = stringResource(R.string.apply),
                padding = 15.dp,
                onClick = {
                    EventsHelper.analytics("home_diary_activity_apply")
                    onApplyClick.invoke(intensityFilter)
                })
        })
}

/**
 * Recent page. An empty list shows the empty state. Otherwise every entry is an item, and the
 * search filter runs inside each item, so entries that do not match render nothing. If entries
 * exist but none match, the page is blank rather than showing the empty state.
 */
@Composable
fun RecentActivityList(context: Context, exerciseList: List<RecentActivityWithId>,
                       bmrValue: Double, searchQuery: TextFieldValue,
                       onActivitySelect: (CommonActivityData) -> Unit,
                       onActivityDelete: (RecentActivityWithId) -> Unit) {
    // Loaded asynchronously. The composition is null until then and is passed straight to
    // NoActivityMeal.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_no_activity))
    Column(modifier = Modifier
        .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            if (exerciseList.isEmpty()) {
                NoActivityMeal(title = stringResource(R.string.no_activity_yet),
                    description = "No Recent activity, get started by creating new activity.",
                    animationSize = 80.dp, composition = composition)
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize(),
                    content = {
                        items(exerciseList) { data ->
                            if (searchQuery.text.isEmpty() ||
                                data.activity.name.contains(searchQuery.text, true)) {
                                // The selection carries the recent entry's own duration; the All
                                // and Custom pages always use "30". A swipe hands the row to the
                                // delete callback.
                                SwipeDelete(context = context, onDelete = { onActivityDelete(data) }) {
                                ActivityData(name = data.activity.name,
                                    met = data.activity.mets.toFloat(),
                                    emoji = data.activity.emoji, bmrValue = bmrValue,
                                    onClick = {
                                        val activityData = CommonActivityData(
                                            emoji = data.activity.emoji,
                                            name = data.activity.name,
                                            met = data.activity.mets.toFloat(),
                                            duration = data.activity.duration,
                                        )
                                        onActivitySelect.invoke(activityData)
                                    })
                                }
                                if (data != exerciseList.last()) {
                                    BasicDivider(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp))
                                }
                            }
                        }
                    })
            }
        }
    )
}

/**
 * Custom page. It is laid out like the recent list, plus a create button below the list that is
 * always shown, even when the list is empty.
 */
@Composable
fun CustomActivity(context: Context,exerciseList: List<CustomActivityWithId>,
                   bmrValue: Double, searchQuery: TextFieldValue, onCreateClick: () -> Unit,
                   onActivitySelect: (CommonActivityData) -> Unit,
                   onActivityDelete: (CustomActivityWithId) -> Unit) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_no_activity))
    Column(modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            if (exerciseList.isEmpty()) {
                NoActivityMeal(title = stringResource(R.string.no_activity_yet),
                    description = stringResource(R.string.no_custom_activity_get_started_by_creating_new_activity),
                    animationSize = 80.dp, composition = composition)
            } else {
                // weight(1f) lets the list take the remaining height, keeping the create button at
                // the bottom.
                LazyColumn(modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                    content = {
                    items(exerciseList) { data ->
                        if (searchQuery.text.isEmpty() ||
                            data.activity.name.contains(searchQuery.text, true)) {
                            // Parsed once and used for both the displayed row and the selection.
                            // Text that does not parse becomes 0f.
                            val mets = data.activity.mets.toFloatOrNull() ?: 0f
                            SwipeDelete(context = context, onDelete = { onActivityDelete(data) }) {
                            ActivityData(name = data.activity.name,
                                met = mets,
                                emoji = data.activity.emoji,
                                bmrValue = bmrValue,
                                onClick = {
                                    val activityData = CommonActivityData(
                                        emoji = data.activity.emoji,
                                        name = data.activity.name,
                                        met = mets,
                                        duration = "30",
                                    )
                                    onActivitySelect.invoke(activityData)
                                })
                            }
                            if (data != exerciseList.last()) {
                                BasicDivider(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp))
                            }
                        }
                    }})
            }
            BasicButton(text = stringResource(R.string.str_create).uppercase(), padding = 15.dp, onClick = {
                EventsHelper.analytics("home_diary_activity_custom_create")
                onCreateClick.invoke()
            })
        })
}

/**
 * All page. Each exercise name is resolved for the app language through Other().exerciseName, and
 * search matches that localised name. Items are addressed by index, and non-matching items render
 * nothing.
 */
@Composable
fun AllActivities(appLanguage: String, exerciseList: List<Exercise> = emptyList(), bmrValue: Double,
                  searchQuery: TextFieldValue, onActivitySelect: (CommonActivityData) -> Unit) {
    LazyColumn(content = {
        items(exerciseList.size){
            val exercise = exerciseList[it]
            val activityName = Other().exerciseName(exercise, appLanguage)
            if (searchQuery.text.isEmpty() || activityName.contains(searchQuery.text, true)) {
                ActivityData(name = activityName,
                    met = exercise.met,
                    emoji = exercise.emoji, bmrValue = bmrValue,
                    onClick = {
                        val commonActivityData = CommonActivityData(
                            emoji = exercise.emoji,
                            name = activityName,
                            met = exercise.met,
                            duration = "30",
                        )
                        onActivitySelect.invoke(commonActivityData)
                    })
            }
        }
    })
}

@Composable
fun ActivityData(name: String, met: Float, emoji: String, bmrValue: Double, onClick: () -> Unit) {

    // Calories are always worked out for a fixed 30 minutes from the BMR and met, which matches
    // the "30 min" label below.
    val activityCalories = Other().activityCalories(bmrValue, met, 30)
    Row(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White)
        .padding(12.dp)
        .noRippleClickable { onClick.invoke() },
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Text(text = emoji,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(MainBackGroundColor)
                    .padding(8.dp),
                fontSize = 20.sp
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(text = name, fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        fontSize = 16.sp,
                        color = PostTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            Text(text = "$activityCalories Cal . 30 min",
                                modifier = Modifier,
                                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                                fontSize = 12.sp,
                                color = GreyTextColor)
                            Box(
                                modifier = Modifier
                                    .size(8.dp)
                                    .clip(CircleShape)
                                    .background(
                                        when {
                                            // Example: met 4.5 gives Medium and 6 gives High. The
                                            // else branch is reached only for NaN, because every
                                            // comparison with NaN is false.
                                            met <= 3 -> LowIntensityColor
                                            met > 3 && met < 6 -> MediumIntensityColor
                                            met >= 6 -> HighIntensityColor
                                            else -> LowIntensityColor
                                        }
                                    )
                            )
                        })
                })
        })
}

/**
 * One selectable intensity row: a coloured dot in a shadowed box, the label, and a check icon.
 * Reading the passed MutableState here makes the row recompose when the caller toggles it.
 */
@Composable
fun IntensityListItem(
    intensityLevel: String,
    intensityColor: Color,
    isIconVisible: MutableState<Boolean>,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .noRippleClickable {
                // The row only reports the tap; the caller flips the state and updates the filter
                // list.
                onClick.invoke()
            },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Box(
                modifier = Modifier
                    .shadow(5.dp, RoundedCornerShape(10.dp))
                    .background(color = Color.White, RoundedCornerShape(10.dp))
                    .padding(13.dp)
                    .size(30.dp),
                contentAlignment = Alignment.Center,
                content = {
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .clip(CircleShape)
                            .background(intensityColor)
                    )
                })
            Text(text = intensityLevel,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                fontSize = 15.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            if (isIconVisible.value) {
                // The end padding sits inside the 32 dp size, so the drawn check is narrower than
                // 32 dp.
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_black),
                    contentDescription = "Check Icon",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(end = 15.dp),
                    tint = Color.Unspecified
                )
            }
        }
    )
}

/** A recent activity with its Firestore document id. */
data class RecentActivityWithId(val activityId: String, val activity: ActivityRecent)

/** A custom activity with its Firestore document id. */
data class CustomActivityWithId(val activityId: String, val activity: CustomExercise)

// Readers of the screen's list and input states, shared by the page and action classes.
internal fun getTempRecentList(state: MutableState<List<RecentActivityWithId>>) = state.value as MutableList<RecentActivityWithId>

internal fun getTempCustomList(state: MutableState<List<CustomActivityWithId>>) = state.value as MutableList<CustomActivityWithId>

internal fun getTempExerciseList(state: MutableState<List<Exercise>>) = state.value

internal fun getBmrValue(state: State<Double>) = state.value

internal fun getAppLanguage(state: State<String?>) = state.value ?: ""

internal fun getSearchInputValue(state: MutableState<TextFieldValue>) = state.value

internal fun setSearchInputValue(state: MutableState<TextFieldValue>, value: TextFieldValue) {
    state.value = value
}

internal fun getIsFilterSelected(state: MutableState<Boolean>) = state.value
