/*
 * Acts as a no-argument callback for the suggested-groups see-more action. It logs an analytics
 * event and navigates to the community search screen with "Suggested Groups" in place of "{From}",
 * through a coroutine on the given scope.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

class SuggestedGroupsSeeMore(private val communityViewModel: CommunityViewModel,
                             private val scope: CoroutineScope,
                             private val navController: NavHostController) : Function0<Unit> {
    operator override fun invoke() {
        // This uses the same four-entry threshold as the my-groups link. With three or fewer
        // suggested groups, invoking this does nothing.
        if (communityViewModel.suggestedGroupList.toList().size >= 4){
            EventsHelper
                .analytics("Community_suggestgroup_seemore")
            scope.launch{
                navController.navigate(route = Screen.CommunitySearchScreen.route.replace("{From}", "Suggested Groups"))
            }
        }

    }
}
