package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import javax.inject.Inject
import kotlinx.coroutines.launch

// This file shows one part of the CommunityViewModel class: the coroutine-based
// actions for user profile posts, group creation, editing, deletion, images and
// the user's group list. Members declared in other parts are listed below:
//   val userId: String?
//   val communityUserProfile: MutableState<CommunityUserProfile>
//   val groupProfileList: SnapshotStateList<CommunityUserProfileUrls>
//   val groupResult: MutableStateFlow<Resource<Void>>
//   val groupName: MutableState<String>
//   val groupDescription: MutableState<String>
//   val isPrivet: MutableState<Boolean>
//   val userJoinedGroupId: List<String>
//   val myGroupList: SnapshotStateList<CommunityGroup>
//   fun getCommunityUserProfile(communityViewModel: CommunityViewModel, firstTime: Boolean)
//   fun getGroupProfileImageFromStorage()
class CommunityViewModel @Inject constructor(
    private val communityInterface: CommunityInterface
) : ViewModel() {

    /**
     * Loads the first page of a user's posts in one group, 10 per request; errors are ignored.
     */
    private fun getUserProfileGroupPost(
        userProfileId: String, groupId: String,
        cmUserProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {
            try {
                communityInterface.getUserProfileGroupPost(
                    userProfileId, groupId, cmUserProfile,
                    communityViewModel, 10L
                )
            } catch (e: Exception) {}
        }
    }

    /**
     * Loads the next page of 10, continuing after postId.
     */
    fun getUserProfileGroupPostWithPagination(
        userId: String, groupId: String,
        postId: String, CMUserProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {
            try {
                communityInterface.getUserProfileGroupPostWithPagination(
                    userId, groupId, postId,
                    CMUserProfile, communityViewModel, 10L
                )
            } catch (e: Exception) {}
        }
    }

    fun createGroup(groupId: String, groupImageUrl: String) {
        viewModelScope.launch {
            // A failed create leaves groupResult unchanged, because the coroutine returns before
            // the assignment.
            val result = try {
                // With no signed-in user the let yields null, and that null is still written to
                // groupResult below.
                userId?.let { uId ->
                    communityInterface.createGroup(
                        groupId, groupName.value,
                        groupDescription.value, groupImageUrl,
                        uId, isPrivet.value, communityUserProfile.value.user_name
                    )
                }
            } catch (e: Exception) { return@launch }
            try { groupResult.value = result } catch (e: Exception) {}
        }
    }

    fun editGroup(groupId: String, groupImageUrl: String) {
        viewModelScope.launch {
            val result = try {
                userId?.let {
                    communityInterface.editGroup(
                        groupId, groupName.value,
                        groupDescription.value, groupImageUrl, isPrivet.value
                    )
                }
            } catch (e: Exception) { return@launch }
            // If deleteGroupProfile throws, groupResult and the list entry are already updated;
            // the exception is swallowed.
            try {
                groupResult.value = result
                // The any() check guarantees indexOfFirst finds a match, so idx is never -1 here.
                if (groupProfileList.isNotEmpty() && groupProfileList.any { it.id == groupId }){
                    val idx = groupProfileList.indexOfFirst { it.id == groupId }
                    // profileUrl is changed in place on the element; a SnapshotStateList only
                    // notices add, remove or set, so this assignment alone need not trigger
                    // recomposition.
                    groupProfileList[idx].profileUrl = groupImageUrl
                    getGroupProfileImageFromStorage()
                    // An empty image URL means the group picture was removed, so the stored
                    // profile image is deleted as well.
                    if (groupImageUrl.isEmpty()) communityInterface.deleteGroupProfile(groupId)
                }
            } catch (e: Exception) {}
        }
    }

    fun deleteGroupByAdmin(groupId: String, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                communityInterface.deleteGroupByAdmin(groupId, communityViewModel)
            } catch (e: Exception) {}
        }
    }

    fun addGroupImage(groupId: String, from: String?) {
        viewModelScope.launch {
            // No try/catch here, unlike the other actions, so a failure in addGroupImage
            // propagates out of the launched coroutine.
            communityInterface.addGroupImage(from, this@CommunityViewModel, groupId)
        }
    }

    fun myGroupList(){
        viewModelScope.launch {
            val list = try {
                // An empty id list leaves myGroupList as it was instead of clearing it.
                if(userJoinedGroupId.isNotEmpty()) {
                    // Example: with 6 joined ids, subList(2, 6) keeps indices 2 to 5, the last
                    // four.
                    if(userJoinedGroupId.toList().size > 4){
                        // Only the last four joined groups are loaded
                        communityInterface.myGroup(userJoinedGroupId.subList(userJoinedGroupId.size-4,userJoinedGroupId.size).toList())
                    }else communityInterface.myGroup(userJoinedGroupId.toList())
                } else return@launch
            } catch (e: Exception) { return@launch }
            try {
                // A null or empty result keeps the previous groups rather than showing an empty
                // list.
                if (!list.isNullOrEmpty()){
                    myGroupList.clear()
                    myGroupList.addAll(list)
                }
            } catch (e: Exception) {}
        }
    }
}
