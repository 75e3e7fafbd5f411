/*
 * Formats the picked end date held in Compose state as a dd-MM-yyyy string whenever it is invoked.
 */
package com.velviza.pixsterstudio.ketodietican.dialog

import androidx.compose.runtime.MutableState

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ToDateLabel(private val pickToDate: MutableState<LocalDate>) :
    Function0<String> {
    /**
     * The state is read on each call, so the text follows later picks.
     */
    override fun invoke(): String = DateTimeFormatter.ofPattern("dd-MM-yyyy").format(pickToDate.value)
}
