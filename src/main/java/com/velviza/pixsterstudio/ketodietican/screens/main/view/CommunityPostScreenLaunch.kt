/*
 * Adapts the suspending CommunityPostScreenNavigation into a plain () -> Unit callback, so a click
 * handler can start the author-profile check without being in a coroutine itself.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommunityPostScreenLaunch (
    private val scope: CoroutineScope,
    private val context:Context,
    private val communityPost:CommunityPost,
    private val from:String,
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController,
    private val message:MutableState<String>,
    private val communityMessageDialog:MutableState<Boolean>,
    private val noInternetConnection:MutableState<Boolean>,
) :  () -> Unit{
    /**
     * Each call builds a fresh navigation instance, starts it in scope and returns at once without
     * waiting; the Job is discarded, so cancellation follows the scope.
     */
    override fun invoke() {
        scope.launch(block = CommunityPostScreenNavigation(
            context,
            communityPost,
            from,
            communityViewModel,
            navController,
            message,
            communityMessageDialog,
            noInternetConnection
        )

        )
    }
}
