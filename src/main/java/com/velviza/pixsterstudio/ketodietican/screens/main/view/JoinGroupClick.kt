/*
 * Handles a join-group press as a suspend routine driven by Compose MutableState flags. It checks
 * connectivity first, then whether a community profile exists, and only then calls joinGroup with
 * the current time, approvedBy and the user's name. After that it shows a confirmation toast for
 * 1.5 seconds, updates lists or text according to type, then hides the toast. singleClick is false
 * for the whole run and is set back to true on each exit path.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date
import kotlinx.coroutines.delay

internal suspend fun joinGroupClick(
    context: Context,
    communityViewModel: CommunityViewModel,
    title: String,
    type: String,
    isPrivet: Boolean,
    cmSearchScreen: CommunityViewModel,
    textType: MutableState<String>,
    singleClick: MutableState<Boolean>,
    groupId: String,
    approvedBy: String,
    toastMessage: MutableState<String>,
    communityToastDialog: MutableState<Boolean>,
    dialogProfile: MutableState<Boolean>,
    noInternetConnection: MutableState<Boolean>
) {
    // Cleared before any check; each of the three branches below sets it back to true.
    singleClick.value = false
    if (!DateUtil.isConnected(context)) {
        noInternetConnection.value = true
        singleClick.value = true
    } else {
        if (!communityViewModel.communityUserAvailable.value){
            dialogProfile.value = true
            singleClick.value = true
        } else {
            // A null userId skips joinGroup, but the toast and the list updates below still run.
            communityViewModel.userId?.let {
                communityViewModel.joinGroup(
                    groupId, Timestamp(
                        Date()
                    ), approvedBy, communityViewModel.communityUserProfile.value.user_name,
                    it, communityViewModel
                )
            }
            // The message is the first resource string, then the title, then the second resource
            // string.
            toastMessage.value = "${context.resources.getString(R.string.you_are_added_in)}$title${context.resources.getString(R.string.right_click)}"
            communityToastDialog.value = true
            delay(1500L)
            // Any other type value leaves the lists and text untouched.
            when (type) {
                "Suggested Group" -> {
                    // Private groups stay in the suggestion lists; public ones are removed by id
                    // from all three lists.
                    if (!isPrivet) {
                        cmSearchScreen.suggestedGroupList.removeIf(GroupIdFilterFirst(groupId))
                        cmSearchScreen.suggestedGroupListForSearch.removeIf(GroupIdFilterSecond(groupId))
                        communityViewModel.suggestedGroupList.removeIf(GroupIdFilterThird(groupId))
                    }
                }
                "Suggested Group Profile Setup" -> {
                    // Clears the label for the profile-setup variant.
                    textType.value =""
                }
                "User Profile Groups" -> {
                    if (!isPrivet) {
                        val hasCurrentGroup = cmSearchScreen.userGroupList.any { item ->
                            item.group_id == groupId
                        }
                        if (hasCurrentGroup){
                            val groupIndex = cmSearchScreen.userGroupList.toList().indexOfFirst { item ->
                                item.group_id == groupId }
                            val tempModel = cmSearchScreen.userGroupList.toList()[groupIndex].memberCount

                        }
                    }
                }
                else -> {
                }
            }
            communityToastDialog.value = false
            singleClick.value = true
        }
    }
}
