/*
 * Packages a click on a community post as a () -> Unit object, so it can be passed to any
 * parameter that takes a plain callback. The nine constructor values are captured once and then
 * passed unchanged to handleCommunityPostClick on every click.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CommunityPostClickAction(private val scope: CoroutineScope,
                               private val context: Context,
                               private val communityPost: CommunityPost,
                               private val from: String,
                               private val communityViewModel: CommunityViewModel,
                               private val navController: NavHostController,
                               private val messageState: MutableState<String>,
                               private val communityMessageDialogState: MutableState<Boolean>,
                               private val noInternetConnectionState: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        // Each click launches a separate coroutine in the supplied scope. The handler's lifetime
        // is therefore tied to that scope, and rapid repeated clicks can start more than one
        // handler run.
        scope.launch {
            handleCommunityPostClick(context, communityPost, from, communityViewModel, navController, messageState, communityMessageDialogState, noInternetConnectionState)
        }
    }
}
