/*
 * Returns the activity's ViewModelStore on every invocation, tying stored ViewModels to that
 * activity.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MoreAnalyticsGraphActivityStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
