/*
 * Supplies the content of the group dropdown as a composable lambda that takes the column scope,
 * the composer and the change flags, and emits one menu item. Clicking the item launches a
 * coroutine on the given scope. If a user id is known, that coroutine closes the dropdown through
 * the MutableState and then navigates to the community user profile route for that id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

internal class DropdownMenuContent(
    private val scope: CoroutineScope,
    private val userId: String?,
    private val navController: NavHostController,
    private val groupDropDownMenuDelegate: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(dropdownMenu: ColumnScope, composer: Composer, changed: Int) {
        // Skip recomposition when the inputs are unchanged
        if ((changed and 0x51 == 0x10) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and trace end run only while tracing is active, so the item's
            // composition is bracketed as a matched pair.
            if (isTraceInProgress()) {
                traceEventStart(
                    723663868,
                    changed,
                    -1,
                    "com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityUserProfileGroupPostScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityUserProfileGroupPostScreen.kt:296)"
                )
            }
            DropdownMenuItem(
                onClick = {
                    scope.launch {
                        // A null user id makes the click do nothing: the dropdown stays open and
                        // no navigation happens.
                        if (userId != null) {
                            groupDropDownMenuDelegate.value = false
                            // The id replaces every {UserId} placeholder in the route. For
                            // example, a route of profile/{UserId} with id 42 becomes profile/42.
                            navController.navigate(
                                Screen.CommunityUserProfile.route.replace(
                                    "{UserId}",
                                    userId
                                )
                            )
                        }
                    }
                },
                modifier = Modifier.requiredSizeIn(maxHeight = 30.dp),
                content = ComposableSingletons.CommunityUserProfileGroupPostScreenKt.lambda_1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
