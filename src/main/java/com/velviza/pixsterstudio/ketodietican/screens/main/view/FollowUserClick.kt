/*
 * Handles a follow-button press on a community user. If the current user has a community profile
 * and already follows userId, it asks the view model to unfollow, removes that entry from the
 * local following list, and refreshes either the whole profile state or the button label depending
 * on type. Without a profile, it opens the profile dialog instead. Every path ends with a 700 ms
 * pause and sets singleClick back to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.delay

internal suspend fun followUserClick(
    communityViewModel: CommunityViewModel,
    userId: String,
    type: String,
    textType: MutableState<String>,
    singleClick: MutableState<Boolean>,
    dialogProfile: MutableState<Boolean>
) {
    // Without a community profile there is nothing to unfollow from, so control jumps to the
    // profile dialog branch.
    if (communityViewModel.communityUserAvailable.value){
        val isInfFollowing = communityViewModel.communityUserProfile.value.following.any { followingCheck ->
            followingCheck.following_userid == userId
        }
        if (isInfFollowing){
            // The same predicate as the any() above means the index is non-negative here, so the
            // list lookups below are in range.
            val indexFollowing = communityViewModel.communityUserProfile.value.following.indexOfFirst { item ->
                item.following_userid == userId
            }
            // If userId is null, no unfollow happens and no local state changes, but the pause and
            // click reset below still run.
            communityViewModel.userId?.let {
                communityViewModel.unFollowUser(
                    communityFollowing = communityViewModel.communityUserProfile.value.following[indexFollowing],
                    userName = communityViewModel.communityUserProfile.value.user_name,
                    userId = it, communityViewModel = communityViewModel
                )
                // The entry sent to unFollowUser is also removed locally, so the label check below
                // sees the updated list.
                communityViewModel.communityUserProfile.value.following.remove(communityViewModel.communityUserProfile.value.following[indexFollowing])
                if (type == "My Following"){
                    // Swap in an empty profile and back so observers see the changed list
                    val tempModel = communityViewModel.communityUserProfile.value
                    communityViewModel.communityUserProfile.value = CommunityUserProfile()
                    communityViewModel.communityUserProfile.value = tempModel
                } else {
                    // Re-scans rather than hardcoding "Follow": with one matching entry, removal
                    // leaves none and the label becomes "Follow"; a leftover duplicate would keep
                    // "Unfollow".
                    textType.value =  if (communityViewModel.communityUserProfile.value.following.any { item ->
                            item.following_userid == userId }) "Unfollow" else  "Follow"

                }
            }
            delay(700L)
            singleClick.value = true
        }  else {
            delay(700L)
            singleClick.value = true
        }
    } else {
        dialogProfile.value = true
        delay(700L)
        singleClick.value = true
    }
}
