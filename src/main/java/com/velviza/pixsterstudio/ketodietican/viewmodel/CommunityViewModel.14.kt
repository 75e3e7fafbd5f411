package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunitySubCommentPost
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.google.firebase.Timestamp
import kotlinx.coroutines.launch

/**
 * Community actions that unfollow users, report and block, share, comment and load profile data,
 * each run in the view model scope. Failures of these actions are ignored.
 */
class CommunityViewModel(val communityInterface: CommunityInterface) : ViewModel() {

    // Below Function are for background functionality
    fun unFollowUser(
        communityFollowing: CommunityFollowing,
        userName: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        // The call runs in viewModelScope, so it is cancelled when this view model is cleared; a
        // pending unfollow may never complete after that.
        viewModelScope.launch {
            try {
                // Any Exception is caught and dropped, so the caller gets no signal that the
                // unfollow failed and must not assume it succeeded.
                communityInterface.unFollowUser(communityFollowing,userName,userId,communityViewModel)
            }
            catch (e:Exception) {
            }
        }
    }

    fun reportPost(
        postId: String,
        userId: String,
        reportReason: ArrayList<CommunityReportPost>,
        communityViewModel: CommunityViewModel,
        communityPost: CommunityPost
    ) {
        // Each report is fire-and-forget: calling twice launches two independent coroutines with
        // no de-duplication here.
        viewModelScope.launch {
            try {
                communityInterface.reportPost(postId,userId,reportReason,communityViewModel,communityPost)
            }
            catch (e:Exception) {
            }
        }
    }

    fun blockUser(
        date: Timestamp,
        postUserId: String,
        postUserName: String,
        userId: String,
        userName: String
    ) {
        viewModelScope.launch {
            try {
                communityInterface.blockUser(date,postUserId,postUserName,userId,userName)
            }
            catch (e:Exception) {
            }
        }
    }

    fun sharePost(postId: String) {
        viewModelScope.launch {
            try {
                communityInterface.sharePost(postId)
            }
            catch (e:Exception) {
            }
        }
    }

    fun sendComment(
        postCommentId: String,
        userId: String,
        userName: String,
        commentText: String,
        userProfileUrl: String,
        postId: String,
        communityViewModel: CommunityViewModel,
        creationDate: Timestamp,
        editDate: Timestamp,
        token: String,
        CMComment: CommunityViewModel,
        postUserId: String,
        groupId: String,
        groupName: String
    ) {
        viewModelScope.launch {
            try {
                // communityViewModel and CMComment are both forwarded unchanged; callers may pass
                // the same instance for both.
                communityInterface.sendComment(postCommentId, userId, userName, commentText, userProfileUrl, postId, communityViewModel, creationDate, editDate, token, CMComment, postUserId, groupId, groupName)
            }
            catch (e:Exception) {
            }
        }
    }

    fun editComment(
        postId: String,
        communitySubCommentPost: ArrayList<CommunitySubCommentPost>,
        date: Timestamp
    ) {
        viewModelScope.launch {
            try {
                // The whole sub-comment list is handed over together with the edit timestamp.
                communityInterface.editComment(postId,communitySubCommentPost,date)
            }
            catch (e:Exception) {
            }
        }
    }

    fun deleteComment(
        postId: String,
        communitySubCommentPost: ArrayList<CommunitySubCommentPost>
    ) {
        viewModelScope.launch {
            try {
                communityInterface.deleteComment(postId,communitySubCommentPost)
            }
            catch (e:Exception) {
            }
        }
    }

    fun getProfileFromStorage(cmSearchScreen: CommunityViewModel, tag: String) {
        viewModelScope.launch {
            // The launched coroutine has no try/catch here, so a failure from
            // getProfileFromStorageTask is not swallowed the way the community actions' failures
            // are.
            getProfileFromStorageTask(tag, cmSearchScreen, this@CommunityViewModel)
        }
    }

    fun clearData() {
        viewModelScope.launch {
            // Like the profile load, clearDataTask runs without a catch, so its exceptions are not
            // ignored.
            clearDataTask()
        }
    }
}
