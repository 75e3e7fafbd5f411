/*
 * Back callback for the custom activity creation screen; each call does two things, in order.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

/** Handles back navigation from create custom activity screen. */
internal class CreateCustomBackAction(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        EventsHelper.analytics("home_diary_activity_custom_create_back")
        // The analytics event is logged first, and then the top destination is popped.
        navController.popBackStack()
    }
}
