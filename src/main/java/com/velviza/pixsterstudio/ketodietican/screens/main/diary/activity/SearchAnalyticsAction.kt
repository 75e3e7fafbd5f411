/*
 * Singleton callback that reports the activity search event through EventsHelper each time it is
 * invoked.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

object SearchAnalyticsAction : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_activity_search")
    }
}
