/*
 * Handles the something_else report choice: the call hides the animated content immediately, and a
 * coroutine in the given scope sets reportText, calls report, waits 100 ms and calls dismiss.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SomethingElseReport(
    private val state: MutableTransitionState<Boolean>,
    private val scope: CoroutineScope,
    private val communityViewModel: CommunityViewModel,
    private val context: Context,
    private val report: () -> Unit,
    private val dismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        state.targetState = false
        // Everything in this block runs later in the scope, so invoke returns before report or
        // dismiss has run.
        scope.launch {
            communityViewModel.reportText.value = context.resources.getString(R.string.something_else)
            report()
            delay(100)
            dismiss()
        }
    }
}
