package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import kotlinx.coroutines.launch

class CommunityViewModel(
    private val communityInterface: CommunityInterface,
) : ViewModel() {
    private var userJoinedGroupId: List<String> = emptyList()
    private val joinedGroupIdFilter: List<String> = mutableListOf()
    private val suggestedGroupList: SnapshotStateList<CommunityGroup> = mutableStateListOf()
    private val suggestedGroupListForSearch: SnapshotStateList<CommunityGroup> = mutableStateListOf()

    /**
     * The loaded results are written into the view model passed as communityViewSearchScreen,
     * which may be a different instance from this one.
     */
    fun myGroupListForSearchScreen(
        communityViewSearchScreen: CommunityViewModel,
        userJoinedGroupId: List<String>,
    ) {
        viewModelScope.launch {
            communityInterface.loadMyGroupListForSearchScreen(
                userJoinedGroupId,
                this@CommunityViewModel,
                communityViewSearchScreen,
            )
        }
    }

    fun suggestedGroupListForSearchScreen(
        communityViewSearchScreen: CommunityViewModel,
        joinedGroupIdFilter: List<String>,
        userJoinedGroupId: List<String>,
    ) {
        viewModelScope.launch {
            communityInterface.loadSuggestedGroupListForSearchScreen(
                joinedGroupIdFilter,
                this@CommunityViewModel,
                userJoinedGroupId,
                communityViewSearchScreen,
            )
        }
    }

    // Removes the first group the user has already joined and filters again;
    // once no joined group is left, the list is published as suggestions.
    private fun filterGroupForSuggestedGroupListForSearchScreen(
        groupList: MutableList<CommunityGroup>,
        userJoinedGroupId: List<String>,
        joinedGroupIdFilter: MutableList<String>,
        communityViewSearchScreen: CommunityViewModel,
    ) {
        // Any exception is swallowed here, so a failed pass publishes nothing and the callers are
        // never told.
        try {
            var isUserHasAnyGroup = false
            if (groupList.isNotEmpty() && userJoinedGroupId.isNotEmpty()) {
                // The loop stops right after removeAt, so shifted indices from the removal are
                // never read; at most one joined group is removed per call.
                for (i in 0 until groupList.size) {
                    if (userJoinedGroupId.toList().contains(groupList[i].group_id)) {
                        isUserHasAnyGroup = true
                        val removedGroup = groupList.removeAt(i)
                        joinedGroupIdFilter.remove(removedGroup.group_id)
                        filterGroupForSuggestedGroupList(groupList)
                        break
                    }
                }
            }
            // Suggestions are published only when this pass found no joined group, whether the
            // list was empty, the user had joined nothing, or every joined group was already
            // removed.
            if (!isUserHasAnyGroup) {
                // addAll appends to both lists without clearing them, so whatever they already
                // hold is kept ahead of the new groups.
                communityViewSearchScreen.suggestedGroupList.addAll(groupList)
                communityViewSearchScreen.suggestedGroupListForSearch.addAll(groupList)
            }
        } catch (_: Exception) {
        }
    }

    fun getUserGroupList(
        CMSearchScreen: CommunityViewModel,
        communityViewModel: CommunityViewModel,
    ) {
        viewModelScope.launch {
            try {
                // The target list is emptied first, so the groups fetched by the calls below make
                // up its whole content.
                CMSearchScreen.userGroupList.clear()
                // Groups are requested one at a time in groupIdList order, each call awaited
                // before the next; an exception ends the loop and the remaining ids are not
                // fetched.
                for (i in 0 until groupIdList.size) {
                    communityInterface.getUserGroup(groupIdList[i], CMSearchScreen, communityViewModel)
                }
            } catch (_: Exception) {
            }
        }
    }

    fun getGroupProfile(groupId: String) {
        viewModelScope.launch {
            try {
                val data = communityInterface.groupProfile(groupId)
                // A null result keeps the previously shown profile instead of clearing it.
                if (data != null) {
                    groupProfileInfo.value = data
                }
            } catch (_: Exception) {
            }
        }
    }

    fun getGroupProfilePost(
        groupId: String,
        CMGroupProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel,
    ) {
        viewModelScope.launch {
            try {
                // Asks for 10 posts, the same count the paginated call requests for each later
                // page.
                communityInterface.getGroupPost(groupId, 10, CMGroupProfile, communityViewModel)
            } catch (_: Exception) {
            }
        }
    }

    fun getGroupProfilePostWithPagination(
        groupId: String,
        postId: String,
        CMGroupProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel,
    ) {
        viewModelScope.launch {
            try {
                communityInterface.getGroupPostWithPagination(postId, groupId, 10, CMGroupProfile, communityViewModel)
            } catch (_: Exception) {
            }
        }
    }
}
