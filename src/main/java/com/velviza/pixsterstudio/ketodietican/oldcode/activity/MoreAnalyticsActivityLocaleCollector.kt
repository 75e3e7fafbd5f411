/*
 * Receives each locale value from a flow and passes it, null included, to Utils.setAppLocale with
 * MoreAnalyticsActivity's application context.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import kotlinx.coroutines.flow.FlowCollector

internal class MoreAnalyticsActivityLocaleCollector(
    private val activity: MoreAnalyticsActivity
) : FlowCollector<String?> {
    public override suspend fun emit(value: String?) {
        Utils.setAppLocale(value, activity.applicationContext)
    }
}
