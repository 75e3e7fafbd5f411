/*
 * Builds the Diary tab as one composable. It collects view-model flows as Compose state, reloads
 * the day's data whenever the caller passes a new pickedDate, and derives per-day values such as
 * meal totals, filtered activities and the shown water and weight. It then lays out cards and
 * dialogs. The screen never changes pickedDate itself: the arrows, swipe and calendar only call
 * onDateChange, and the data changes only once the caller recomposes with the new date. Dialog
 * flags and trackers are local MutableStates handed to the action objects, which read or flip them
 * when clicked.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivity
import com.velviza.pixsterstudio.ketodietican.data.model.toTrackActivity
import com.velviza.pixsterstudio.ketodietican.data.model.WaterData
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.BlogPopup
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeEditDelete
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greenColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.orangeColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.purpleColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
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
import unnamed.Screen
import java.time.LocalDate
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The Diary tab for the picked day: the day's totals against the goals, the four meals with their
 * foods, the activities, steps, water, weight, notes and measurements, and the calendar, copy,
 * share and feedback dialogs. Swiping sideways moves one day.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DiaryScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel,
    mealViewModel: MealViewModel,
    recipeViewModel: RecipeViewModel,
    nutritionViewModel: NutritionViewModel,
    exerciseViewModel: ExerciseViewModel,
    weightDataViewModel: WeightDataViewModel,
    stepsViewModel: StepsViewModel,
    knowItViewModel: KnowItViewModel,
    reminderViewModel: ReminderViewModel,
    pickedDate: LocalDate,
    onDateChange: (LocalDate) -> Unit,
    bottomSheetState: ModalBottomSheetState
) {
    // Needed by the share, feedback and water actions, which receive it directly.
    val context = LocalContext.current
    // Tied to this composition, so work launched through it by the add-more handlers is cancelled
    // when the screen leaves composition. It is passed together with bottomSheetState.
    val coroutineScope = rememberCoroutineScope()

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Reading
    // these delegated values makes the screen recompose when they change.
    val mealSnapshot by mealViewModel.mealList.collectAsStateWithLifecycle()
    val dateData by mealViewModel.dateData.collectAsStateWithLifecycle()
    val activities by exerciseViewModel.activities.collectAsStateWithLifecycle()
    val stepsData by stepsViewModel.stepsData.collectAsStateWithLifecycle()
    // Kept as State rather than delegated, so the actions that receive it read .value at click
    // time and see the latest profile. platform, waterDrinkSize and the notification states are
    // held the same way.
    val userProfile = userProfileViewModel.user.collectAsStateWithLifecycle()
    val waterIntakeList by userProfileViewModel.waterIntake.collectAsStateWithLifecycle()
    val notesData by userProfileViewModel.notesData.collectAsStateWithLifecycle()
    val weightList by userProfileViewModel.weightData.collectAsStateWithLifecycle()
    // "NC" selects net carbs for the summary and for every food row; any other value uses total
    // carbs.
    val carbType by dataStoreViewModel.carbType.collectAsStateWithLifecycle()
    val calorieGoal by dataStoreViewModel.manualDailyAllowance.collectAsStateWithLifecycle()
    val carbPer by dataStoreViewModel.carbPer.collectAsStateWithLifecycle()
    val fatPer by dataStoreViewModel.fatPer.collectAsStateWithLifecycle()
    val proteinPer by dataStoreViewModel.proteinPer.collectAsStateWithLifecycle()
    val platform = dataStoreViewModel.platform.collectAsStateWithLifecycle()
    val waterTracker by dataStoreViewModel.waterTracker.collectAsStateWithLifecycle()
    val weightTracker by dataStoreViewModel.weightTracker.collectAsStateWithLifecycle()
    val notesTracker by dataStoreViewModel.notesTracker.collectAsStateWithLifecycle()
    val waterDrinkSize = dataStoreViewModel.waterDrinkSize.collectAsStateWithLifecycle()
    val waterIntakeComplete = dataStoreViewModel.waterIntakeComplete.collectAsStateWithLifecycle()
    val measurementPopupCount = dataStoreViewModel.measurementPopupCount.collectAsStateWithLifecycle()
    val showBlogPopup by dataStoreViewModel.showBlogPopup.collectAsStateWithLifecycle()
    val databaseLanguage = dataStoreViewModel.databaseLanguage.collectAsStateWithLifecycle()
    val blogPopup = knowItViewModel.singleBlog.collectAsStateWithLifecycle()
    val defaultWaterNotification = reminderViewModel.defaultWaterNotification.collectAsStateWithLifecycle()
    val customWaterNotification = reminderViewModel.customWaterNotification.collectAsStateWithLifecycle()

    // Plain remember, so these flags start false again if the activity is recreated.
    val calendarDialog = remember { mutableStateOf(false) }
    val shareSuccessDialog = remember { mutableStateOf(false) }
    val emojiOneDialog = remember { mutableStateOf(false) }
    val emojiTwoDialog = remember { mutableStateOf(false) }
    val checkWaterGoal = remember { mutableStateOf(false) }
    val updateData = remember { mutableStateOf(false) }
    // In this file these two counters and updateData are only passed to detectDiarySwipe.
    val swipeDirection = remember { mutableIntStateOf(0) }
    val swipe = remember { mutableIntStateOf(0) }

    // The picked day's data.
    LaunchedEffect(pickedDate) {
        // The effect runs on first composition and again on every pickedDate change, cancelling
        // the previous run first. selectedDate is set before the steps fetch that follows it.
        stepsViewModel.selectedDate.value = DateUtil.localDateToString(pickedDate)
        stepsViewModel.getUserStepsDetails(pickedDate, "CustomSteps", "c")
        mealViewModel.getMealList(pickedDate)
        userProfileViewModel.getUserNotesDetails(pickedDate)
        userProfileViewModel.getUserWeightDetails(pickedDate)
        // The water query takes the same day in two date forms, both produced by DateUtil.
        userProfileViewModel.getUserWaterIntake(
            DateUtil.iosWaterDate(pickedDate),
            DateUtil.waterDateChanger(DateUtil.localDateToActivityDate(pickedDate))
        )
    }
    // Keyed on platform only, so changing the day does not refetch activities. The day filter is
    // applied locally in dayActivities.
    LaunchedEffect(platform.value) { exerciseViewModel.getActivities(platform.value) }

    // Each snapshot document becomes a Meal, and a document with null data is mapped from an empty
    // map. The document id is copied onto the meal so the delete handlers can find it. A null
    // snapshot gives an empty list and zero totals.
    val mealList: List<Meal> = mealSnapshot?.documents?.map { document ->
        Other().filterMealData(document.data ?: emptyMap()).apply { id = document.id }
    } ?: emptyList()
    // Not remembered, so the sums are recomputed on every recomposition of the screen.
    val total = Other().mealNutritionAddition(mealList)
    // An activity is kept only when its date string equals pickedDate converted by
    // localDateToActivityDate.
    val dayActivities: List<TrackActivity> = activities?.documents
        ?.map { it.toTrackActivity() }
        ?.filter { it.date == DateUtil.localDateToActivityDate(pickedDate) } ?: emptyList()
    // A copy: the water actions change the shown object in place, and the day's list must still differ once saved.
    val waterIntake = remember(waterIntakeList) { mutableStateOf((waterIntakeList.firstOrNull() ?: WaterData(water = 0.0)).copy()) }
    // The unit check lowercases and tests the prefix, so "Lbs", "LB" and "lbs" all pick the pound
    // fields. When the day has no weight entry, the profile's current weight is shown. Because the
    // state is keyed on weightList and the profile, a change to either drops any value the +/-
    // actions wrote.
    val todayWeight = remember(weightList, userProfile.value) {
        val isLb = userProfile.value.weightUnit.lowercase().startsWith("lb")
        mutableDoubleStateOf(if (isLb) weightList.firstOrNull()?.weight_lbs ?: userProfile.value.currentWeightInLb
            else weightList.firstOrNull()?.weight_kg ?: userProfile.value.currentWeightInKg)
    }

    // Dismissing the dialog and pressing its close button both use CalendarCancelAction. The
    // today, day and share handlers receive calendarDialog so they can close it.
    if (calendarDialog.value) {
        Dialog(onDismissRequest = CalendarCancelAction(calendarDialog)) {
            CustomCalendarScreen(
                pickedDate = pickedDate,
                monthNameLocale = Locale.getDefault(),
                dateData = dateData,
                onTodayClick = CalendarTodayAction(onDateChange, stepsViewModel, mealViewModel, userProfileViewModel, calendarDialog),
                onDaySelected = CalendarDateSelectedAction(onDateChange, stepsViewModel, mealViewModel, userProfileViewModel, calendarDialog),
                onClose = CalendarCancelAction(calendarDialog),
                onShare = CalendarShareAction(calendarDialog, shareSuccessDialog)
            )
        }
    }
    // The flag is cleared before the share action runs. The action is built at click time with the
    // current context.
    if (shareSuccessDialog.value) {
        Dialog(onDismissRequest = { setShareSuccessDialogState(shareSuccessDialog, false) }) {
            DiaryDialogCard(stringResource(R.string.share_your_success), stringResource(R.string.done)) {
                setShareSuccessDialogState(shareSuccessDialog, false)
                ShareAppAction(context).invoke()
            }
        }
    }
    // The button label "Feedback" is a literal, not a string resource.
    if (emojiOneDialog.value) {
        Dialog(onDismissRequest = CloseEmojiOneDialogAction(emojiOneDialog)) {
            DiaryDialogCard(stringResource(R.string.you_have_to), "Feedback", FeedbackMailAction(userProfileViewModel, context, emojiOneDialog))
        }
    }
    if (emojiTwoDialog.value) {
        Dialog(onDismissRequest = CloseEmojiTwoDialogAction(emojiTwoDialog)) {
            DiaryDialogCard(
                stringResource(R.string.can_you_please_rate_us_5_stars_amp_leave_a_review_it_matters_to_us_your_valuable_reviews_help_our_app_to_grow),
                stringResource(R.string.done), CloseEmojiTwoDialogAction(emojiTwoDialog)
            )
        }
    }
    // Shown only while the stored flag is true and the blog has a non-empty title. Dismissing
    // saves false through the data store, so the choice lasts beyond this composition.
    if (showBlogPopup && blogPopup.value.title.isNotEmpty()) {
        Dialog(onDismissRequest = { dataStoreViewModel.saveShowBlogPopup(false) }) {
        BlogPopup(
            title = blogPopup.value.title,
            imageUrl = blogPopup.value.imgUrl,
            onTryNowClicked = BlogPopupOpenAction(dataStoreViewModel, knowItViewModel, navController, blogPopup),
            onSeeAllClicked = BlogPopupDismissAction(navController, dataStoreViewModel)
        )
        }
    }

    // pointerInput sits before verticalScroll, so swipe detection wraps the scrolling content, and
    // padding comes after so it scrolls with the cards. Keying pointerInput on pickedDate restarts
    // the detector each time the day changes.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .pointerInput(pickedDate) {
                // Handles horizontal drags only, so the vertical scroll keeps working.
                detectDiarySwipe(onDateChange, stepsViewModel, updateData, swipeDirection, swipe)
            }
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 17.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Day header: analysis, previous day, the day (calendar), next day, settings.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Opens the Analysis screen by its route.
            Icon(Icons.Default.BarChart, contentDescription = stringResource(R.string.analysis_),
                modifier = Modifier.padding(end = 12.dp).noRippleClickable { navController.navigate(Screen.Analysis.route) })
            // Steps back one day through the caller. For example, a pickedDate of 2 March passes 1
            // March to onDateChange.
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Previous day",
                modifier = Modifier.noRippleClickable { onDateChange(pickedDate.minusDays(1)) })
            // "Today" is shown only when pickedDate equals LocalDate.now() read at composition.
            // Every other day uses the convertDatetoddMMMyyyy format.
            Text(
                text = if (pickedDate == LocalDate.now()) stringResource(R.string.today) else DateUtil.convertDatetoddMMMyyyy(pickedDate),
                modifier = Modifier.weight(1f),
                fontFamily = gothamBold, fontSize = 18.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center
            )
            // Only opens the calendar dialog; picking a day there goes through the calendar
            // handlers.
            Icon(Icons.Default.DateRange, contentDescription = "Calendar",
                modifier = Modifier.noRippleClickable { setCalendarDialogState(calendarDialog, true) })
            // No upper limit is checked here, so future days can be reached.
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Next day",
                modifier = Modifier.noRippleClickable { onDateChange(pickedDate.plusDays(1)) })
            // Navigates by the literal route "setting_graph", while Analysis uses
            // Screen.Analysis.route.
            Icon(Icons.Default.Settings, contentDescription = stringResource(R.string.settings),
                modifier = Modifier.padding(start = 12.dp).noRippleClickable { navController.navigate("setting_graph") })
        }

        // The day's totals against the goals.
        val calories = total.calories_gram.roundToInt()
        // Chooses net or total carbs to match the carb label on the next lines.
        val carbs = if (carbType == "NC") total.net_carb_gram else total.carbs_gram
        val tracking = userProfile.value.carbTracking
        // Each goal comes from Calculation using the manual daily allowance, that nutrient's
        // percentage and the profile's carbTracking. Consumed values are rounded only for display.
        DiaryCard(modifier = Modifier.noRippleClickable(onClick = DiarySummaryNavigation(navController))) {
            Text("${stringResource(R.string.calories)}  $calories / $calorieGoal", fontFamily = gothamBold, color = purpleColor)
            Text("${stringResource(if (carbType == "NC") R.string.net_carbs else R.string.total_carbs)}  ${carbs.roundToInt()} / ${Calculation().carbs(calorieGoal, carbPer, tracking).roundToInt()} g", fontFamily = gothamMedium, color = orangeColor)
            Text("${stringResource(R.string.fat)}  ${total.fat_gram.roundToInt()} / ${Calculation().fat(calorieGoal, fatPer, tracking).roundToInt()} g", fontFamily = gothamMedium, color = greenColor)
            Text("${stringResource(R.string.protein)}  ${total.protein_gram.roundToInt()} / ${Calculation().protein(calorieGoal, proteinPer, tracking).roundToInt()} g", fontFamily = gothamMedium, color = blueColor)
        }

        // The four meals.
        MealSection(stringResource(R.string.breakfast), mealList.filter { it.type == "B" }, carbType,
            BreakfastNavigation(mealViewModel, navController), AddMoreBreakfastClick(mealViewModel, coroutineScope, bottomSheetState),
            EditBreakfastMeal(nutritionViewModel, mealViewModel, navController, databaseLanguage),
            DeleteBreakfastMeal(mealViewModel, mealList, pickedDate))
        // Meals are split by type code: "B", "L", "S" and "D". A meal with any other type appears
        // in none of the sections but still counts in the totals. Each delete handler gets the
        // full mealList and pickedDate, and only the breakfast edit handler also gets
        // databaseLanguage.
        MealSection(stringResource(R.string.lunch), mealList.filter { it.type == "L" }, carbType,
            LunchClick(mealViewModel, navController), AddMoreLunchClick(mealViewModel, coroutineScope, bottomSheetState),
            MealEditClick(nutritionViewModel, mealViewModel, navController),
            DeleteTrackedFoodClick(mealViewModel, mealList, pickedDate))
        // The snack section uses the same MealSection layout as breakfast and lunch, with its own
        // add, add-more, edit and delete objects.
        MealSection(stringResource(R.string.snack), mealList.filter { it.type == "S" }, carbType,
            SnackClick(mealViewModel, navController), OpenSnackSheet(mealViewModel, coroutineScope, bottomSheetState),
            EditSnackMeal(nutritionViewModel, mealViewModel, navController),
            DeleteSnackMeal(mealViewModel, mealList, pickedDate))
        // The dinner section is the last of the four MealSection calls.
        MealSection(stringResource(R.string.dinner), mealList.filter { it.type == "D" }, carbType,
            OpenAddDinnerMeal(mealViewModel, navController), OpenDinnerSheet(mealViewModel, coroutineScope, bottomSheetState),
            EditDinnerMeal(nutritionViewModel, mealViewModel, navController),
            DeleteDinnerMeal(mealViewModel, mealList, pickedDate))

        // Activities of the day.
        DiaryCard {
            // The "+" opens the activity flow; this card lists only the day's filtered activities.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.activity), modifier = Modifier.weight(1f), fontFamily = gothamBold)
                Text("+", fontFamily = gothamBold, fontSize = 22.sp, color = basicColor,
                    modifier = Modifier.noRippleClickable(onClick = ActivityClick(navController)))
            }
            // Built once per composition and called with the tapped activity.
            val editActivity = TrackActivityEditClick(exerciseViewModel, navController)
            // Uses the activity's stored emoji, or looks one up by name when that field is empty.
            dayActivities.forEach { activity ->
                Text("${activity.emoji.ifEmpty { EmojiHelper().getActivityEmoji(activity.name) }} ${activity.name}  ${activity.duration_min} min  ${activity.nf_calories.roundToInt()} cal",
                    modifier = Modifier.noRippleClickable { editActivity(activity) }, fontFamily = gothamMedium)
            }
        }

        // Steps.
        DiaryCard(modifier = Modifier.noRippleClickable(onClick = StepsClick(navController))) {
            // Shows 0 while stepsData is null. The whole card opens the steps screen, and the
            // fitness tracker line has its own handler.
            Text("${stringResource(R.string.steps)}  ${stepsData?.steps ?: 0}", fontFamily = gothamBold)
            Text(stringResource(R.string.fitness_tracker), color = basicColor, fontFamily = gothamMedium,
                modifier = Modifier.noRippleClickable(onClick = FitnessTrackerClick(navController)))
        }

        // Water.
        if (waterTracker) {
            // Read on each recomposition and passed to both water actions, so they use the unit
            // shown on screen.
            val waterUnit = userProfile.value.waterUnit
            DiaryCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Highlighted only once checkWaterGoal is true and the shown water reaches
                    // dailyWaterIntake. checkWaterGoal starts false, and in this file only the
                    // water actions receive it.
                    Text("${stringResource(R.string.water)}  ${getWaterWithUnitAll(waterIntake.value.water, waterUnit)} $waterUnit",
                        modifier = Modifier.weight(1f), fontFamily = gothamBold,
                        color = if (checkWaterGoal.value && waterIntake.value.water >= userProfile.value.dailyWaterIntake) basicColor else Color.Unspecified)
                    // The remove and add actions take waterIntake and waterDrinkSize in opposite
                    // positions, so check the argument order when editing either call. Both share
                    // the same waterIntake state, so the shown amount changes in place.
                    Text("-", fontSize = 24.sp, modifier = Modifier.padding(horizontal = 12.dp).noRippleClickable(
                        onClick = DiaryScreenWaterRemoveAction(userProfileViewModel, pickedDate, waterUnit, defaultWaterNotification, context,
                            checkWaterGoal, waterIntake, waterDrinkSize, waterIntakeComplete, userProfile, customWaterNotification)))
                    Text("+", fontSize = 24.sp, modifier = Modifier.padding(horizontal = 12.dp).noRippleClickable(
                        onClick = DiaryScreenWaterAddAction(userProfileViewModel, pickedDate, waterUnit, defaultWaterNotification, context,
                            checkWaterGoal, waterDrinkSize, waterIntake, waterIntakeComplete, userProfile, customWaterNotification)))
                }
                Text(stringResource(R.string.water_settings), color = basicColor, fontFamily = gothamMedium,
                    modifier = Modifier.noRippleClickable(onClick = WaterSettingsClick(navController)))
            }
        }

        // Weight.
        if (weightTracker) {
            DiaryCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Shown to one decimal. For example, 72.46 × 10 = 724.6, which rounds to 725,
                    // and 725 / 10.0 gives 72.5.
                    Text("${stringResource(R.string.weight)}  ${(todayWeight.doubleValue * 10).roundToInt() / 10.0} ${userProfile.value.weightUnit}",
                        modifier = Modifier.weight(1f).noRippleClickable(onClick = WeightTrackerNavigation(navController)), fontFamily = gothamBold)
                    // todayWeight is passed as mutable state so the actions can change the shown
                    // value. That value is replaced whenever weightList or the profile changes.
                    Text("-", fontSize = 24.sp, modifier = Modifier.padding(horizontal = 12.dp).noRippleClickable(
                        onClick = DecreaseWeightAction(pickedDate, userProfileViewModel, weightDataViewModel, userProfile, todayWeight, platform)))
                    Text("+", fontSize = 24.sp, modifier = Modifier.padding(horizontal = 12.dp).noRippleClickable(
                        onClick = IncreaseWeightAction(pickedDate, userProfileViewModel, weightDataViewModel, userProfile, todayWeight, platform)))
                }
            }
        }

        // Notes.
        if (notesTracker) {
            // With no note for the day, a NotesData is built from pickedDate's timestamp, so the
            // click handler always receives a note.
            val note = notesData.firstOrNull() ?: com.velviza.pixsterstudio.ketodietican.data.model.NotesData(DateUtil.convertLocalDateToTimestamp(pickedDate))
            val openNotes = NotesClickHandler(userProfileViewModel, navController)
            DiaryCard(modifier = Modifier.noRippleClickable { openNotes(note) }) {
                Text(stringResource(R.string.notes), fontFamily = gothamBold)
                // Shows the note text, or the selected items joined with ", " when the text is
                // empty. If both are empty, the line is blank.
                Text(note.note_text.ifEmpty { note.selected_array.joinToString(", ") }, fontFamily = gothamMedium)
            }
        }

        // Measurements.
        DiaryCard(modifier = Modifier.noRippleClickable(onClick = MeasurementMoreAction(dataStoreViewModel, navController, measurementPopupCount))) {
            Text(stringResource(R.string.measurement), fontFamily = gothamBold)
            Text(stringResource(R.string.see_more), color = basicColor, fontFamily = gothamMedium)
        }

        // How the user likes the app, and sharing it.
        val feedback = FeedbackEmojiHandler(dataStoreViewModel, emojiOneDialog, emojiTwoDialog)
        // The two emoji pass 1 and 2 to the handler, which holds both feedback dialog flags.
        DiaryCard {
            Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
                Text("\uD83D\uDE1E", fontSize = 28.sp, modifier = Modifier.noRippleClickable { feedback(1) })
                Text("\uD83D\uDE0D", fontSize = 28.sp, modifier = Modifier.noRippleClickable { feedback(2) })
            }
        }
        // This is the same share action the share dialog's button runs.
        BasicButton(text = stringResource(R.string.share_your_success), onClick = ShareAppAction(context))
    }
}

/** A meal of the day: its foods (edit or delete by swiping), add and add-more. */
@Composable
private fun MealSection(
    title: String,
    meals: List<Meal>,
    carbType: String,
    onAdd: () -> Unit,
    onAddMore: () -> Unit,
    onEdit: (Meal) -> Unit,
    onDelete: (String) -> Unit
) {
    // One card per meal type, listing that type's foods.
    DiaryCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, modifier = Modifier.weight(1f), fontFamily = gothamBold, fontSize = 16.sp)
            // The "..." add-more control appears only once the meal has at least one food.
            if (meals.isNotEmpty()) {
                Text("...", fontFamily = gothamBold, modifier = Modifier.padding(end = 12.dp).noRippleClickable(onClick = onAddMore))
            }
            Text("+", fontFamily = gothamBold, fontSize = 22.sp, color = basicColor, modifier = Modifier.noRippleClickable(onClick = onAdd))
        }
        // A swipe delete passes only meal.id. A swipe edit and a row tap both go through
        // DiaryScreenMealEditAction with the same meal.
        meals.forEach { meal ->
            SwipeEditDelete(onEdit = DiaryScreenMealEditAction(onEdit, meal), onDelete = { onDelete(meal.id) }) {
                // Nutrient values are rounded to whole numbers for the row, and the serving is
                // shown as quantity followed by unit.
                MealData(
                    name = meal.food_name,
                    calorie = meal.calories_gram.roundToInt(),
                    protein = meal.protein_gram.roundToInt(),
                    fats = meal.fat_gram.roundToInt(),
                    carbs = (if (carbType == "NC") meal.net_carb_gram else meal.carbs_gram).roundToInt(),
                    carbType = stringResource(if (carbType == "NC") R.string.net_carbs else R.string.carbs),
                    emoji = meal.emoji.ifEmpty { EmojiHelper().getEmoji(meal.food_name) },
                    proFilter = true,
                    serving = "${meal.serving_q} ${meal.serving_unit}",
                    onClick = DiaryScreenMealEditAction(onEdit, meal)
                )
            }
        }
    }
}

/**
 * Clip and background are applied before the caller's modifier, so a caller's clickable is clipped
 * to the rounded card. The padding comes after it, so the click area includes the padding.
 */
@Composable
private fun DiaryCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White)
            .then(modifier)
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) { content() }
}

/**
 * A white rounded box with a message and one button. The caller's onClick decides whether the
 * dialog closes.
 */
@Composable
private fun DiaryDialogCard(text: String, button: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clip(RoundedCornerShape(15.dp)).background(Color.White).padding(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text, modifier = Modifier.padding(horizontal = 20.dp), fontFamily = gothamMedium)
        BasicButton(text = button, onClick = onClick)
    }
}
