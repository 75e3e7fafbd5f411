/*
 * Handles picking one onboarding goal option. It logs an analytics event chosen by the option's
 * title, stores that title as the selection, then sets the view's visibility target to false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

class SelectOptionAction(
    private val goalList : OnBoardingOption,
    private val context : Context,
    private val isViewVisible : MutableTransitionState<Boolean>,
    private val optionSelected : MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The title is compared with localized string resources at call time. A title that matches
        // none of the three logs nothing, but it is still stored and still hides the view.
        when(goalList.title){
            context.getString(R.string.lose_weight) -> {
                EventsHelper.analytics("ob2_loseweight")
            }
            context.getString(R.string.Maintain_weight) -> {
                EventsHelper.analytics("ob2_maintainweight")
            }
            context.getString(R.string.Build_muscle) -> {
                EventsHelper.analytics("ob2_buildmuscle")
            }
        }
        // The selection is written before the hide begins.
        setOptionSelected(optionSelected, goalList.title)
        isViewVisible.targetState = false
    }
}
