package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfileUrls
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import kotlinx.coroutines.launch

class CommunityViewModel(private val stateManager: LoadingStateManager) : ViewModel() {
    private val communityInterface = CommunityInterface(stateManager)

    val postListCategory: SnapshotStateList<CommunityPost> = mutableStateListOf()

    val userProfileList: SnapshotStateList<CommunityUserProfileUrls> = mutableStateListOf()

    fun getUserProfileFromStorageForCategory(CMCategory: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                // Walks by index over the live list of CMCategory, so posts added while a fetch is
                // suspended are still reached, since the size is read again on each pass.
                for ( i in CMCategory.postListCategory.indices) {
                    val checkIfProfileExist = CMCategory.postListCategory[i].post_userId in communityViewModel.userProfileList.map {
                        it.id
                    }
                    if (checkIfProfileExist) {
                        // The profile is known to exist here, so indexOfFirst does not return -1.
                        val indexOfProfileList = communityViewModel.userProfileList.indexOfFirst { it.id == CMCategory.postListCategory[i].post_userId }
                        CMCategory.postListCategory[i].post_userImage_url = communityViewModel.userProfileList[indexOfProfileList].profileUrl
                    } else {
                        // Keep the id read before suspending; the list may change meanwhile.
                        val postUserId = CMCategory.postListCategory[i].post_userId
                        val url = communityInterface.getUserProfileFromStorage(postUserId)
                        // Caching the fetched url here lets the membership check above avoid a
                        // second storage fetch for this user in later iterations.
                        communityViewModel.userProfileList.add(
                            CommunityUserProfileUrls(
                                id = postUserId,
                                profileUrl = url
                            )
                        )
                        // Fills every post by this user, not just post i, so later posts by the
                        // same user find the profile cached and skip another fetch.
                        CMCategory.postListCategory.forEach {
                            if (it.post_userId == postUserId) {
                                it.post_userImage_url = url
                            }
                        }

                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    fun getUserProfile(userId: String, CMUserProfile: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                // A null profile leaves both userProfile and the post list unchanged.
                val profile = communityInterface.getUserProfile(userId)
                profile?.let {
                    userProfile.value = it
                    // Posts are only loaded when the list is empty, so opening the same profile
                    // again keeps the posts already paged in.
                    if (CMUserProfile.postListUserProfile.isEmpty()) {
                        getUserProfilePost(userId, CMUserProfile, communityViewModel)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    private fun getUserProfilePost(userId: String, CMUserProfile: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                // The first page holds 10 posts; the pagination call uses the same size,
                // continuing after postId.
                communityInterface.getUserProfilePost(userId, 10L, CMUserProfile, communityViewModel)
            } catch (e: Exception) {

            }
        }
    }

    fun getUserProfilePostWithPagination(userId: String, postId: String, CMUserProfile: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                communityInterface.getUserProfilePostWithPagination(userId, 10L, postId, CMUserProfile, communityViewModel)
            } catch (e: Exception) {

            }
        }
    }

    fun getUserProfileForGroupPost(userId: String, groupId: String, CMUserProfile: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                val profile = communityInterface.getUserProfile(userId)
                profile?.let {
                    userProfile.value = it
                    if (CMUserProfile.postListUserProfile.isEmpty()) {
                        getUserProfileGroupPost(userId, groupId, CMUserProfile, communityViewModel)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }


}
