/*
 * Supplies the activity's default ViewModel factory on each call, for code that takes a factory as
 * a Function0.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MoreAnalyticsActivityFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
