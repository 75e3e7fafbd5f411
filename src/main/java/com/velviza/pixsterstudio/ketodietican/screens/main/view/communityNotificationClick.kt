/*
 * Runs notificationClick only when DateUtil.isConnected reports a connection. Otherwise it sets
 * noInternetConnection to true and skips the click.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil

internal suspend fun communityNotificationClick(
    context: Context,
    notificationClick: () -> Unit,
    noInternetConnection: MutableState<Boolean>,
) {
    if (DateUtil.isConnected(context)) {
        notificationClick()
    } else {
        noInternetConnection.value = true
    }
}
