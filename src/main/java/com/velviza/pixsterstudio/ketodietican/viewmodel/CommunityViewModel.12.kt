package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityMember
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import kotlinx.coroutines.launch

class CommunityViewModel(
    val communityInterface: CommunityInterface,
    private val userId: String
) : ViewModel() {

    fun getPostForNotification(postId: String){
        // Any failure in the fetch is swallowed; the coroutine ends silently and is cancelled with
        // the view model.
        viewModelScope.launch {
            try {
                val result = communityInterface.getPostForNotification(postId)
                // A failure when setting the result is swallowed separately, so the fetched post
                // is simply not published and the caller sees no error.
                try {
                    postNotificationResult.value = result
                }catch (e: Exception){

                }
            }catch (e: Exception){

            }
        }
    }

    fun getNotification(communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try {
                // The id comes from the view model passed in, not from this instance's userId
                // constructor parameter; when it is null, nothing is fetched and no error is
                // raised.
                val userId = communityViewModel.getUserId()
                if (userId != null){
                    communityInterface.getNotification(communityViewModel,userId)
                }
            }catch (e: Exception){

            }
        }
    }

    /**
     * The userId argument is used here instead of the one stored in the view model.
     */
    fun deleteNotification(notificationId: String, communityViewModel: CommunityViewModel, userId: String){
        viewModelScope.launch {
            try {
                communityInterface.deleteNotification(notificationId,userId,communityViewModel);
            }catch (e: Exception){

            }
        }
    }

    fun sendLikeNotification(postId: String, postUserId:String, communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try {
                val userId = communityViewModel.getUserId()
                if (userId != null){
                    // The sender's name is read from the current value of the profile state, so it
                    // may be stale or default if the profile has not loaded yet.
                    val userName = communityViewModel.communityUserProfile.value.user_name
                    // Each notification gets a new id from createNotificationId, so calling this
                    // twice for one like produces two separate notifications.
                    val notificationId = createNotificationId()
                    communityInterface.sendLikeNotification(postId,postUserId,userId, userName,notificationId);
                }
            }catch (e: Exception){

            }
        }
    }

    fun sendCommentNotification(commentId: String,postId: String,postUserId: String,communityViewModel: CommunityViewModel,groupId: String,groupName: String){
        viewModelScope.launch {
            try {
                val userId = communityViewModel.getUserId()
                if (userId != null){
                    val userName = communityViewModel.communityUserProfile.value.user_name
                    val notificationId = createNotificationId()
                    communityInterface.sendCommentNotification(commentId,postId,postUserId,userId,userName, notificationId,groupName,groupId)
                }
            }catch (e: Exception){

            }
        }
    }

    fun sendFollowedNotification(recipientId: String,communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try {
                val userId = communityViewModel.getUserId()
                if (userId != null){
                    val userName = communityViewModel.communityUserProfile.value.user_name
                    // user_about goes out as the follower's sub-info shown to the recipient.
                    val userSubInfo = communityViewModel.communityUserProfile.value.user_about
                    val notificationId = createNotificationId()
                    communityInterface.sendFollowedNotification(recipientId,userId,userName,userSubInfo, notificationId)
                }
            }catch (e: Exception){

            }
        }
    }

    /**
     * Sends to one member per call, so a group post needs one call for each member; memberSize is
     * passed along unchanged for every call.
     */
    fun sendPostNotification(communityViewModel: CommunityViewModel,postId: String,groupId: String, groupName: String, communityMember: CommunityMember, memberSize: Int){
        viewModelScope.launch {
            try {
                val userId = communityViewModel.getUserId()
                if (userId != null){
                    // The author of the post is not notified about their own post
                    if (communityMember.member_user_id != userId){
                        val notificationId = createNotificationId()
                        val userName = communityViewModel.communityUserProfile.value.user_name
                        val userAbout = communityViewModel.communityUserProfile.value.user_about
                        communityInterface.sendPostNotification(notificationId,userId,userName,userAbout,postId,groupId,groupName,memberSize,communityMember.member_user_id)
                    }
                }
            }catch (e: Exception){

            }
        }
    }

}
