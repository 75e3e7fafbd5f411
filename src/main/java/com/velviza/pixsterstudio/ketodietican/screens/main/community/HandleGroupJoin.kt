/*
 * Handles a tap on a group's join/leave action, reporting the outcome through the caller's state
 * holders rather than a return value. Without a connection it only sets the no-internet flag. A
 * user without a community profile gets the profile dialog. A user already in the group gets the
 * leave confirmation. Otherwise the user joins, the group profile is reloaded and a toast is shown
 * for two seconds. Because it suspends during that wait, it must run in a coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp

import java.util.Date

import kotlinx.coroutines.delay

internal suspend fun handleGroupJoin(
    context: Context,
    communityViewModel: CommunityViewModel,
    groupId: String,
    fromLeaveOrDeleteGroup: MutableState<String>,
    leaveGroupAlertDialog: MutableState<Boolean>,
    groupViewModel: CommunityViewModel,
    toastMessage: MutableState<String>,
    communityToastDialog: MutableState<Boolean>,
    dialogProfile: MutableState<Boolean>,
    noInternetConnection: MutableState<Boolean>
) {
    if (!DateUtil.isConnected(context)) {
        noInternetConnection.value = true
    } else {
        // The profile check comes before the membership check, so a user without a profile is
        // never offered the leave dialog.
        if (!communityViewModel.communityUserAvailable.value) {
            dialogProfile.value = true
        } else if (groupId in communityViewModel.userJoinedGroupId) { // user already in group -> leave group
            // Tells the shared confirmation dialog which action to confirm.
            fromLeaveOrDeleteGroup.value = "Leave"
            leaveGroupAlertDialog.value = true
        } else {
            // When userId is null, no join happens and no toast or dialog is shown.
            communityViewModel.userId?.let { itUserId ->
                communityViewModel.joinGroup(
                    groupViewModel.groupProfileInfo.value.group_id,
                    Timestamp(Date()),
                    groupViewModel.groupProfileInfo.value.group_created_user_id,
                    communityViewModel.communityUserProfile.value.user_name,
                    itUserId,
                    communityViewModel
                )
                groupViewModel.getGroupProfile(groupId = groupViewModel.groupProfileInfo.value.group_id)
                toastMessage.value = "${context.resources.getString(R.string.you_are_added_in)}${groupViewModel.groupProfileInfo.value.group_name}${context.resources.getString(R.string.right_click)}"
                communityToastDialog.value = true
                // The coroutine suspends here for 2000 ms, so the toast stays visible for that
                // long before being cleared.
                delay(2000)
                communityToastDialog.value = false
            }
        }
    }

}
