/*
 * Shows one community group's profile as a scrolling list with a header followed by the group's
 * posts, or an empty-state animation when there are none, and a fixed join or leave button under
 * it. Each dialog's visibility lives in a remembered boolean that is passed down to
 * GroupProfileHeader, GroupPostItem and joinOrLeaveGroupClick, and the matching dialog is drawn
 * here whenever that flag is true. CMGroupProfile supplies the group info and post list.
 * communityViewModel supplies the user profile, the toast tag, the click flag and the lists of
 * edited and deleted group ids. A one-time LaunchedEffect loads data, shows any pending create or
 * edit toast, and removes blocked or reported posts, while checkJoinedOrLeave runs on every
 * composition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityLeaveOrDeleteAlertDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityMessageDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityToastDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.requestProfileDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.setProfileDialogs
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both view-model parameters share the CommunityViewModel type, but their roles differ:
 * CMGroupProfile is read for group data and communityViewModel for user state. groupId may be
 * null, in which case nothing is fetched.
 */
@Composable
fun CommunityGroupProfileScreen(navController: NavHostController, CMGroupProfile: CommunityViewModel, groupId: String?, communityViewModel: CommunityViewModel) {
    val scope = rememberCoroutineScope()
    val state = rememberLazyListState()
    val context = LocalContext.current
    val noInternetConnection = remember {
        mutableStateOf(false)
    }
    if (noInternetConnection.value) {
        CommunityNoInternetConnectionDialog { noInternetConnection.value = false }
    }
    val setDialogProfile = remember {
        mutableStateOf(false)
    }
    if (setDialogProfile.value) {
        // LocalContext must be an Activity here, because the cast throws otherwise.
        setProfileDialogs({ setDialogProfile.value = false }, communityViewModel, context as Activity)
    }
    val dialogProfile = remember {
        mutableStateOf(false)
    }
    if (dialogProfile.value) {
        // The second callback opens the set-profile dialog, so confirming the request dialog leads
        // into that dialog.
        requestProfileDialog({ dialogProfile.value = false }, { setDialogProfile.value = true })
    }
    val communityPost = remember {
        mutableStateOf(CommunityPost())
    }
    val list = CMGroupProfile.postListGroupProfile
    // An empty post_id means no post is pending in communityPost, which is also handed to each
    // GroupPostItem.
    if (list.isNotEmpty() && communityPost.value.post_id.isNotEmpty()) {
        val newList: List<CommunityPost> = list.map {
            if (it.post_id == communityPost.value.post_id) {
                communityPost.value
            } else {
                it
            }
        }
        // The list is non-empty at this point, so the mapped list is too, and the pending post is
        // always reset to an empty CommunityPost during this pass.
        if (newList.any()) {
            list.clear()
            list.addAll(newList)
            communityPost.value = CommunityPost()
        }
    }
    val groupDropDownMenu = remember {
        mutableStateOf(false)
    }
    val message = remember {
        mutableStateOf("")
    }
    val communityMessageDialog = remember {
        mutableStateOf(false)
    }
    if (communityMessageDialog.value) {
        CommunityMessageDialog({ communityMessageDialog.value = false }, communityViewModel, message.value)
    }

    val toastMessage = remember {
        mutableStateOf("")
    }
    val communityToastDialog = remember {
        mutableStateOf(false)
    }
    if (communityToastDialog.value) {
        CommunityToastDialog({ communityToastDialog.value = false }, toastMessage.value)
    }
    val fromLeaveOrDeleteGroup = remember {
        mutableStateOf("")
    }
    val leaveGroupAlertDialog = remember {
        mutableStateOf(false)
    }
    if (leaveGroupAlertDialog.value) {
        CommunityLeaveOrDeleteAlertDialog({
            leaveGroupAlertDialog.value = false
        }, {
            // The confirm action branches on the same tag that chose the dialog text, so the
            // caller must set fromLeaveOrDeleteGroup before raising leaveGroupAlertDialog. Without
            // a connection, only the no-internet dialog is shown.
            when (fromLeaveOrDeleteGroup.value) {
                "Leave" -> {
                    if (DateUtil.isConnected(context)) {
                        val userId = communityViewModel.userId
                        // Leaving needs a known user id, and with a null id the confirmation does
                        // nothing.
                        if (userId != null) {
                            communityViewModel.leaveGroup(CMGroupProfile.groupProfileInfo.value.group_id, userId, communityViewModel)
                        }
                    } else {
                        noInternetConnection.value = true
                    }
                }
                "Delete" -> {
                    if (DateUtil.isConnected(context)) {
                        // The null check is on the route's groupId, but the id that is sent comes
                        // from the loaded profile info.
                        if (groupId != null) {
                            communityViewModel.deleteGroupByAdmin(CMGroupProfile.groupProfileInfo.value.group_id, communityViewModel)
                        }
                    } else {
                        noInternetConnection.value = true
                    }
                }
            }
        }, when (fromLeaveOrDeleteGroup.value) {
            "Leave" -> context.resources.getString(R.string.are_you_sure)
            "Delete" -> context.resources.getString(R.string.are_you_sure_you_went_to_delete_this_group)
            else -> ""
        })
    }
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.empty_post))
    // This is called during composition, so it runs on every recomposition. It acts only while
    // communityViewModel.clicked is true.
    checkJoinedOrLeave(communityViewModel, groupId, navController)
    // Keyed on Unit, so the block runs once each time the screen enters composition and not when
    // groupId changes.
    LaunchedEffect(key1 = Unit, block = {
        if (communityViewModel.deletedGroupIdList.contains(groupId)) {
            // A group deleted elsewhere sends the user back. Execution still continues through the
            // steps below.
            DateUtil.GoBack(navController)
            CMGroupProfile.clearData()
        }
        if (CMGroupProfile.groupProfileInfo.value.group_id.isEmpty()) {
            if (groupId != null) {
                CMGroupProfile.getGroupProfile(groupId)
                CMGroupProfile.getGroupProfilePost(groupId, CMGroupProfile, communityViewModel)
            }
        } else {
            if (communityViewModel.editedGroupList.contains(groupId)) {
                if (groupId != null) {
                    CMGroupProfile.getGroupProfile(groupId)
                }
            }
        }
        when (communityViewModel.createEditToastTag.value) {
            "Create" -> {
                toastMessage.value = context.resources.getString(R.string.your_post_created_successfully)
                communityToastDialog.value = true
                delay(2000)
                communityViewModel.createEditToastTag.value = ""
                communityToastDialog.value = false
            }
            "Edit" -> {
                toastMessage.value = context.resources.getString(R.string.your_post_edited_successfully)
                communityToastDialog.value = true
                delay(2000)
                communityViewModel.createEditToastTag.value = ""
                communityToastDialog.value = false
            }
        }
        val userProfile = communityViewModel.communityUserProfile.value
        if (CMGroupProfile.postListGroupProfile.isNotEmpty()) {
            if (userProfile.blocked.isNotEmpty()) {
                for (blocked in userProfile.blocked) {
                    CMGroupProfile.postListGroupProfile.removeIf(BlockedUserFilter(blocked))
                }
            }
        }
        if (CMGroupProfile.postListGroupProfile.isNotEmpty()) {
            if (userProfile.reported.isNotEmpty()) {
                for (reported in userProfile.reported) {
                    CMGroupProfile.postListGroupProfile.removeIf(PostIdFilter(reported))
                }
            }
        }
    })
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the list fill the height left above the button.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            state = state,
            contentPadding = PaddingValues(bottom = 15.dp),
            reverseLayout = false
        ) {
            item {
                GroupProfileHeader(
                    communityViewModel,
                    groupId,
                    CMGroupProfile,
                    navController,
                    groupDropDownMenu,
                    context,
                    scope,
                    noInternetConnection,
                    fromLeaveOrDeleteGroup,
                    leaveGroupAlertDialog,
                    message,
                    communityMessageDialog,
                    dialogProfile
                )
            }
            if (CMGroupProfile.postListGroupProfile.isNotEmpty()) {
                // Keys use post_id and fall back to the index when getOrNull finds no item.
                // LazyColumn rejects duplicate keys, so post ids must be unique within the list.
                items(CMGroupProfile.postListGroupProfile.toList().size, key = { postItem ->
                    CMGroupProfile.postListGroupProfile.getOrNull(postItem)?.post_id ?: postItem
                }) { index ->
                    GroupPostItem(index, navController, CMGroupProfile, context, communityViewModel, groupId, communityPost, dialogProfile, message, communityMessageDialog)
                }
            } else {
                item {
                    // The composition is remembered once above, so it is not rebuilt on each
                    // recomposition.
                    NoPostYetItem(composition)
                }
            }
        }
        Box(modifier = Modifier
            .padding(start = 17.dp, top = 10.dp, end = 17.dp, bottom = 18.dp)
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(basicColor)
            .noRippleClickable {
                // The click runs in the composition's coroutine scope, which is cancelled when the
                // screen leaves composition.
                scope.launch {
                    handleGroupJoin(
                        context,
                        communityViewModel,
                        groupId.orEmpty(),
                        fromLeaveOrDeleteGroup,
                        leaveGroupAlertDialog,
                        CMGroupProfile,
                        toastMessage,
                        communityToastDialog,
                        dialogProfile,
                        noInternetConnection
                    )
                }
            }, contentAlignment = Alignment.Center) {
            // The label reads LEAVE only when the user's groups hold this groupId with status
            // "success". For example, an entry with any other status still shows JOIN.
            Text(
                text = stringResource(id = if (communityViewModel.communityUserProfile.value.groups.any { it.group_id == groupId && it.group_request_status == "success" }) R.string.leave else R.string.join).uppercase(),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = gothamBold
            )
        }
    }
    BackHandler {
        // Back uses the same navigate-then-clear pair as the deleted-group path.
        DateUtil.GoBack(navController)
        CMGroupProfile.clearData()
    }
}

/**
 * Navigates back when a pending click finds the user is no longer a confirmed member of groupId,
 * meaning no group entry has a matching id with status "success". A null groupId never matches, so
 * it always counts as not joined.
 */
fun checkJoinedOrLeave(
    communityViewModel: CommunityViewModel,
    groupId: String?,
    navController: NavHostController
) {
    if (communityViewModel.clicked.value) {

        val profile = communityViewModel.communityUserProfile.value
        val isJoined = profile.groups.any {
            it.group_id == groupId && it.group_request_status == "success"
        }

        if (!isJoined) {

            DateUtil.GoBack(navController)
        }

        // The flag is reset so this check fires once per click, even though it runs on every
        // recomposition.
        communityViewModel.clicked.value = false
    }
}
