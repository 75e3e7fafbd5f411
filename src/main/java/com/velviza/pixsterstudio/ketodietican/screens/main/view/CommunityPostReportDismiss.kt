/*
 * Wraps a report action as a plain click callback: invoking it sets the transition state's target
 * to false right away, then launches communityPostReport in the given scope with the view model,
 * context and the report and dismiss callbacks.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.launch

class CommunityPostReportDismiss(
    private val state: MutableTransitionState<Boolean>,
    private val scope:kotlinx.coroutines.CoroutineScope,
    private val communityViewModel: CommunityViewModel,
    private val context:Context,
    private val report: () -> Unit,
    private val dismiss:()->Unit
):() -> Unit{
    override fun invoke() {
        state.targetState = false
        scope.launch {
            communityPostReport(
                communityViewModel,
                context,
                report,
                dismiss
            )
        }
    }
}
