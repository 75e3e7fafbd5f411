package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityFirebaseRepoImpl
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.launch

class CommunityViewModel : ViewModel() {

    val communityInterface: CommunityInterface =
        CommunityFirebaseRepoImpl(FirebaseFirestore.getInstance())

    var userJoinedGroupId: List<String> = emptyList()

    //for suggested group
    val suggestedGroupList = mutableStateListOf<CommunityGroup>()
    private val suggestedGroupListForFilter = mutableStateListOf<CommunityGroup>()
    val joinedGroupIdFilter = mutableListOf<String>()//this for if there is more than 10 join group

    /**
     * Loads up to 4 suggested groups, sending at most 10 joined group ids per request and
     * refetching while too few groups remain after filtering.
     */
    fun suggestedGroupList() {
        viewModelScope.launch {

               var call = try {
                            if (joinedGroupIdFilter.toList().isNotEmpty()) {
                                // When more than 10 ids are queued, only the last 10 are sent, and
                                // the earlier ones wait for later calls.
                                if (joinedGroupIdFilter.toList().size > 10) {
                                    // only the last 10 joined group ids are sent per request
                                    communityInterface.suggestedGroup(
                                        joinedGroupIdFilter.subList(
                                            joinedGroupIdFilter.size - 10,
                                            joinedGroupIdFilter.size
                                        ).toList(), 4L
                                    ).also {
                                        // Drops the 10 ids just sent, so the next call sends the
                                        // 10 before them. For example, 23 queued ids are sent as
                                        // 10, 10, then 3.
                                        joinedGroupIdFilter.removeAll(
                                            joinedGroupIdFilter.subList(
                                                joinedGroupIdFilter.size - 10,
                                                joinedGroupIdFilter.size
                                            )
                                        )
                                    }
                                } else {
                                    communityInterface.suggestedGroup(
                                        joinedGroupIdFilter.toList(),
                                        4L
                                    ).also { joinedGroupIdFilter.clear() }
                                }
                            } else {
                                communityInterface.suggestedGroup(emptyList(), 4L)
                            }
           }catch (e:Exception){
               // A failed request leaves call null, so the list keeps its previous contents.
               null
           }
            // runCatching keeps an exception from filtering or list updates from escaping the
            // coroutine.
            call?.runCatching {
                // Filtering is needed only when the user has joined groups; otherwise the result
                // is shown as it came back.
                if (this.isNotEmpty() && userJoinedGroupId.isNotEmpty()) {
                    filterGroupForSuggestedGroupList(this)
                } else {
                    suggestedGroupList.clear()
                    suggestedGroupList.addAll(this)
                }
            }

        }
    }

    /**
     * Removes the user's joined groups from groupList, which this method changes in place. It
     * either publishes the rest or stashes it and fetches again.
     */
    private fun filterGroupForSuggestedGroupList(groupList: MutableList<CommunityGroup>) {
        try {

            var i = 0
            // Groups stashed by an earlier short pass are merged in, so results build up across
            // fetches.
            if (!suggestedGroupListForFilter.isEmpty()) {
                groupList.addAll(suggestedGroupListForFilter)
                suggestedGroupListForFilter.clear()
            }

            if (!groupList.isNullOrEmpty() && !userJoinedGroupId.isNullOrEmpty()) {
                while (i < groupList.size) {
                    if (userJoinedGroupId.toList().contains(groupList.get(i).group_id)) {
                        groupList.removeAt(i)
                        joinedGroupIdFilter.removeIf { s -> s == groupList[i].group_id }
                        // Each pass removes one joined group and restarts on the shorter list, so
                        // the scan never goes on over shifted indexes.
                        filterGroupForSuggestedGroupList(groupList)
                        return
                    }
                    i++
                }

                // With fewer than 4 groups left, the survivors are stashed and another batch is
                // requested. The stash is merged back in at the start of the next pass.
                if (groupList.size < 4) {
                    suggestedGroupListForFilter.addAll(groupList)
                    suggestedGroupList()
                    return
                } else {
                    // Enough groups were found, so the stash is emptied before the list is
                    // replaced. This keeps it from leaking into a later load.
                    suggestedGroupListForFilter.clear()
                    suggestedGroupList.clear()
                    suggestedGroupList.addAll(groupList)
                    return
                }

            } else {
                // Same threshold as above, used when there is nothing to filter.
                if (groupList.size < 4) {
                    suggestedGroupListForFilter.addAll(groupList)
                    suggestedGroupList()
                    return
                } else {
                    suggestedGroupListForFilter.clear()
                    suggestedGroupList.clear()
                    suggestedGroupList.addAll(groupList)
                    return
                }
            }

        } catch (e: Exception) {
        }

    }



    fun joinGroup(
        groupId: String,
        date: Timestamp,
        approvedBy: String,
        userName: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {

            // Errors are swallowed here and in the calls below, so a failed request leaves the UI
            // state unchanged.
            try {
                communityInterface.joinGroup(groupId = groupId, date = date, approvedBy = approvedBy, userName = userName, userId = userId, communityViewModel = communityViewModel)

            } catch (e: Exception) {
            }

        }
    }

    fun leaveGroup(
        groupId: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {
            try {
                communityInterface.leaveGroup(groupId,communityViewModel,userId)
            }catch (e:Exception){

            }
       }
        }

    fun requestGroup(
        groupId: String,
        userId: String,
        notificationId: String,
        groupAdminId: String,
        communityViewModel: CommunityViewModel,
        groupName: String,
        memberCount: Int
    ) {
        viewModelScope.launch {
            try {
                communityInterface.requestGroup(groupId,userId,notificationId, groupAdminId,communityViewModel,groupName,memberCount)

            }catch(e:Exception){

            }
          }
        }

   fun removeGroupFromUser(userId: String, groupId: String, communityViewModel: CommunityViewModel) {
       viewModelScope.launch {
           try {
                communityInterface.userDataForRemoveGroup(userId,groupId,communityViewModel)
           }catch (e:Exception){

           }
       }
    }

    fun getAllGroupPost(groupId: String, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                communityInterface.getAllPostForGroup(groupId,communityViewModel)
            }catch (e:Exception){

            }
        }
    }
    }
