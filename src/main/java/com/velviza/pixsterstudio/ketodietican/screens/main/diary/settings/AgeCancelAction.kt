/*
 * Closes the age dialog without touching any age value, after sending the "profile_age_cancel"
 * event to EventsHelper.analytics.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper


internal class AgeCancelAction(private val ageDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        EventsHelper.analytics("profile_age_cancel")
        ageDialog.value = false
    }
}
