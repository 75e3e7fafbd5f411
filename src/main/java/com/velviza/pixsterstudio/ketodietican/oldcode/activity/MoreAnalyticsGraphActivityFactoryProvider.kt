/*
 * Supplies the activity's default ViewModelProvider.Factory each time it is invoked as a
 * Function0.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MoreAnalyticsGraphActivityFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
