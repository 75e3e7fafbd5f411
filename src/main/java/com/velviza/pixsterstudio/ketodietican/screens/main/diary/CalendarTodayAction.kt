/*
 * Jumps the diary to today from the calendar dialog. It takes the same steps as picking a date:
 * update the caller's date, close the dialog, and reload steps, meals, notes, weight and water
 * intake for the current date. Each step uses the current date in place of a chosen one.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import java.time.LocalDate

class CalendarTodayAction(
    private val onDateChange: (LocalDate) -> Unit,
    private val stepsViewModel: StepsViewModel,
    private val mealViewModel: MealViewModel,
    private val userProfileViewModel: UserProfileViewModel,
    private val calendarDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Each LocalDate.now() call reads the system clock in the default time zone; the date is
        // read again for every step rather than stored once.
        onDateChange(LocalDate.now());
        setCalendarDialogState(calendarDialog, false);
        // Steps use the same fixed "CustomSteps" and "c" arguments as the date-picked path.
        stepsViewModel.getUserStepsDetails(
            LocalDate.now(),
            "CustomSteps",
            "c"
        );
        mealViewModel.getMealList(LocalDate.now());
        userProfileViewModel.getUserNotesDetails(LocalDate.now());
        userProfileViewModel.getUserWeightDetails(LocalDate.now());
        // Water intake gets the date in two formats, built through DateUtil exactly as in the
        // date-picked path.
        userProfileViewModel.getUserWaterIntake(
            DateUtil.iosWaterDate(LocalDate.now()),
            DateUtil.waterDateChanger(DateUtil.localDateToActivityDate(LocalDate.now()))
        )
    }
}
