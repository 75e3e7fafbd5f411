/*
 * Handles the like/dislike tap on a post. It runs the callback only when DateUtil reports a
 * connection; otherwise it raises the no-connection flag instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil

//_____________ COMMUNITY POST SCREEN ___________________
internal class LikeDislikeClick(
    private val context: Context,
    private val likeDislike: () -> Unit,
    private val noInternetConnection: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (DateUtil.isConnected(context)) {
            likeDislike.invoke()
        } else {
            // Only ever set to true here; whatever observes the flag must clear it.
            noInternetConnection.value = true
        }
    }
}
