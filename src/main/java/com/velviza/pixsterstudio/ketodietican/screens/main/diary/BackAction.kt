/*
 * Back-button callback that records an analytics event and then pops the navigation back stack one
 * level.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

class BackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_weight_back")
        navController.popBackStack()
    }
}
