/*
 * Composable that puts a date picker into the given dialog and copies each date it reports into
 * the caller's shared state.
 */
package com.velviza.pixsterstudio.ketodietican.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.datetime.date.datepicker

import java.time.LocalDate

class ToDatePicker(private val pickToDate: MutableState<LocalDate>) {
    @Composable
    operator fun invoke(materialDialogScope: MaterialDialog) {
        // Today's date only sets where the picker starts; the stored state is not changed here.
        val date = LocalDate.now()
        materialDialogScope.datepicker(date) {
            // Replaces the stored end date with the one the picker reports.
            pickToDate.value = it
        }
    }
}
