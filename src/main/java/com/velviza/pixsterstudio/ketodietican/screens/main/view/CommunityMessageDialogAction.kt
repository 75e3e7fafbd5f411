/*
 * Handles a community dialog's confirm action. When DateUtil.isConnected is true, it picks a
 * branch by comparing the dialog's message text. On the mark-all-read text, it starts hiding the
 * dialog and launches markAllReadAndDismiss in the supplied scope. With no connection, it only
 * sets noInternetConnection to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CommunityMessageDialogAction(
    private val context: Context,
    private val message: String,
    private val state: MutableTransitionState<Boolean>,
    private val scope: CoroutineScope,
    private val communityViewModel: CommunityViewModel,
    private val dismiss: () -> Unit,
    private val noInternetConnection: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (DateUtil.isConnected(context)) {
            when (message) {
                // The message is compared with the resource string, so a match depends on the
                // current locale. A message that matches no branch does nothing.
                context.resources.getString(R.string.mark_all_read) -> {
                    // Setting targetState to false before the launch starts the hide transition at
                    // once, while the suspend work runs afterwards in the scope.
                    state.targetState = false
                    scope.launch {
                        markAllReadAndDismiss(communityViewModel, dismiss)
                    }
                }

                "You have blocked this person" -> {
                    // Nothing to do for this message
                }
            }
        } else {
            noInternetConnection.value = true
        }
    }
}
