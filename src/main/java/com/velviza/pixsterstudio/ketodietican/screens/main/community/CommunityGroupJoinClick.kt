/*
 * Builds the click handler for a community group: a user without a community profile gets the
 * profile dialog, a non-member gets a "join the group" message, and a member's post action runs in
 * a coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CommunityGroupJoinClick(
    content: MutableState<String>,
    dialogMessage: MutableState<Boolean>,
    dialogProfile: MutableState<Boolean>,
    CMGroupProfile: CommunityViewModel,
    groupId: String,
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    context: Context,
    scope: CoroutineScope
): () -> Unit {
    return {
        if(communityViewModel.communityUserAvailable.value) {
            // Only members whose join request succeeded may open the group content
            if (communityViewModel.communityUserProfile.value.groups.any { group ->
                    group.group_id == CMGroupProfile.groupProfileInfo.value.group_id && group.group_request_status == "success" })  {
                // Membership is matched against the group id in CMGroupProfile, not the groupId
                // argument. groupPostAction's result is invoked inside scope.launch, so the
                // handler returns at once.
                groupPostAction(CMGroupProfile, communityViewModel, navController, groupId)
                    .apply { scope.launch { this@apply() } }
            } else {
                // The text is set before the dialog flag, so the dialog opens with its message
                // already in place.
                content.value = context.resources.getString(R.string.join_the_group_to_know_more)
                dialogMessage.value = true
            }
        }else{
            dialogProfile.value = true
        }
    }
}
