/*
 * Shows and edits the user's water settings: the display unit, the drink size, the daily goal and
 * three on/off switches. WaterSettingScreen seeds local Compose state once from
 * UserProfileViewModel and DataStoreViewModel, lets the user change that state, and writes it back
 * only when Save is tapped. The daily goal is held in liters and set as a count of drinks on a
 * slider, where a glass is 0.25 L and a bottle 0.5 L. glassBottleGet labels the two drink sizes in
 * the chosen unit, and getWaterWithUnitAll converts the liters into that unit for display. Both
 * Back and Save leave the screen through navController.popBackStack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithSwitch
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

import kotlin.math.ceil

/**
 * Builds the screen from the two view models, and every edit stays in remembered local state until
 * Save. ExposedDropdownMenuBox comes from the experimental Material API, which is why the opt-in
 * is needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WaterSettingScreen(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // Profile values are read here only to seed the remembered states below. Those remember calls
    // have no keys, so a later change to the profile does not reset what the user is editing.
    val userData by userProfileViewModel.user.collectAsStateWithLifecycle()
    // These are the fixed option labels; the dropdown, glassBottleGet and getWaterWithUnitAll all
    // match on these exact strings.
    val unitList = listOf("Liters", "Cups", "Ounces")
    var unitExpanded by remember { mutableStateOf(false) }
    // collectAsState is called without an initial value, so these read each flow's current value;
    // only the value at first composition seeds the switches below.
    val waterTrackerState by dataStoreViewModel.waterTracker.collectAsState()
    val waterReminderState by dataStoreViewModel.waterReminder.collectAsState()
    val waterAnimationState by dataStoreViewModel.waterAnimation.collectAsState()
    // Normalizes the stored unit case-insensitively and accepts singular or plural, so "CUP"
    // becomes "Cups". Any other value, including an empty one, falls back to "Liters".
    var waterMeasurementUnit by remember {
        mutableStateOf(
            when(userData.waterUnit.lowercase()) {
                "liters", "liter" -> "Liters"
                "cups", "cup" -> "Cups"
                "ounces", "ounce" -> "Ounces"
                else -> "Liters"
            }
        )
    }
    // Rebuilt on every recomposition, so each card's capacity label follows the unit currently
    // chosen; for example, a glass shows "8 Ounces" after switching to Ounces.
    val glassBottleList = listOf(
        DrinkSize(R.drawable.ic_glass, stringResource(R.string.glass), glassBottleGet("G", waterMeasurementUnit)),
        DrinkSize(R.drawable.ic_bottle, stringResource(R.string.bottle_sec), glassBottleGet("B", waterMeasurementUnit))
    )
    // The profile may hold the drink as the code "G" or the word "Glass", since Save writes the
    // word to the profile and the code to the data store. Every other value means Bottle.
    var glassBottleSelected by remember { mutableStateOf(
        if(userData.waterChoice == "G" || userData.waterChoice == "Glass") "Glass" else "Bottle"
    ) }
    // Turns the stored liters into a drink count. It first rounds up to a quarter liter, then
    // multiplies by 4 for glasses or by 2 for bottles. Example: 2.1 L rounds to 2.25, which gives
    // 9 glasses or 4.5 bottles.
    var sliderPosition by remember {
        mutableFloatStateOf(
            if (userData.dailyWaterIntake.toString().isNotEmpty())
                if (userData.waterChoice == "G" || userData.waterChoice == "Glass")
                    (4 * getWaterWithUnit(userData.dailyWaterIntake)).toFloat()
                else (getWaterWithUnit(userData.dailyWaterIntake) * 2).toFloat()
            else 10f
        )
    }
    // The switches start from the data store's values and are written back only by the Save
    // button.
    val waterTrackerSwitch = remember { mutableStateOf(waterTrackerState) }
    val waterReminderSwitch = remember { mutableStateOf(waterReminderState) }
    val waterAnimationSwitch = remember { mutableStateOf(waterAnimationState) }
    // Holds the goal in liters. The slider and Reset rewrite it, while changing the unit or the
    // drink size leaves it unchanged.
    var waterIntake by remember { mutableDoubleStateOf(userData.dailyWaterIntake) }
    // Recomputed on each recomposition from the liters and the current unit, so it follows both
    // the slider and the dropdown.
    val waterNeeds = getWaterWithUnitAll(waterIntake, waterMeasurementUnit)
    val view = LocalHapticFeedback.current
    // Re-derived from sliderPosition on every recomposition, so the number of drinks shown always
    // matches the slider.
    var sliderValue = sliderPosition.toInt()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The bottom padding leaves room for the Save and Reset column, which is drawn over this
        // scrolling column at the bottom of the Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 150.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(space = 15.dp, Alignment.CenterVertically)
        ) {
            // Back logs an analytics event and leaves without saving, so any unsaved edits are
            // dropped along with the screen's state.
            ScreenHeader(
                title = stringResource(R.string.water_settings),
                onBackClick = {
                    EventsHelper.analytics("home_diary_water_back")
                    navController.popBackStack()
                },
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The padding before the clip insets the white card from the screen edges, and the
                // padding after it spaces the content inside the card.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 17.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White)
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.unit_of_measurement),
                        modifier = Modifier,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )
                    // Each tap on the field opens or closes the menu with haptic feedback; a tap
                    // outside the menu closes it through onDismissRequest.
                    ExposedDropdownMenuBox(
                        expanded = unitExpanded,
                        onExpandedChange = {
                            view.performHapticFeedback(HapticFeedbackType.LongPress)
                            unitExpanded = !unitExpanded
                        }
                    ) {
                        Text(
                            text = waterMeasurementUnit,
                            modifier = Modifier,
                            color = basicColor,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                            textAlign = TextAlign.End
                        )

                        ExposedDropdownMenu(
                            expanded = unitExpanded,
                            onDismissRequest = { unitExpanded = false },
                            modifier = Modifier.fillMaxWidth(.6f)
                        ) {
                            // The current unit's row is tinted with lineBreakColor. Picking a unit
                            // changes only how the liters are shown, not the stored goal.
                            unitList.forEach { selectedOption ->
                                DropdownMenuItem(
                                    modifier = Modifier.background(
                                        if (waterMeasurementUnit == selectedOption) lineBreakColor else Color.White
                                    ),
                                    onClick = {
                                        waterMeasurementUnit = selectedOption
                                        unitExpanded = false
                                    }
                                ) {
                                    Text(
                                        text = selectedOption,
                                        fontSize = 14.sp,
                                        fontFamily = FontFamily(Font(R.font.gotham_book))
                                    )
                                }
                            }
                        }
                    }
                }

                // Toggling only updates local state and logs an on or off analytics event; the
                // value reaches the data store on Save.
                TitleWithSwitch(
                    title = stringResource(R.string.water_tracker),
                    font = R.font.gotham_bold,
                    fontSize = 16.sp,
                    horizontalPadding = 0.dp,
                    cornerRadius = 10.dp,
                    checked = waterTrackerSwitch.value,
                ) {
                    waterTrackerSwitch.value = it
                    if (it) EventsHelper.analytics("water_tracker_on") else EventsHelper.analytics("water_tracker_off")
                }
                TitleWithSwitch(
                    title = stringResource(R.string.water_reminder),
                    font = R.font.gotham_bold,
                    fontSize = 16.sp,
                    horizontalPadding = 0.dp,
                    cornerRadius = 10.dp,
                    checked = waterReminderSwitch.value,
                ) {
                    waterReminderSwitch.value = it
                    if (it) EventsHelper.analytics("water_reminder_on") else EventsHelper.analytics("water_reminder_off")
                }
                // Unlike the other two switches, this one logs no analytics event.
                TitleWithSwitch(
                    title = stringResource(R.string.show_animation),
                    font = R.font.gotham_bold,
                    fontSize = 16.sp,
                    horizontalPadding = 0.dp,
                    cornerRadius = 10.dp,
                    checked = waterAnimationSwitch.value,
                ) {
                    waterAnimationSwitch.value = it
                }
            }

            Text(
                text = stringResource(R.string.daily_goal),
                modifier = Modifier.padding(start = 30.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.White)
                    .padding(horizontal = 12.dp, vertical = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Example: 2.5 L with Cups and 10 glasses shows "10.0 Cups | 10 Glass". waterNeeds
                // is a Double, so whole numbers print with ".0".
                Text(
                    text = "$waterNeeds $waterMeasurementUnit   |   $sliderValue $glassBottleSelected",
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )

                // Both ranges cap the goal at 5 L. The glass range of 0 to 20 with 19 steps allows
                // the 21 whole values 0..20, and the bottle range of 0 to 10 with 9 steps allows
                // 0..10. The value is cut to an Int before converting, so 7 glasses become 1.75 L.
                Slider(
                    value = sliderPosition,
                    onValueChange = {
                        sliderPosition = it
                        // A glass holds 0.25 liters, a bottle 0.5 liters
                        waterIntake = if(glassBottleSelected == "Glass") (it.toInt() * .25) else (it.toInt() * .5)
                        sliderValue = it.toInt()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    valueRange = 0f .. if (glassBottleSelected == "Glass") 20f else 10f,
                    steps = if (glassBottleSelected == "Glass") 19 else 9,
                    colors = SliderDefaults.colors(
                        thumbColor = basicColor,
                        disabledThumbColor = basicColor,
                        activeTrackColor = basicColor,
                        inactiveTrackColor = lineBreakColor,
                        disabledActiveTrackColor = lineBreakColor,
                        disabledInactiveTrackColor = lineBreakColor,
                        activeTickColor = Color.Transparent,
                        inactiveTickColor = Color.Transparent,
                    )
                )
            }

            Text(
                text = stringResource(R.string.drink_size),
                modifier = Modifier.padding(start = 30.dp),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // A card is marked selected when its title from string resources equals
                // glassBottleSelected, which only ever holds "Glass" or "Bottle".
                glassBottleList.forEach { glassBottle ->
                    val isSelected = glassBottleSelected == glassBottle.title
                    // The source is remembered by position in the two-item list, whose order never
                    // changes, so each card keeps its own source.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Each card takes an equal share of the row's width, and selection is shown by
                    // shadow and check icon instead of a ripple. Switching the drink size rescales
                    // the count so the liters stay about the same: 10 glasses become 5 bottles,
                    // and 5 bottles become 10 glasses. waterIntake is not recomputed here. Tapping
                    // the card that is already selected leaves the slider alone.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .selectable(
                                selected = isSelected,
                                onClick = {
                                    view.performHapticFeedback(HapticFeedbackType.LongPress)
                                    if(glassBottleSelected != glassBottle.title) if(glassBottleSelected == "Glass") sliderPosition /=2 else sliderPosition *= 2
                                    glassBottleSelected = glassBottle.title
                                },
                                interactionSource = interactionSource,
                                indication = null,
                            ),
                        verticalArrangement = Arrangement.spacedBy(18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Box(
                            modifier = Modifier
                                .shadow(if (isSelected) 6.dp else 0.dp, RoundedCornerShape(20.dp))
                                .background(Color.White, RoundedCornerShape(20.dp)),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Image(
                                painter = painterResource(glassBottle.image),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(20.dp)
                                    .size(100.dp)
                            )

                            // The check icon is hidden with alpha 0 rather than removed, so it
                            // keeps its place in the Box and the card does not change size when
                            // the selection moves.
                            Icon(
                                painter = painterResource(R.drawable.ic_check_circle),
                                contentDescription = "Check Icon",
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(8.dp)
                                    .alpha(if (glassBottleSelected == glassBottle.title) 1f else 0f)
                            )
                        }

                        // The title and the capacity go on two lines, for example "Glass" above
                        // "0.25 Liters"; the spaces around the line break are part of the text.
                        Text(
                            text = buildString {
                                append(glassBottle.title)
                                append(" \n ")
                                append(glassBottle.capacity)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(if (isSelected) R.font.gotham_bold else R.font.gotham_book))
                        )
                    }
                }
            }
        }

        // Pinned to the bottom of the Box over the scrolling content, with the same background so
        // the content behind it stays covered.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(mainBackGroundColor)
                .padding(bottom = 15.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Save writes the drink as "Glass" or "Bottle" to the profile but as "G" or "B" to the
            // data store. It also stores the goal in liters as text, such as "2.5", and then
            // leaves the screen.
            BasicButton(
                text = stringResource(R.string.save),
                padding = 15.dp,
                onClick = {
                    EventsHelper.analytics("water_save")
                    userProfileViewModel.updateUserWaterDetails(waterMeasurementUnit, glassBottleSelected, waterIntake)
                    dataStoreViewModel.saveWaterDrinkSize(if (glassBottleSelected == "Glass") "G" else "B")
                    dataStoreViewModel.saveWaterMeasurementUnit(waterMeasurementUnit)
                    dataStoreViewModel.saveWaterTracker(waterTrackerSwitch.value)
                    dataStoreViewModel.saveWaterReminder(waterReminderSwitch.value)
                    dataStoreViewModel.saveWaterAnimation(waterAnimationSwitch.value)
                    dataStoreViewModel.saveWaterNeed(waterIntake.toString())
                    navController.popBackStack()
                }
            )

            // Reset changes only the on-screen state; nothing is saved until Save is tapped.
            Text(
                text = stringResource(R.string.reset_to_default).uppercase(),
                modifier = Modifier.noRippleClickable {
                    waterMeasurementUnit = "Liters"
                    waterTrackerSwitch.value = true
                    waterReminderSwitch.value = false
                    waterAnimationSwitch.value = true
                    sliderPosition = 10F
                    // sliderPosition has to be set first, because the intake is computed from it:
                    // 10 glasses times 0.25 gives the 2.5 L default.
                    waterIntake = sliderPosition.toInt() * .25
                    sliderValue = sliderPosition.toInt()
                    // Glass matches the 0.25 multiplier used just above and the 0..20 slider range
                    // that comes with it.
                    glassBottleSelected = "Glass"
                },
                color = basicColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
        }
    }
}

/** A drink size card: its picture, name and capacity in the chosen unit. */
data class DrinkSize(val image: Int, val title: String, val capacity: String)

/**
 * Returns the capacity label for a drink type and unit, where "G" means glass and any other type
 * means bottle. A glass is 0.25 L, 1 cup or 8 ounces, and a bottle is twice that. An unknown unit
 * falls back to the liter labels.
 */
fun glassBottleGet(type: String, water_unit: String): String {
    return when(water_unit) {
        "Liters" -> if (type == "G") "0.25 Liters" else "0.5 Liters"
        "Cups" -> if (type == "G") "1 Cup" else "2 Cup"
        "Ounces" -> if (type == "G") "8 Ounces" else "16 Ounces"
        else -> if (type == "G") "0.25 Liters" else "0.5 Liters"
    }
}

// Rounds the amount up to the nearest quarter
fun getWaterWithUnit(water: Double): Double {
    // Example: 2.1 L gives ceil(8.4) / 4 = 2.25, while 2.0 stays 2.0. The result is already a
    // whole number of quarters, so the second rounding returns it unchanged.
    val rangeValue: Double = ceil(water * 4)/4
    return ceil(rangeValue * 4) / 4
}

/**
 * Converts liters into the display unit after rounding up to a quarter liter, using the same scale
 * as the drink labels: one quarter liter counts as 1 cup or 8 ounces. Example: 1.3 L rounds to 1.5
 * and is shown as 1.5 Liters, 6.0 Cups or 48.0 Ounces. An unknown unit is shown in liters.
 */
fun getWaterWithUnitAll(water: Double, water_unit: String): Double {
    val waterValue = ceil(water * 4) / 4
    return when(water_unit) {
        "Liters" -> ceil(waterValue * 4) / 4
        "Cups" -> ceil(waterValue * 4)
        "Ounces" -> ceil(waterValue * 32)
        else -> ceil(waterValue * 4) / 4
    }
}
