/*
 * Handles a date picked in the calendar dialog. It reports the date to the caller and closes the
 * dialog. It then asks the view models to load that day's steps, meals, notes, weight and water
 * intake.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import java.time.LocalDate

class CalendarDateSelectedAction(
    private val onDateChange: (LocalDate) -> Unit,
    private val stepsViewModel: StepsViewModel,
    private val mealViewModel: MealViewModel,
    private val userProfileViewModel: UserProfileViewModel,
    private val calendarDialog: MutableState<Boolean>
) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        // onDateChange runs before the dialog closes and before any load is requested.
        onDateChange.invoke(date)
        setCalendarDialogState(calendarDialog, false)
        // Steps are requested with the fixed arguments "CustomSteps" and "c" alongside the date.
        stepsViewModel.getUserStepsDetails(date, "CustomSteps", "c");
        mealViewModel.getMealList(date);
        userProfileViewModel.getUserNotesDetails(date);
        userProfileViewModel.getUserWeightDetails(date);
        // Water intake takes two forms of the same date: one from iosWaterDate, and one made by
        // converting to the activity format and passing that through waterDateChanger.
        userProfileViewModel.getUserWaterIntake(
            DateUtil.iosWaterDate(date),
            DateUtil.waterDateChanger(DateUtil.localDateToActivityDate(date))
        );
    }
}
