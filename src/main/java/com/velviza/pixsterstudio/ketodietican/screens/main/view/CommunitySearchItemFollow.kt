/*
 * Handles a follow tap on a community search result. With no community profile, it opens the
 * profile dialog instead. Otherwise it sends the follow through the view model, mirrors it in the
 * in-memory following list, and picks the button label. Each path that acts sets singleClick back
 * to true, but only after 700 ms.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date
import kotlinx.coroutines.delay

suspend fun communitySearchItemFollow(communityViewModel: CommunityViewModel, title: String, userId: String,
                                      type: String, textType: MutableState<String>, singleClick: MutableState<Boolean>,
                                      dialogProfile: MutableState<Boolean>){
    // With no community profile available, nothing is followed; only the profile dialog is shown.
    if(!communityViewModel.communityUserAvailable.value){
        dialogProfile.value = true
        delay(700L)
        singleClick.value = true
    }
    else{
        val userViewModel = communityViewModel.userId
        // If userId is null, nothing happens at all, and singleClick is never set back to true.
        if(userViewModel != null){
            val timestamp = Timestamp(Date())
            communityViewModel.followUser(timestamp, title.trim(), userId, communityViewModel.communityUserProfile.value.user_name, userViewModel,communityViewModel)
            // The none check keeps the local list free of duplicates, so a repeated tap adds one
            // entry per followed user at most.
            if(communityViewModel.communityUserProfile.value.following.none { it.following_userid.equals(userId) }){
                communityViewModel.communityUserProfile.value.following.add(CommunityFollowing(timestamp, "", title.trim(), userId))
            }
            // In the "My Followers" list the label always becomes "Following". Elsewhere it comes
            // from whether the local list now holds userId.
            if(type.equals("My Followers")){
                textType.value = "Following"
            }
            else{
                if(communityViewModel.communityUserProfile.value.following.any { it.following_userid.equals(userId) }){
                    textType.value = "Unfollow"
                }
                else{
                    textType.value = "Follow"
                }
            }
            delay(700L)
            singleClick.value = true
        }

    }
}
