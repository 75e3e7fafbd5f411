/*
 * Shows an editable profile form for gender, age, height, goal, current and goal weight, calorie
 * and macro goals, and carb tracking. Each field is seeded once from the user and data-store flows
 * and then kept in remembered Compose state. Expandable cards open one at a time and write the
 * chosen option or ruler value back into that state. The calorie target, macro grams and ratio map
 * are rebuilt on every recomposition, and an effect refreshes the BMR estimate when its keys
 * change. Nothing is saved until the user leaves: the header back button and the system back
 * gesture both run onBackClicked, which writes the profile, today's macro ratio and every setting,
 * then pops the back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.ExpandableCardWithTitleValue
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithValue
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.MainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.DateConverter
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import java.time.LocalDate
import unnamed.Screen
import android.view.LayoutInflater
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.viewinterop.AndroidView
import com.velviza.pixsterstudio.ketodietican.oldcode.util.KetoNumberPicker
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import androidx.compose.material.Divider
import androidx.compose.ui.unit.Dp
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.util.RuleView

/**
 * The whole screen is local state over two view models. Reading a collected State's value inside a
 * remember block captures it only at first composition. Reading it in the body tracks later
 * emissions.
 */
@Composable
fun ProfileSettingScreen(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // Labels are resolved through the context inside the remember blocks because stringResource is
    // composable and cannot be called in remember's calculation lambda.
    val context = LocalContext.current
    val user = userProfileViewModel.user.collectAsState()
    val manualAllowance = dataStoreViewModel.manualDailyAllowance.collectAsState()
    val carbPer = dataStoreViewModel.carbPer.collectAsState()
    val proteinPer = dataStoreViewModel.proteinPer.collectAsState()
    val fatPer = dataStoreViewModel.fatPer.collectAsState()
    val bmrValue = dataStoreViewModel.bmr.collectAsState()
    val carbType = dataStoreViewModel.carbType.collectAsState()

    // The option lists hold localized labels, and the selection states store and compare those
    // same labels.
    val genderOptions = listOf(
        stringResource(R.string.male),
        stringResource(R.string.female)
    )
    // With no keys, this label is computed only from the first user value. A stored "Male" gives
    // the male label, and any other value, including empty, gives the female one.
    val gender = remember {
        mutableStateOf(
            if (user.value.gender == "Male"){
                context.getString(R.string.male)
            } else{
                context.getString(R.string.female)
            }
        )
    }

    val goalOptions = listOf(
        stringResource(R.string.lose_weight),
        stringResource(R.string.maintain_weight),
        stringResource(R.string.build_muscle)
    )
    // Only "Lose Weight" and "Maintain Weight" map to their own labels. Every other stored goal
    // falls through to the build-muscle label.
    val goal = remember {
        mutableStateOf(when(user.value.goal){
            "Lose Weight" -> context.getString(R.string.lose_weight)
            "Maintain Weight" -> context.getString(R.string.maintain_weight)
            else -> context.getString(R.string.build_muscle)
        })
    }

    val carbTrackingOptions = listOf(
        stringResource(R.string.net_carbs),
        stringResource(R.string.carbs)
    )

    // A stored "NC" or "Net Carb" selects the Net Carbs label, and any other value selects Carbs.
    val carbTracking = remember {
        mutableStateOf(
            if (user.value.carbTracking == "NC" || user.value.carbTracking == "Net Carb") {
                context.getString(R.string.net_carbs)
            } else {
                context.getString(R.string.carbs)
            }
        )
    }

    // The remembered seed is overwritten on the next line at every recomposition. So calorie
    // always follows manualAllowance, carbType and the selected carbTracking.
    var calorie by remember { mutableIntStateOf(manualAllowance.value) }
    // The allowance shifts by 100 when the on-screen choice differs from the saved carbType. For
    // example, with an allowance of 1800, saved "NC" and Carbs selected, calorie becomes 1900.
    // With another saved code and Net Carbs selected, it becomes 1700. Matching choices keep 1800.
    calorie = if (carbType.value == "NC"){
        if (carbTracking.value == context.getString(R.string.net_carbs)){
            manualAllowance.value
        } else{
            manualAllowance.value + 100
        }
    } else {
        if (carbTracking.value == context.getString(R.string.carbs)) {
            manualAllowance.value
        } else {
            manualAllowance.value - 100
        }
    }

    // Each card's onToggle flips its own flag and clears the other five, so at most one card is
    // open. The age dialog flag sits outside that group and is never cleared by the toggles.
    val isGenderExpanded = remember { mutableStateOf(false) }
    val isAgeDialogExpanded = remember { mutableStateOf(false) }
    val isHeightExpanded = remember { mutableStateOf(false) }
    val isGoalExpanded = remember { mutableStateOf(false) }
    val isCurrentWeightExpanded = remember { mutableStateOf(false) }
    val isGoalWeightExpanded = remember { mutableStateOf(false) }
    val isCarbExpanded = remember { mutableStateOf(false) }

    // Seeded from the user once, age then changes only through the dialog's onChange.
    var age = remember { mutableIntStateOf(user.value.age) }

    val heightUnitOptions = listOf("cm", "ft / in")
    // A stored unit of "m" or "cm", in any case, shows cm, and anything else shows ft / in. Height
    // itself is always held in centimetres, so this choice only changes the display.
    val heightUnit = remember {
        mutableStateOf(
            when {
                user.value.heightUnit.lowercase() == "m" -> "cm"
                user.value.heightUnit.lowercase() == "cm" -> "cm"
                else -> "ft / in"
            }
        )
    }
    // Converts metres to centimetres, for example 1.75 becomes 175.0.
    var heightInCm = remember { mutableDoubleStateOf(user.value.heightInM * 100) }

    val weightUnitOptions = listOf("lbs", "kg")
    // A stored "lbs" in any case selects lbs, and every other value selects kg.
    val weightUnit = remember {
        mutableStateOf(
            when {
                user.value.weightUnit.lowercase() == "lbs" -> "lbs"
                user.value.weightUnit.lowercase() == "Lbs" -> "lbs"
                else -> "kg"
            }
        )
    }

    // Seeded from the stored figure matching the chosen unit, so the number is in weightUnit's
    // unit, not always kilograms.
    var currentWeight = remember { mutableDoubleStateOf(
        if (weightUnit.value == "lbs") user.value.currentWeightInLb
        else user.value.currentWeightInKg
    ) }

    var goalWeight = remember { mutableDoubleStateOf(
        if (weightUnit.value == "lbs") user.value.goalWeightInLb
        else user.value.goalWeightInKg
    ) }

    // Starts at the stored BMR, and the effect below replaces it after it runs.
    var bmr = remember { mutableDoubleStateOf(bmrValue.value) }

    // These are read fresh on each recomposition, so the gram values and ratio map always use the
    // latest stored percentages together with the adjusted calorie.
    var carbP = carbPer.value
    var proteinP = proteinPer.value
    var fatP = fatPer.value
    // Each Calculation method receives calorie, its percentage and the stored
    // user.value.carbTracking string, not the on-screen selection. The three results are summed
    // into totalCalories.
    var carbGrams = Calculation().carbs(calorie, carbP, user.value.carbTracking)
    var proteinGrams = Calculation().protein(calorie, proteinP, user.value.carbTracking)
    var fatGrams = Calculation().fat(calorie, fatP, user.value.carbTracking)
    var totalCalories = carbGrams + proteinGrams + fatGrams
    // The map is rebuilt every recomposition and read only by onBackClicked. caloriesGram is the
    // sum truncated by toInt, so 1799.6 becomes 1799. MaintainCalories and totalCalories both hold
    // the adjusted calorie.
    val macronutrientRatios = HashMap<String, Any>()
    macronutrientRatios.put("caloriesGram", totalCalories.toInt())
    macronutrientRatios.put("carbPercentage", carbP)
    macronutrientRatios.put("proteinPercentage", proteinP)
    macronutrientRatios.put("fatPercentage", fatP)
    macronutrientRatios.put("MaintainCalories", calorie)
    macronutrientRatios.put("totalCalories", calorie)

    // The effect restarts whenever gender, age, height or the stored kg weight changes, and its
    // result lands in bmr, which onBackClicked saves. As a worked example for the first branch: 70
    // kg, 1.75 m and age 30 give 66 + 962.5 + 875 − 202.8 = 1700.7.
    LaunchedEffect(
        gender.value,
        age.intValue,
        heightInCm.doubleValue,
        user.value.currentWeightInKg
    ) {
        // Harris-Benedict estimate from weight (kg), height (cm) and age
        bmr.value = if (gender.value == context.getString(R.string.male)) {
            (66 + (13.75 * user.value.currentWeightInKg) + (5 * user.value.heightInM * 100) - (6.76 * age.intValue))
        } else {
            (655 + (9.6 * user.value.currentWeightInKg) + (1.8 * user.value.heightInM * 100) - (4.7 * age.intValue))
        }

    }

    // Back press and outside taps are switched off, so the dialog closes only when AgeDialog calls
    // onDismiss. Each onChange writes straight into age, which the Age row and the BMR effect both
    // read.
    if (isAgeDialogExpanded.value) {
        Dialog(
            onDismissRequest = {
                isAgeDialogExpanded.value = false
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = true
            )
        ) {
            AgeDialog(
                currentAge = age.intValue,
                onClick = AgeSaveAction(isAgeDialogExpanded, age, user),
                onCancel = AgeCancelAction(isAgeDialogExpanded)
            )
        }
    }

    // Persists the edited profile and settings, then leaves the screen
    fun onBackClicked() {
        // The user object is passed as collected. The edited fields reach storage through the
        // data-store calls that follow.
        userProfileViewModel.updateUserProfile(user.value)
        // The key is today's date string, so every exit on the same day passes the same key along
        // with the map from the last recomposition.
        userProfileViewModel.upsertUserMacroRatio(
            DateConverter().localDateToString(LocalDate.now()),
            macronutrientRatios
        )

        dataStoreViewModel.saveGender(gender.value)
        dataStoreViewModel.saveAge(age.intValue)
        // Only a selected label exactly equal to the localized net carbs label is stored as "NC".
        // Any other text is stored as "C".
        dataStoreViewModel.saveCarbType(if (carbTracking.value == context.getString(R.string.net_carbs)) "NC" else "C")
        dataStoreViewModel.saveHeightUnit(heightUnit.value)
        dataStoreViewModel.saveHeightInCm(heightInCm.doubleValue)
        // Height is saved in both units from the centimetre value, for example 175 cm × 0.0328084
        // ≈ 5.74 ft.
        dataStoreViewModel.saveHeightInFt(heightInCm.doubleValue * 0.0328084)
        dataStoreViewModel.saveGoal(goal.value)
        dataStoreViewModel.saveWeightUnit(weightUnit.value)
        // Because currentWeight is in weightUnit's unit, kilograms are multiplied up to pounds (70
        // kg gives 154.3 lbs) and pounds down to kilograms (150 lbs gives 68.0 kg). Both forms are
        // always written.
        if (weightUnit.value == "kg") {
            dataStoreViewModel.saveWeightInKg(currentWeight.doubleValue)
            dataStoreViewModel.saveWeightInLbs(currentWeight.doubleValue * 2.2046)
        } else {
            dataStoreViewModel.saveWeightInKg(currentWeight.doubleValue * 0.453592)
            dataStoreViewModel.saveWeightInLbs(currentWeight.doubleValue)
        }
        // Goal weight gets the same unit-dependent conversion, so both stored forms stay paired.
        if (weightUnit.value == "kg") {
            dataStoreViewModel.saveGoalWeightInKg(goalWeight.doubleValue)
            dataStoreViewModel.saveGoalWeightInLbs(goalWeight.doubleValue * 2.2046)
        } else {
            dataStoreViewModel.saveGoalWeightInKg(goalWeight.doubleValue * 0.453592)
            dataStoreViewModel.saveGoalWeightInLbs(goalWeight.doubleValue)
        }

        // The saved value is the adjusted calorie, so a carb-tracking change carries its 100 shift
        // into the stored allowance.
        dataStoreViewModel.saveManualDailyAllowance(calorie)
        dataStoreViewModel.saveBMR(bmr.doubleValue)
        // Popping comes last, so every save call is issued before the screen leaves the back
        // stack.
        navController.popBackStack()
    }

    // Routes the system back gesture through the same save path as the header button, so leaving
    // either way persists the edits.
    BackHandler {
        onBackClicked()
    }

    // The column scrolls because several cards can be open in turn and, together with the rows,
    // can exceed the screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MainBackGroundColor)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenHeader(
            title = stringResource(R.string.profile),
            onBackClick = {
                onBackClicked()
            }
        )

        // Every card follows this pattern. The value shows the current selection, and onToggle
        // logs an analytics event, flips this card's flag and closes the others.
        ExpandableCardWithTitleValue(
            title = stringResource(R.string.gender),
            value = gender.value,
            expanded = isGenderExpanded.value,
            onToggle = {
                EventsHelper.analytics("profile_gender")
                isGenderExpanded.value = !isGenderExpanded.value
                isHeightExpanded.value = false
                isGoalExpanded.value = false
                isCurrentWeightExpanded.value = false
                isGoalWeightExpanded.value = false
                isCarbExpanded.value = false
            },
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
            ) {
                // Tapping an option stores its label and the profile's gender and collapses the
                // card. The selected label is drawn in BasicColor with the medium font.
                genderOptions.forEach { option ->
                    Text(
                        text = option,
                        modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClickable(onClick = GenderSelectedAction(option, context, isGenderExpanded, gender, user)),
                        color = if (gender.value == option) BasicColor else Color.Black,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(if (gender.value == option) R.font.gotham_medium else R.font.gotham_book)),
                        textAlign = TextAlign.Center,
                    )
                    // A divider is drawn between options only and skipped after the last one.
                    if (option != genderOptions.last()) {
                        BasicDivider(
                            modifier = Modifier
                                .padding(vertical = 5.dp)
                        )
                    }
                }
            }
        }

        // Age opens a modal dialog instead of expanding a card, so it does not close other open
        // cards.
        TitleWithValue(
            title = stringResource(R.string.age),
            value = age.intValue.toString(),
            onClick = {
                EventsHelper.analytics("profile_age")
                isAgeDialogExpanded.value = true
            },
        )


        ExpandableCardWithTitleValue(
            title = stringResource(R.string.height),
            value = if (heightUnit.value == "cm") {
                // Height is held in centimetres. The cm view shows it directly, while the other
                // unit multiplies it, for example 175 × 0.0328084 ≈ 5.74, before appending the
                // unit label.
                "${FormatConverter.oneDecimalDouble(heightInCm.doubleValue)} ${heightUnit.value}"
            } else {
                "${FormatConverter.oneDecimalDouble(heightInCm.doubleValue * 0.0328084)} ${heightUnit.value}"
            },
            expanded = isHeightExpanded.value,
            onToggle = {
                EventsHelper.analytics("profile_height")
                isGenderExpanded.value = false
                isHeightExpanded.value = !isHeightExpanded.value
                isGoalExpanded.value = false
                isCurrentWeightExpanded.value = false
                isGoalWeightExpanded.value = false
                isCarbExpanded.value = false
            },
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .padding(20.dp)
                    .background(Color.White)
            ) {
                Box {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Choosing a unit changes heightUnit and the profile's unit. heightInCm is
                        // left untouched, so switching back and forth never alters the saved height.
                        heightUnitOptions.forEach { option ->
                            Text(
                                text = option,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .noRippleClickable(onClick = HeightUnitSelectedAction(option, heightUnit, user)),
                                color = if (heightUnit.value == option) BasicColor else Color.Black,
                                fontFamily = if (heightUnit.value == option) FontFamily(Font(R.font.gotham_bold)) else FontFamily(Font(R.font.gotham_medium)),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }

                // The ruler works in centimetres from 90 to 305. The shown value is clamped into
                // that span, so a stored height of 0 displays as 90. heightInCm and the profile's
                // height change only when the ruler reports through onValueChange.
                CustomRuler(
                    minValue = 90f,
                    maxValue = 305f,
                    curValue = if (heightInCm.doubleValue.toFloat() < 90f) {
                        90f
                    } else if (heightInCm.doubleValue.toFloat() > 305f) {
                        305f
                    } else {
                        heightInCm.doubleValue.toFloat()
                    },
                    unit = 1f,
                    perCount = 5,
                    onValueChange = HeightChangeListener(heightInCm, user),
                )
            }
        }

        // The goal card follows the same option pattern as gender. Picking a label stores it in
        // goal, which onBackClicked saves as that label, and the profile's goal in English.
        ExpandableCardWithTitleValue(
            title = stringResource(R.string.goal),
            value = goal.value,
            expanded = isGoalExpanded.value,
            onToggle = {
                EventsHelper.analytics("profile_goal")
                isGenderExpanded.value = false
                isHeightExpanded.value = false
                isGoalExpanded.value = !isGoalExpanded.value
                isCurrentWeightExpanded.value = false
                isGoalWeightExpanded.value = false
                isCarbExpanded.value = false
            },
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
            ) {
                goalOptions.forEach { option ->
                    Text(
                        text = option,
                        modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClickable(onClick = ProfileSettingScreenGoalClick(option, context, isGoalExpanded, goal, user)),
                        color = if (goal.value == option) BasicColor else Color.Black,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(if (goal.value == option) R.font.gotham_medium else R.font.gotham_book)),
                        textAlign = TextAlign.Center,
                    )
                    if (option != goalOptions.last()) {
                        BasicDivider(
                            modifier = Modifier
                                .padding(vertical = 5.dp)
                        )
                    }
                }
            }
        }

        ExpandableCardWithTitleValue(
            title = stringResource(R.string.current_weight),
            value =
                if (weightUnit.value == "lbs"){
                    "${FormatConverter.oneDecimalDouble(currentWeight.doubleValue)} " +
                        weightUnit.value
                }else{
                    "${FormatConverter.oneDecimalDouble(currentWeight.doubleValue)} " +
                        weightUnit.value
                },
            expanded = isCurrentWeightExpanded.value,
            onToggle = {
                EventsHelper.analytics("profile_current_weight")
                isGenderExpanded.value = false
                isHeightExpanded.value = false
                isGoalExpanded.value = false
                isCurrentWeightExpanded.value = !isCurrentWeightExpanded.value
                isGoalWeightExpanded.value = false
                isCarbExpanded.value = false
            },
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .padding(20.dp)
                    .background(Color.White)
            ) {
                Box {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Choosing a unit changes weightUnit for both weight cards and their ruler
                        // bounds, and reloads both weights from the profile's fields of that unit.
                        weightUnitOptions.forEach { option ->
                            Text(
                                text = option,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .noRippleClickable(onClick = WeightUnitSelectedAction(option, weightUnit, user, currentWeight, goalWeight)),
                                color = if (weightUnit.value == option) BasicColor else Color.Black,
                                fontFamily = if (weightUnit.value == option) FontFamily(Font(R.font.gotham_bold)) else FontFamily(Font(R.font.gotham_medium)),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }

                // The bounds depend on the unit: 40–260 kg or 88–573 lbs, since 260 × 2.2046 ≈
                // 573.2. Clamping affects only the displayed value. This ruler moves in 0.1 steps,
                // while the goal weight ruler uses whole steps.
                CustomRuler(
                    minValue = if (weightUnit.value == "kg") 40f else 88f,
                    maxValue = if (weightUnit.value == "kg") 260f else 573f,
                    curValue = if (weightUnit.value == "kg") {
                        if (currentWeight.doubleValue.toFloat() < 40){
                            40f
                        } else if (currentWeight.doubleValue.toFloat() > 260){
                            260f
                        } else {
                            currentWeight.doubleValue.toFloat()
                        }
                    } else {
                        if (currentWeight.doubleValue.toFloat() < 88){
                            88f
                        } else if (currentWeight.doubleValue.toFloat() > 573){
                            573f
                        } else {
                            currentWeight.doubleValue.toFloat()
                        }
                    },
                    unit = 0.1f,
                    perCount = 10,
                    onValueChange = UserWeightChangeListener(currentWeight, weightUnit, user),
                )
            }
        }

        ExpandableCardWithTitleValue(
            title = stringResource(R.string.goal_weight),
            value =
                if (weightUnit.value == "lbs"){
                    "${FormatConverter.oneDecimalDouble(goalWeight.doubleValue)} " +
                            weightUnit.value
                }else{
                    "${FormatConverter.oneDecimalDouble(goalWeight.doubleValue)} " +
                            weightUnit.value
                },
            expanded = isGoalWeightExpanded.value,
            onToggle = {
                EventsHelper.analytics("profile_goal_weight")
                isGenderExpanded.value = false
                isHeightExpanded.value = false
                isGoalExpanded.value = false
                isCurrentWeightExpanded.value = false
                isGoalWeightExpanded.value = !isGoalWeightExpanded.value
                isCarbExpanded.value = false
            },
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .padding(20.dp)
                    .background(Color.White)
            ) {
                Box {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This row writes the same weightUnit as the current weight card, so a
                        // change here also re-labels and re-bounds the current weight.
                        weightUnitOptions.forEach { option ->
                            Text(
                                text = option,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .noRippleClickable(onClick = GoalWeightUnitSelectedAction(option, weightUnit, user, currentWeight, goalWeight)),
                                color = if (weightUnit.value == option) BasicColor else Color.Black,
                                fontFamily = if (weightUnit.value == option) FontFamily(Font(R.font.gotham_bold)) else FontFamily(Font(R.font.gotham_medium)),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }

                // The bounds and clamping match the current weight ruler, but the step is 1 and
                // count is 5, so goal weight moves in whole units.
                CustomRuler(
                    minValue = if (weightUnit.value == "kg") 40f else 88f,
                    maxValue = if (weightUnit.value == "kg") 260f else 573f,
                    curValue = if (weightUnit.value == "kg") {
                        if (goalWeight.doubleValue.toFloat() < 40){
                            40f
                        } else if (goalWeight.doubleValue.toFloat() > 260){
                            260f
                        } else {
                            goalWeight.doubleValue.toFloat()
                        }
                    } else {
                        if (goalWeight.doubleValue.toFloat() < 88){
                            88f
                        } else if (goalWeight.doubleValue.toFloat() > 573){
                            573f
                        } else {
                            goalWeight.doubleValue.toFloat()
                        }
                    },
                    unit = 1f,
                    perCount = 5,
                    onValueChange = GoalWeightChangeListener(goalWeight, weightUnit, user),
                )
            }
        }

        // Shows the adjusted calorie. Tapping it uses navigate rather than onBackClicked, so no
        // edits are saved on the way out.
        TitleWithValue(
            title = stringResource(R.string.calorie_goal),
            value = "${calorie}",
            onClick = {
                EventsHelper.analytics("profile_calorie_goal")
                navController.navigate(Screen.CalorieGoalSetting.route)
            },
        )

        // The label is built straight from the three stored percentages, for example 5, 20 and 75
        // become "5C|20P|75F".
        TitleWithValue(
            title = stringResource(R.string.macronutrient_goals),
            value = "${carbPer.value.toString()}C|${proteinPer.value.toString()}P|${fatPer.value.toString()}F",
            onClick = {
                EventsHelper.analytics("profile_nutrients_goal")
                navController.navigate(Screen.MacronutrientGoalSetting.route)
            },
        )

        // The carb-tracking selection feeds the calorie adjustment above, and onBackClicked later
        // maps it to the stored carb type.
        ExpandableCardWithTitleValue(
            title = stringResource(R.string.carb_tracking),
            value = carbTracking.value,
            expanded = isCarbExpanded.value,
            onToggle = {
                EventsHelper.analytics("profile_carb_tracking")
                isGenderExpanded.value = false
                isHeightExpanded.value = false
                isGoalExpanded.value = false
                isCurrentWeightExpanded.value = false
                isGoalWeightExpanded.value = false
                isCarbExpanded.value = !isCarbExpanded.value
            },
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
            ) {
                carbTrackingOptions.forEach { option ->
                    Text(
                        text = option,
                        modifier = Modifier
                            .fillMaxWidth()
                            // A new choice recomputes calorie on the next recomposition, so the
                            // calorie row updates before anything is saved.
                            .noRippleClickable(onClick = CarbTrackingSelectedAction(option, isCarbExpanded, context, carbTracking, user)),
                        color = if (carbTracking.value == option) BasicColor else Color.Black,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(if (carbTracking.value == option) R.font.gotham_medium else R.font.gotham_book)),
                        textAlign = TextAlign.Center,
                    )
                    if (option != carbTrackingOptions.last()) {
                        BasicDivider(
                            modifier = Modifier
                                .padding(vertical = 5.dp)
                        )
                    }
                }
            }
        }

    }
}

/**
 * The caller supplies the starting age, and the two callbacks decide what saving and cancelling
 * do.
 */
@Composable
fun AgeDialog(currentAge: Int,onClick:(Int)->Unit ,onCancel:()->Unit) {
    // The remembered age starts clamped to the picker's 16..99 range
    var newAge = remember{ mutableIntStateOf(if(currentAge < 16) 16 else if (currentAge > 99) 99 else currentAge) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The factory runs only when the view is first created, so the picker's range, start value
        // and listener are set once and later changes to currentAge don't reach it.
        AndroidView(
            factory = {
                val view =
                    LayoutInflater.from(it).inflate(R.layout.serving_layout, null, false)
                val serving = view.findViewById<KetoNumberPicker>(R.id.serving)!!
                serving.minValue = 16
                serving.maxValue = 99
                serving.value = currentAge
                serving.setOnValueChangedListener { picker, oldVal, newVal ->
                    newAge.intValue = newVal
                }
                view
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(horizontal = 10.dp, vertical = 0.dp)

        )

         BasicButton(
            text = stringResource(R.string.save),
            padding = 10.dp,
            verticalPadding = 0.dp,
             cornerRadius = 15.dp
        ) {
             // The state is read when the button is clicked. With currentAge 12 and no scrolling,
             // 16 is sent. After scrolling to 30, 30 is sent.
             onClick(newAge.intValue)
        }

        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier.noRippleClickable {
                // Cancelling passes no value, so any age scrolled to is dropped.
                onCancel()
            },
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )
    }
}

@Composable
fun CustomRuler(minValue: Float, maxValue: Float, curValue: Float, unit: Float, perCount: Int, onValueChange: (Float)->Unit) {
    // The factory builds the view once; update runs after it and again on recompositions.
    AndroidView(
        factory = { context -> RuleView(context).apply { setValue(minValue, maxValue, curValue, unit, perCount) } },
        modifier = Modifier.fillMaxWidth(),
        update = { view ->
            // Attach the listener once the view shows the current value; otherwise re-sync the view first.
            if(view.currentValue == curValue) {
                val listener = object : RuleView.OnValueChangedListener {
                    // If the caller does not feed this value back as curValue, the next update
                    // sees a mismatch and resets the ruler to the old value.
                    override fun onChangeComplete(value: Float) {
                        onValueChange.invoke(value)
                    }
                }
                // A new listener object replaces the previous one on each matching update.
                view.setOnValueChangedListener(listener)
            } else view.setValue(minValue, maxValue, curValue, unit, perCount)
        }
    )
}

@Composable
fun BasicDivider(modifier: Modifier = Modifier, thickness: Dp = 0.5.dp, color: Color = lineBreakColor) {
    Divider(modifier = modifier, thickness = thickness, color = color)
}
