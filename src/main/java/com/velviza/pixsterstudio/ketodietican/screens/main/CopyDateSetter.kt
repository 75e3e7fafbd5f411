/*
 * Stores each picked LocalDate in a shared MutableState, which CopyFromDateClick reads when a copy
 * is requested.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.runtime.MutableState
import java.time.LocalDate

internal class CopyDateSetter(
    private val copyDateDelegate: MutableState<LocalDate>
) : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) {
        copyDateDelegate.value = it
    }
}
