/*
 * Handles a tap on a carb tracking option: it records the tapped label, flips the card flag, and
 * stores a short code on the shared profile.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile


internal class CarbTrackingSelectedAction(
    private val carbs: String,
    private val carbsCard: MutableState<Boolean>,
    private val context: Context,
    private val carbSelectedState: MutableState<String>,
    private val userProfileState: State<UserProfile>
) : Function0<Unit> {
    /**
     * The label is compared with the localized net_carbs string, so any other label, including an
     * unexpected one, is saved as "C".
     */
    override fun invoke() {
        carbSelectedState.value = carbs
        // Flips rather than sets, so the same tap that picks an option also toggles the card.
        carbsCard.value = !carbsCard.value
        // "NC" = net carbs, "C" = total carbs
        userProfileState.value.carbTracking = if (carbs == context.getString(R.string.net_carbs)) "NC" else "C"
    }
}
