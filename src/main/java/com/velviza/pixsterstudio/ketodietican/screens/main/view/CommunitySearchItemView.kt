/*
 * Renders one list row whose button label is worked out once from typeName and the view model's
 * membership data, kept in textType, and then switched locally after each action. A tap on the row
 * runs onClick and then CommunitySearchItemNavigate in a coroutine. A tap on the button is guarded
 * by singleClick and a connection check, then dispatches on the current label to the join, leave,
 * follow or unfollow helpers, which get the flags they may raise. Remembered flags drive the
 * dialogs for no connection, messages, private groups, toasts and the two-step profile setup.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.launch

/**
 * One row of a community list (a group, a member, a follower or a followed user): picture, name,
 * a line under it and the row's button (Join, Leave, Follow, Unfollow). A tap on the row opens the
 * group or the user as CommunitySearchItemNavigate decides for the row's type.
 */
@Composable
fun CommunitySearchItemView(
    typeName: String,
    navHostController: NavHostController,
    communityViewModel: CommunityViewModel,
    imageUrl: String?,
    title: String?,
    subTitle: String?,
    isPrivet: Boolean,
    groupId: String?,
    userId: String?,
    groupUserId: String?,
    cmSearchScreen: CommunityViewModel,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // The nullable parameters are shadowed by non-null copies, so from here on null and "" are
    // treated alike; a null groupId, for example, becomes "".
    val imageUrl = imageUrl.orEmpty()
    val title = title.orEmpty()
    val subTitle = subTitle.orEmpty()
    val groupId = groupId.orEmpty()
    val userId = userId.orEmpty()
    val groupUserId = groupUserId.orEmpty()
    val scope = rememberCoroutineScope()
    // Any typeName that contains "Group" counts as a group row, for example "My Group".
    val isGroup = typeName.contains("Group")
    // The first match wins. A joined group shows "Leave"; a group not joined shows "Join" unless
    // typeName is "My Group", where it shows "Leave". "Members" rows and the user's own row show
    // "" (no button), a followed user shows "Unfollow", and anyone else shows "Follow". remember
    // has no keys, so a later change in membership does not recompute the label for this row
    // instance.
    val textType = remember {
        mutableStateOf(
            when {
                isGroup && communityViewModel.userJoinedGroupId.contains(groupId) -> "Leave"
                isGroup && typeName != "My Group" -> "Join"
                isGroup -> "Leave"
                typeName == "Members" || communityViewModel.userId == userId -> ""
                communityViewModel.communityUserProfile.value.following.any { it.following_userid == userId } -> "Unfollow"
                else -> "Follow"
            }
        )
    }
    // singleClick blocks repeated taps while an action is running; the helpers receive it, and the
    // private-group branch resets it here.
    val singleClick = remember { mutableStateOf(true) }
    val privetGroupDialog = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val communityMessageDialog = remember { mutableStateOf(false) }
    val noInternetConnection = remember { mutableStateOf(false) }
    val toastMessage = remember { mutableStateOf("") }
    val communityToastDialog = remember { mutableStateOf(false) }
    val dialogProfile = remember { mutableStateOf(false) }
    val setDialogProfile = remember { mutableStateOf(false) }
    if (noInternetConnection.value) CommunityNoInternetConnectionDialog { noInternetConnection.value = false }
    if (communityMessageDialog.value) CommunityMessageDialog({ communityMessageDialog.value = false }, communityViewModel, message.value)
    if (privetGroupDialog.value) CommunityPrivateGroupDialog({ privetGroupDialog.value = false },
        context.resources.getString(R.string.it_seems_like_group_is_privet_request_to_join))
    if (communityToastDialog.value) CommunityToastDialog({ communityToastDialog.value = false }, toastMessage.value)
    if (dialogProfile.value) requestProfileDialog({ dialogProfile.value = false }, { setDialogProfile.value = true })
    // The cast needs the composition's context to be an Activity; it runs only once
    // setDialogProfile is raised.
    if (setDialogProfile.value) setProfileDialogs({ setDialogProfile.value = false }, communityViewModel, context as Activity)

    Row(
        Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 8.dp).noRippleClickable {
            // onClick runs first, before any navigation and whether or not there is a connection.
            onClick()
            scope.launch {
                CommunitySearchItemNavigate(context, typeName, navHostController, groupId, isPrivet, communityViewModel, userId,
                    privetGroupDialog, message, communityMessageDialog, noInternetConnection)
            }
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = if (imageUrl.isNotEmpty()) rememberAsyncImagePainter(imageUrl) else painterResource(R.drawable.ic_user_s),
            contentDescription = title, contentScale = ContentScale.Crop,
            modifier = Modifier.size(45.dp).clip(CircleShape)
        )
        Column(Modifier.weight(1f).padding(start = 10.dp), verticalArrangement = Arrangement.Center) {
            Text(title, color = textColor, fontFamily = gothamMedium, fontSize = 15.sp)
            if (subTitle.isNotEmpty()) Text(subTitle, color = textColor, fontFamily = gothamBook, fontSize = 12.sp)
        }
        if (textType.value.isNotEmpty()) {
            Text(textType.value, color = Color.White, fontFamily = gothamMedium, fontSize = 13.sp,
                modifier = Modifier.background(basicColor, RoundedCornerShape(8.dp)).noRippleClickable {
                    if (!singleClick.value) return@noRippleClickable
                    // The connection is checked before singleClick is cleared, so an offline tap
                    // leaves the button usable.
                    if (!DateUtil.isConnected(context)) { noInternetConnection.value = true; return@noRippleClickable }
                    singleClick.value = false
                    scope.launch {
                        when (textType.value) {
                            "Join" -> if (isPrivet) {
                                singleClick.value = true
                                privetGroupDialog.value = true
                            } else {
                                joinGroupClick(context, communityViewModel, title, typeName, isPrivet, cmSearchScreen, textType, singleClick,
                                    groupId, groupUserId, toastMessage, communityToastDialog, dialogProfile, noInternetConnection)
                                // The label turns to "Leave" after joinGroupClick returns; the
                                // helper also receives textType itself.
                                textType.value = "Leave"
                            }
                            "Leave" -> CommunitySearchItemLeave(communityViewModel, { textType.value = "Join" }, typeName, cmSearchScreen, groupId, singleClick)
                            "Follow" -> communitySearchItemFollow(communityViewModel, title, userId, typeName, textType, singleClick, dialogProfile)
                            else -> followUserClick(communityViewModel, userId, typeName, textType, singleClick, dialogProfile)
                        }
                    }
                }.padding(horizontal = 14.dp, vertical = 8.dp))
        }
    }
}
