/*
 * Forwards every locale string emitted by a flow, null included, to Utils.setAppLocale using
 * MoreAnalyticsGraphActivity's application context.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import kotlinx.coroutines.flow.FlowCollector

internal class MoreAnalyticsGraphActivityLocaleCollector(
    private val activity: MoreAnalyticsGraphActivity
) : FlowCollector<String?> {
    public override suspend fun emit(value: String?) {
        Utils.setAppLocale(value, activity.applicationContext)
    }
}
