/*
 * Shows the diary settings screen. Here the user chooses whether exercise calories count toward
 * the allowance, turns the notes, water and weight trackers on or off, and picks a weight unit.
 * Starting values are read once from the profile and data-store flows and copied into remembered
 * local states. Each edit changes only those states and fields of the current user object. Nothing
 * is saved until the user leaves: both the system back gesture and the header's back action push
 * all five values to the profile view model and the data store, then pop the back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.ExpandableCardWithTitleValue
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithSwitch
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

@Composable
fun DiarySettingScreen(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // The context is needed inside remember blocks and click lambdas, where the composable
    // stringResource cannot be called.
    val context = LocalContext.current
    //UserProfile
    val userState = userProfileViewModel.user.collectAsState()

    //store states
    val notesTrackerState = dataStoreViewModel.notesTracker.collectAsState()
    val waterTrackerState = dataStoreViewModel.waterTracker.collectAsState()
    val weightTrackerState = dataStoreViewModel.weightTracker.collectAsState()

    //Activity Allowances
    val activityAllowancesList= listOf(stringResource(R.string.add_exercise_calories), stringResource(R.string.do_not_add_exercise_calories))
    // remember runs its block only on first composition, so later emissions of userState do not
    // reset the chosen label. The label is a localized string, and the boolean allowance is
    // rebuilt from it by comparison further down.
    val activityAllowancesSelected = remember {
        mutableStateOf(
            if (userState.value.activityAllowance) context.getString(R.string.add_exercise_calories)
            else  context.getString(R.string.do_not_add_exercise_calories)
        )
    }

    //Weight Unit
    val weightUnitList= listOf(stringResource(R.string.kg), stringResource(R.string.lb))
    // Only an exact "kg" or the localized kg label in the profile selects the kg label. Any other
    // value, including an empty one, falls through to lb.
    val weightUnitSelected = remember {
        mutableStateOf(
            if (userState.value.weightUnit=="kg" || userState.value.weightUnit==context.getString(R.string.kg)) context.getString(R.string.kg)
            else  context.getString(R.string.lb)
        )
    }

    //settings card View
    val activityAllowancesCard = remember {
        // Both cards start collapsed each time the screen enters composition. Their header clicks
        // and item choices flip these flags.
        mutableStateOf(false)
    }
    val weightUnitCard = remember {
        mutableStateOf(false)
    }

    // The profile value used here is overwritten on every recomposition by the next line. This
    // state therefore always mirrors the selected label: picking the do-not-add label makes it
    // false, and picking the add label makes it true.
    val activityAllowanceState = remember { mutableStateOf(userState.value.activityAllowance) }
    activityAllowanceState.value = activityAllowancesSelected.value == stringResource(R.string.add_exercise_calories)
    // The switches take the data-store values present at first composition. If those flows emit
    // later, these states keep their first values until the user toggles them.
    val notesSwitch = remember { mutableStateOf(notesTrackerState.value) }
    val waterTrackerSwitch = remember { mutableStateOf(waterTrackerState.value) }
    val weightSwitch = remember { mutableStateOf(weightTrackerState.value) }

    // Intercepts system back so edits are saved before leaving. The steps run in order: profile
    // update, then the five data-store saves, then popBackStack.
    BackHandler {
        userProfileViewModel.updateUserDiaryDetails(
            activityAllowanceState.value,
            notesSwitch.value,
            waterTrackerSwitch.value,
            weightSwitch.value,
            weightUnitSelected.value
        )
        // The data store receives the same five values as the profile update, so the two copies
        // stay in step.
        dataStoreViewModel.saveActivityAllowance(activityAllowanceState.value)
        dataStoreViewModel.saveNotesTracker(notesSwitch.value)
        dataStoreViewModel.saveWaterTracker(waterTrackerSwitch.value)
        dataStoreViewModel.saveWeightTracker(weightSwitch.value)
        dataStoreViewModel.saveWeightUnit(weightUnitSelected.value)
        navController.popBackStack()
    }
    // The column fills the screen and applies system bar padding, so content sits between the
    // status bar and the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header's back action repeats the BackHandler save and first logs an analytics event.
        // Any change to what gets saved has to be made in both places.
        ScreenHeader(
            title = stringResource(R.string.diary),
            onBackClick = {
                EventsHelper.analytics("settings_diary_back")
                userProfileViewModel.updateUserDiaryDetails(
                    activityAllowanceState.value,
                    notesSwitch.value,
                    waterTrackerSwitch.value,
                    weightSwitch.value,
                    weightUnitSelected.value
                )
                dataStoreViewModel.saveActivityAllowance(activityAllowanceState.value)
                dataStoreViewModel.saveNotesTracker(notesSwitch.value)
                dataStoreViewModel.saveWaterTracker(waterTrackerSwitch.value)
                dataStoreViewModel.saveWeightTracker(weightSwitch.value)
                dataStoreViewModel.saveWeightUnit(weightUnitSelected.value)
                navController.popBackStack()
                                     }
        )
        // The card shows the current label as its value. Tapping the header toggles the open flag
        // that the card receives as openCard.
        ExpandableCardWithTitleValue(
            title = stringResource(R.string.activity_allowances),
            value = activityAllowancesSelected.value,
            valueFontSize = 12.sp,
            expanded = activityAllowancesCard.value,
            onToggle = {
                activityAllowancesCard.value = !activityAllowancesCard.value
            }
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ){
                //All items
                activityAllowancesList.forEach { items ->
                    Text(text = items,
                        modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClickable {
                                // Updating the label changes the card value and the highlight on
                                // the next recomposition. The boolean is also written straight
                                // into the current user object, and flipping the flag closes the
                                // card after a choice.
                                activityAllowancesSelected.value = items
                                userState.value.activityAllowance = items == context.getString(R.string.add_exercise_calories)
                                activityAllowancesCard.value = !activityAllowancesCard.value
                            },
                        color = if (activityAllowancesSelected.value == items) basicColor else  Color.Black,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(if (activityAllowancesSelected.value == items) R.font.gotham_medium else R.font.gotham_book)),
                        textAlign = TextAlign.Center,
                    )
                    // A divider goes between items but not after the last one.
                    if (items != activityAllowancesList.last()){
                        BasicDivider(Modifier.padding(vertical = 5.dp))
                    }
                }
            }
        }
        // Each switch callback updates two things: the local state, which is what gets saved on
        // exit, and the matching flag on the current user object.
        TitleWithSwitch(title = stringResource(R.string.show_notes),
            R.font.gotham_medium, 15.sp, checked = notesSwitch.value) {
            notesSwitch.value = it
            userState.value.isNotesOn = it
        }
        TitleWithSwitch(title = stringResource(R.string.water_tracker),
            R.font.gotham_medium, 15.sp, checked = waterTrackerSwitch.value) {
            waterTrackerSwitch.value = it
            userState.value.isWaterOn = it
        }
        TitleWithSwitch(title = stringResource(R.string.weight),
            R.font.gotham_medium, 15.sp, checked = weightSwitch.value) {
            // The weight switch maps to the user's measurementOn field, not a field named after
            // weight.
            weightSwitch.value = it
            userState.value.isMeasurementOn = it
        }
        ExpandableCardWithTitleValue(
            title = stringResource(R.string.unit_of_measure),
            value = weightUnitSelected.value,
            expanded = weightUnitCard.value,
            onToggle = {
                weightUnitCard.value = !weightUnitCard.value
            }
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ){
                //All items
                weightUnitList.forEach { items ->
                    Text(text = items,
                        modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClickable {
                                // The unit is stored as the label text itself. The value written
                                // to the user and later saved is whatever R.string.kg or
                                // R.string.lb resolves to in the current locale.
                                weightUnitSelected.value = items
                                userState.value.weightUnit = items
                                weightUnitCard.value = !weightUnitCard.value
                            },
                        color = if (weightUnitSelected.value == items) basicColor else  Color.Black,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(if (weightUnitSelected.value == items) R.font.gotham_medium else R.font.gotham_book)),
                        textAlign = TextAlign.Center,
                    )
                    // As in the allowance list, a divider separates the two unit options and none
                    // follows the last.
                    if (items != weightUnitList.last()){
                        BasicDivider(Modifier.padding(vertical = 5.dp))
                    }
                }
            }
        }
    }
}
