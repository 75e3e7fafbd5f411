/*
 * Shows a screen where the user picks a calorie surplus or deficit as a percentage of a
 * maintenance figure. It previews the resulting calorie goal, net carb grams, weekly weight change
 * and, for matching profile goals, the date the goal weight would be reached. Profile data from
 * UserProfileViewModel, and macro percentages and the stored deficit from DataStoreViewModel, are
 * collected as Compose state. Every emission therefore recomposes the screen, and every derived
 * local below is recomputed from scratch. The slider is the only local input; on CONTINUE the
 * chosen percentage, the macro map and the calorie goal are written to both view models before the
 * screen pops itself off the back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.CustomRecommendationBox
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.medicalDiscailmerColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.DateConverter
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import java.time.LocalDate
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.text.substringBefore

/**
 * Requires API 26 because it uses java.time.LocalDate. The remembered values below are its only
 * local state; everything else is read from the two view models each composition.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun CalorieGoalSettingScreen(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val userProfileViewModelState by userProfileViewModel.user.collectAsState()

    // Captured once at first composition, so the goal date below stays anchored to the day the
    // screen was opened, even if it stays open past midnight.
    var startDate = remember {
        mutableStateOf(LocalDate.now())
    }
    // Stored macro percentages, passed to Calculation and copied into the map unchanged.
    val carbper by dataStoreViewModel.carbPer.collectAsState()
    val fatper by dataStoreViewModel.fatPer.collectAsState()
    val proteinper by dataStoreViewModel.proteinPer.collectAsState()
    // Plain reads of the collected profile; each new profile emission recomposes the screen and
    // re-reads them.
    var gender = userProfileViewModelState.gender
    var height = userProfileViewModelState.heightInM
    var weight = userProfileViewModelState.currentWeightInKg
    var age = userProfileViewModelState.age
    var goal = userProfileViewModelState.goal
    var carbTracking = userProfileViewModelState.carbTracking
    var weightUnit = userProfileViewModelState.weightUnit
    var currentWeightInLb = userProfileViewModelState.currentWeightInLb
    var goalWeightInLb = userProfileViewModelState.goalWeightInLb
    // Used only as the slider's starting value.
    val caloriesdeficte by dataStoreViewModel.calorieDeficit.collectAsState()

    // Maintenance is the BMR result times 1.2, with height passed times 100 and the other profile
    // values unchanged; it is rounded up just below.
    var maintain_Calories =
        Calculation().bmr(gender, height * 100, weight, age) * 1.2

    //Subtract 100 calories from total for net carb tracking
    if(carbTracking == "NC" || carbTracking == "Net Carb"){
        // Example: a raw 1843.2 becomes 1844 and then 1744 for net carb tracking, while any other
        // carbTracking value keeps 1844.
        maintain_Calories = ceil(maintain_Calories) - 100
    }else{
        maintain_Calories = ceil(maintain_Calories)
    }

    // remember has no key, so only the deficit collected at first composition seeds the slider,
    // and later emissions of calorieDeficit do not move it. The pair destructures into the current
    // value and its setter, which the Slider uses as onValueChange.
    val (sliderPosition, setSliderPostion) = remember { mutableFloatStateOf(caloriesdeficte.toFloat()) }
    // The remembered starting value is replaced on every composition: calories is maintenance
    // scaled by (1 + slider / 100). With 2000 maintenance and the slider at -20, that is 2000 + 20
    // × -20 = 1600.
    var calories by remember { mutableDoubleStateOf(maintain_Calories.toDouble()) }
    calories = maintain_Calories + (maintain_Calories.toDouble().div(100)
        .times(sliderPosition))

    // This value is positive when the current weight is above the goal, in the unit shown below.
    val goalWeightImpact = if(weightUnit != "lbs") weight - userProfileViewModelState.goalWeightInKg else currentWeightInLb - goalWeightInLb

    // Five percent of calories divided by 4; at 1600 calories that is 80 / 4 = 20.0, shown as 20g.
    val netCarbCalculation = (calories * 5 / 100)/4
    var weekCalculation: Double

    // Assigned in whichever branch runs, so it is set exactly once before use. Any weightUnit
    // other than "lbs" takes the kilogram branch.
    val weightImpact : String
    val weightCalc = if(weightUnit != "lbs"){
        weightImpact = "Kg"
        // The calorie change for one percent step times the slider, divided by 500 (pounds a
        // week). The sign follows the slider, so losing gives a negative value. With maintenance
        // 2000 at -20, the change is -400 / 500 = -0.8 lb, and this branch then divides by 2.2046,
        // giving about -0.4 kg.
        FormatConverter.oneDecimalDouble((((maintain_Calories/100)*sliderPosition)/500/2.2046))
    }else {
        // Pounds keep the raw figure, so 2000 maintenance at +10 gives 200 / 500 = 0.4 Lbs a week.
        weightImpact = "Lbs"
        FormatConverter.oneDecimalDouble((((maintain_Calories/100)*sliderPosition)/500))
    }

    var goal_State by remember {
        mutableStateOf("")
    }
    // Recomputed on every composition from the slider. toInt truncates toward zero, but the slider
    // snaps to whole numbers, so only the centre position yields Maintain Weight.
    goal_State = if(sliderPosition.toInt()==0){
        "Maintain Weight"
    }else if(sliderPosition<0){
        "Lose Weight"
    }else {
        "Gain Weight"
    }

    // Rebuilt on each composition, so the CONTINUE lambda below captures the map for the current
    // slider position.
    val macroratio = HashMap<String, Any>()
    // carbper, proteinper and fatper are the stored percentages, while carbPer, proteinPer and
    // fatPer are the Calculation results for the adjusted calories; the names differ only by
    // letter case.
    val carbPer =
        Calculation().carbs(calories, carbper, userProfileViewModelState.carbTracking)
    val proteinPer =
        Calculation().protein(calories, proteinper, userProfileViewModelState.carbTracking)
    val fatPer =
        Calculation().fat(calories, fatper, userProfileViewModelState.carbTracking)
    // The sum of the three results, truncated by toInt when stored as caloriesGram.
    val day_total = carbPer + proteinPer + fatPer
    // Both MaintainCalories and totalCalories receive the slider-adjusted calories, not
    // maintain_Calories.
    macroratio["MaintainCalories"] = calories
    macroratio["caloriesGram"] = day_total.toInt()
    macroratio["carbPercentage"] = carbper
    macroratio["fatPercentage"] = fatper
    macroratio["proteinPercentage"] = proteinper
    macroratio["totalCalories"] = calories
    // With enabled set to false the handler is skipped, so the system back gesture keeps its
    // default behaviour; the header's back click pops the stack directly.
    BackHandler(enabled = false) { navController.popBackStack() }

    Column(modifier = Modifier
        .fillMaxSize()
        .systemBarsPadding()
        .background(mainBackGroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        // weight(1f) gives the scrolling content the height left over, which keeps the CONTINUE
        // button below it fixed on screen.
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())
            .weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ScreenHeader(stringResource(R.string.calories_goal), onBackClick = {navController.popBackStack()})
            Spacer(modifier = Modifier.height(10.dp))
            Row(modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(10.dp,Alignment.CenterHorizontally)){

                // substringBefore drops the fraction, so 20.75 shows as 20g.
                CustomRecommendationBox(
                    icon = R.drawable.ic_net_carbs,
                    title = "Net Carbs",
                    value = netCarbCalculation.toString().substringBefore(".")+"g",
                    textColor = Color.White,
                    background =  basicColor)

                // The calorie value is truncated by toInt, so 1599.9 shows as 1599.
                Box(modifier = Modifier.shadow(4.dp, RoundedCornerShape(20.dp))){
                    CustomRecommendationBox(
                        icon = R.drawable.ic_calorie_goal_new,
                        title = "Calories Goal",
                        value = calories.toInt().toString(),
                        textColor = basicBlackColor,
                        background =  Color.White)
                }
            }

            // Reads, for example, as "Lose Weight : -20% Calories", with the percentage truncated
            // to an Int.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(2.dp, alignment = Alignment.CenterHorizontally)){
                Text(
                    text = "$goal_State :",
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)))

                Text(
                    text = "${sliderPosition.toInt()}%",
                    fontSize = 16.sp,
                    color = basicColor,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)))

                Text(
                    text = "Calories",
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)))
            }

            val sliderColors = SliderDefaults.colors(thumbColor = basicColor,
                activeTrackColor = basicColor,
                inactiveTrackColor = lineBreakColor,

                disabledThumbColor = basicColor,
                disabledActiveTrackColor = lineBreakColor,
                disabledInactiveTrackColor = lineBreakColor,

                activeTickColor = Color.Transparent,
                inactiveTickColor = Color.Transparent
                )

            // The range -35 to 35 with 69 steps gives 71 stops one apart. The value therefore
            // snaps to whole numbers, matching the Int saved on CONTINUE.
            Slider(value = sliderPosition,
                onValueChange = setSliderPostion,
                enabled = true,
                valueRange = -35f..35f,
                colors = sliderColors,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                steps = 69)

            // Only an exact 0f gives the maintain sentence. The other two branches show
            // abs(weightCalc) with the unit label and leave the direction to the words Gain or
            // Lose. With 2000 maintenance at -20 in kilograms, the sentence reads "Lose 0.4 Kg
            // Weight".
            var sliderText: AnnotatedString =
                if (sliderPosition == 0f){
                    buildAnnotatedString {
                        append("At this calories goal, we predict that you will ")
                        append("Maintain Weight.")
                    }
                }else if(sliderPosition > 0f){
                    buildAnnotatedString {
                        append("At this calories goal, we predict that you will ")
                        append("Gain")
                        withStyle(
                            style = SpanStyle(
                                color = basicColor, fontWeight = FontWeight.Bold)){
                            append(" ${abs(weightCalc)} $weightImpact ")
                        }
                        append("Weight")
                    }
                }else{
                    buildAnnotatedString {
                        append("At this calories goal, we predict that you will ")
                        append("Lose")
                        withStyle(
                            style = SpanStyle(
                                color = basicColor, fontWeight = FontWeight.Bold)){
                            append(" ${abs(weightCalc)} $weightImpact ")
                        }
                        append("Weight")
                    }
                }
            Text(text = sliderText,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 41.dp),
                textAlign = TextAlign.Center,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                color = basicBlackColor)

            Spacer(modifier = Modifier.padding(vertical = 12.dp))

            // The date block appears only when the profile goal is not "Maintain weight", the
            // slider is off centre and the weekly change is not 0.0; the last check keeps the
            // division below off zero. The goal strings are matched exactly, including case.
            if(goal != "Maintain weight" && sliderPosition.toInt()!=0 && weightCalc != 0.0) {
                if (goal == "Lose weight" && sliderPosition.toInt() < 0) {
                    // goalWeightImpact is in the shown unit. It is divided by the weekly change,
                    // and the result is used as a count of weeks. The absolute value covers a
                    // negative quotient when losing.
                    weekCalculation = goalWeightImpact / weightCalc

                    // The week count is made positive, turned into days and truncated by toLong.
                    // Example: 10 kg above goal at -0.4 kg a week gives 10 / -0.4 = -25 weeks, so
                    // the date is 175 days after startDate.
                    var changeDateCalories = startDate.value.plusDays((abs(weekCalculation)*7).toLong())

                    Column(horizontalAlignment = Alignment.Start) {
                        Text(
                            text = "You will reach your goal by",
                            fontSize = 16.sp,
                            color = basicBlackColor,
                            fontFamily = FontFamily(Font(R.font.gotham_medium)),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 41.dp),
                            textAlign = TextAlign.Center
                        )

                        Text(
                            text = DateUtil.localDateToMMMMddyyyy(changeDateCalories),
                            fontSize = 18.sp,
                            color = basicColor,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 41.dp),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // Only a positive slider with the Build muscle goal gets a date here. A slider
                // pointing against the goal, such as losing while building muscle, shows no date
                // at all.
                if (goal == "Build muscle" && sliderPosition.toInt() > 0) {
                    // When the goal weight is above the current weight, goalWeightImpact is
                    // negative and so is the quotient, so abs below gives the weeks. Example: 5 kg
                    // to gain at 0.4 kg a week gives -12.5 weeks, or 87.5 days, truncated to 87.
                    weekCalculation = goalWeightImpact / weightCalc

                    var changeDateCalories = startDate.value.plusDays((abs(weekCalculation)*7).toLong())
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(
                            text = "You will reach your goal by",
                            fontSize = 16.sp,
                            color = basicBlackColor,
                            fontFamily = FontFamily(Font(R.font.gotham_medium)),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 41.dp),
                            textAlign = TextAlign.Center
                        )

                        Text(
                            text = DateUtil.localDateToMMMMddyyyy(changeDateCalories),
                            fontSize = 18.sp,
                            color = basicColor,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 41.dp),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.padding(vertical = 24.dp))

            // A tinted, rounded card holding the medical disclaimer title and text, both taken
            // from string resources.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(medicalDiscailmerColor)
                .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.medical_discailmer),
                    color = basicColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                Text(
                    text = stringResource(id = R.string.you_are_in_charge_of_your_own_health_this_app_is_credible_to_access_the_content_given_as_per_your_knowledge_or_the_information_shared_we_don_t_aim_to_diagnose_cure_or_completely_acknowledge_your_existing_illness_or_any_other_medical_conditions_you_are_advised_to_take_necessary_consultations_from_your_physicians_and_doctors_before_you_follow_any_diet_users_undergoing_pregnancy_heart_conditions_congenital_conditions_should_use_it_under_medical_supervision_it_is_mandatory_for_you_to_be_18_years_and_above_to_use_keto_manager_although_we_assure_the_credibility_of_the_information_mentioned_we_cannot_guarantee_it_s_accuracy),
                    color = basicBlackColor,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
            }
        }
        // Saves in this order: the slider percentage to the profile field, the macro map keyed by
        // today's date string, the calorie goal as the manual daily allowance, and the same
        // percentage to the data store. Only then does it leave the screen. The percentage and the
        // calorie goal are both truncated by toInt.
        BasicButton("CONTINUE"){
            userProfileViewModel.updateUserProfileField("calorieDeficite", sliderPosition.toInt())
            // The key uses the date at the moment of the click, not startDate.
            userProfileViewModel.upsertUserMacroRatio(DateConverter().localDateToString(LocalDate.now()), macroratio)
            dataStoreViewModel.saveManualDailyAllowance(calories.toInt())
            dataStoreViewModel.saveCalorieDeficit(sliderPosition.toInt())
            navController.popBackStack()
        }
    }
}
