/*
 * Asks the community view model to mark all notifications read, waits 300 milliseconds, then runs
 * dismiss.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.delay

internal suspend fun markAllReadAndDismiss(model:CommunityViewModel,dismiss:()->Unit){
    model.markAllReadNotification(model)
    delay(300)
    dismiss()

}
