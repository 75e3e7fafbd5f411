/*
 * Opens the restaurants graph for premium users and the premium screen for everyone else, and logs
 * an event keyed by the meal type either way. On each premium visit it also saves the restaurant
 * popup count plus one. At some counts it also requests a blog popup and loads one blog section
 * before navigating.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

import unnamed.Screen

class AddMealRestaurantsClick(
    private val dataStoreViewModel: DataStoreViewModel,
    private val knowItViewModel: KnowItViewModel,
    private val navController: NavHostController,
    private val mealTypeState: androidx.compose.runtime.State<String>,
    private val premiumState: androidx.compose.runtime.State<Boolean>,
    private val restaurantPopupCountState: androidx.compose.runtime.State<Int>,
) : (() -> Unit) {
    override fun invoke() {
        EventsHelper.analytics("home_${mealTypeState.value.lowercase()}_restaurants")
        if (premiumState.value) {
            // The new count comes from the state as read here, so a count of 3 is saved as 4.
            dataStoreViewModel.saveRestaurantPopupCount(restaurantPopupCountState.value + 1)
            // Certain visit counts queue a blog popup
            when (restaurantPopupCountState.value) {
                // The when reads the state again after the save call. A value of 2, 4 or 6 sets
                // the show-blog flag and loads section 6, 5 or 4 respectively; any other value
                // skips the popup.
                2 -> {
                    dataStoreViewModel.saveShowBlogPopup(true)
                    knowItViewModel.getSingleBLog("Knowit_section6", "section_6")
                }
                4 -> {
                    dataStoreViewModel.saveShowBlogPopup(true)
                    knowItViewModel.getSingleBLog("Knowit_section6", "section_5")
                }
                6 -> {
                    dataStoreViewModel.saveShowBlogPopup(true)
                    knowItViewModel.getSingleBLog("Knowit_section6", "section_4")
                }
            }
            navController.navigate("restaurants_graph")
        } else {
            EventsHelper.analytics("restaurants_pro_tap")
            dataStoreViewModel.setProTap("restaurants_pro_tap")
            navController.navigate(Screen.Premium.route)
        }
    }
}
