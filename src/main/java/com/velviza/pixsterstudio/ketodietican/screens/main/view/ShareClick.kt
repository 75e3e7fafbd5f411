/*
 * Opens the post share dialog when DateUtil reports a connection; otherwise it sets the
 * no-connection flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil

internal class ShareClick(
    private val context: Context,
    private val postShareDialog: MutableState<Boolean>,
    private val noInternetConnection: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Checked on every tap, so connection loss after the screen opens still shows the
        // no-connection state.
        if (DateUtil.isConnected(context)){
            postShareDialog.value = true
        } else {
            noInternetConnection.value = true
        }
    }
}
