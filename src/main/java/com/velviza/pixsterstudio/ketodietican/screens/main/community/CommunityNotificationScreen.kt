/*
 * Shows the signed-in user's community notifications, lets each one be swiped away, and routes a
 * tap to a post, a user profile or a group. Three remembered values (isPrivetGroup, myDialog,
 * isBlockDialog) are shared by every row and by the header, and they pick which dialog is drawn on
 * top. Tapping a post-type notification only asks the view model for the post. The answer comes
 * back later through resultPostNotification and is handled in the when block on a later
 * recomposition, which either opens the comment screen or shows an "unavailable" message. An empty
 * list or a lost connection replaces the list with a looping animation and a text.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityMessageDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNotificationView
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPrivateGroupDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeDelete
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentSnapshot

import kotlinx.coroutines.launch

import unnamed.Screen

@Composable
fun CommunityNotificationScreen(navController: NavHostController, communityViewModel: CommunityViewModel){
    val context= LocalContext.current
    // Loaded once per composition and only drawn in the empty or offline state.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.empty_notification))
    val coroutineScope= rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    var isPrivetGroup by remember {
        mutableStateOf(false)
    }
    // Text passed to CommunityMessageDialog. Mark-all-read, block warnings and "post unavailable"
    // all reuse it, so the last writer decides what the dialog receives. It is only shown while
    // isBlockDialog is true.
    var myDialog by remember {
        mutableStateOf("")
    }
    var isBlockDialog by remember {
        mutableStateOf(false)
    }

    // The dialog stays up until its own dismiss callback clears the flag. Row taps on groups the
    // user has not joined set it.
    if (isPrivetGroup) CommunityPrivateGroupDialog({ isPrivetGroup=false }, context.resources.getString(
        R.string.it_seems_like_group_is_privet_request_to_join)
    )

    if (isBlockDialog) {
        CommunityMessageDialog(
            { isBlockDialog = false }, communityViewModel, myDialog)
    }

    // Runs on every recomposition. A Success or Failure seen here launches a coroutine, and each
    // launched block first sets communityViewModel.postNotificationResult to null before acting on
    // the result. Loading and null draw nothing extra.
    when(val getPostNotificationResult=communityViewModel.resultPostNotification.collectAsState().value){
        is Resource.Loading->{ }
        is Resource.Success->{
            coroutineScope.launch {
                communityViewModel.postNotificationResult.value=null
                // The Success payload is cast to a Firestore DocumentSnapshot. A snapshot whose
                // document does not exist leads to the unavailable message, not to navigation.
                if ((getPostNotificationResult.result as DocumentSnapshot).exists()){
                    // Only acts when commentPost holds no post yet (empty post_id). If one is
                    // already set, neither navigation nor a dialog happens.
                    if (communityViewModel.commentPost.value.post_id.isEmpty()){
                        communityViewModel.commentPost.value= (getPostNotificationResult.result ).toObject(CommunityPost::class.java)!!
                        communityViewModel.getProfileFromStorage(communityViewModel, tag = "CommentFromNotification")
                        // The comment route's "{From}" placeholder becomes "Notification".
                        // getProfileFromStorage is called just before with from set to
                        // "CommentFromNotification".
                        navController.navigate(Screen.CommunityComment.route.replace("{From}","Notification"))
                    }
                }else{
                    myDialog = context.resources.getString(R.string.this_post_is_unavailable)
                    isBlockDialog = true
                }
            }
        }

        is Resource.Failure->{
            // Any failure is treated the same as a missing document and shows the unavailable
            // message.
            coroutineScope.launch {
                communityViewModel.postNotificationResult.value=null
                myDialog = context.resources.getString(R.string.this_post_is_unavailable)
                isBlockDialog = true
            }
        }

        null->{}
    }

    Column(Modifier
        .fillMaxSize()
        .background(backgroundColor)
        .systemBarsPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(Modifier.wrapContentWidth().padding(top = 5.dp), Arrangement.Start, Alignment.Top) {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "Back from notification",
                modifier = Modifier.padding(start = 10.dp, top = 13.dp, end = 10.dp).noRippleClickable {
                    EventsHelper.analytics("Community_notifications_back")
                    coroutineScope.launch {
                         // Runs in the screen's coroutine scope after the analytics event is
                         // logged.
                         DateUtil.GoBack(navController)
                    }
                })

            Text(text = stringResource(R.string.notifications),
                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp), color = tabTextColor, fontSize = 22.sp, fontFamily = gothamBold)

            // Pushes the optional more icon to the far end of the header row.
            Spacer(Modifier.weight(1f))

            // The icon only exists when there is at least one notification. Tapping it reuses the
            // shared message dialog with the mark-all-read text.
            if (communityViewModel.notificationList.toList().isNotEmpty()){
                Image(
                    painter = painterResource(R.drawable.ic_more_notification),
                    contentDescription = "Notification More Image",
                    modifier = Modifier.padding( top = 13.dp, end = 7.dp).noRippleClickable {
                        myDialog = context.resources.getString(R.string.mark_all_read)
                        isBlockDialog = true
                    })
            }

        }

        // Being offline hides the list even when notifications are loaded. The connection is
        // checked again below to choose between the no-notifications and no-internet texts.
        if (communityViewModel.notificationList.isEmpty() || !DateUtil.isConnected(context)){
            Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                LottieAnimation(composition = composition, modifier = Modifier.padding(top = 20.dp).width(180.dp).height(180.dp),
                    isPlaying = true, restartOnPlay = true, iterations = LottieConstants.IterateForever
                )
                Text(text = if (DateUtil.isConnected(context))stringResource(R.string.no_notifications) else context.resources.getString(R.string.no_internet_connection), color = textColor, fontSize = 16.sp, fontFamily = gothamMedium)
            }
        } else{
            // weight(1f) makes the list fill the height left under the header.
            LazyColumn(Modifier.weight(1f), lazyListState, contentPadding = PaddingValues(bottom = 20.dp)) {
                // The item count is a snapshot of the list's size. Each row is keyed by
                // notification_id, so a row keeps its identity when others are removed. LazyColumn
                // keys must be unique, so two notifications sharing an id would break the list.
                items(communityViewModel.notificationList.toList().size,
                    key={ post -> communityViewModel.notificationList.toList()[post].notification_id}){ index->
                    SwipeDelete(context, onDelete = {
                        communityViewModel.userId?.let {
                            // The index was captured when the row was composed, and the list is
                            // read again at swipe time. The whole delete is skipped when userId is
                            // null.
                            val notification=communityViewModel.notificationList.toList()[index]
                            // A "request" row goes through removeNotification. Every other type is
                            // deleted by id with the user id passed along.
                            if (notification.notification_type=="request"){
                                communityViewModel.removeNotification(notification, communityViewModel)
                            }else{
                                communityViewModel.deleteNotification(notification.notification_id, communityViewModel, it)
                            }
                        }
                    }) {
                        // The second argument is true only for the final row, for example index 4
                        // of a 5-item list.
                        CommunityNotificationView(communityViewModel.notificationList[index],index==communityViewModel.notificationList.toList().size-1,communityViewModel){
                            val notification=communityViewModel.notificationList.toList()[index]
                            // A type not listed below makes the tap do nothing, and the
                            // notification is not marked read.
                            when(notification.notification_type) {
                                "post", "Commented", "Liked" -> {
                                    coroutineScope.launch{
                                        // The user's own block list is checked before blockedBy,
                                        // so when both match, the "you blocked" text wins. Either
                                        // match stops the post lookup.
                                        if (communityViewModel.communityUserProfile.value.blocked.any { position-> position.block_userid==notification.sender_id }) {
                                            myDialog = context.resources.getString(R.string.you_are_blocked_this_person)
                                            isBlockDialog = true
                                        } else if (communityViewModel.communityUserProfile.value.blockedBy.any { position-> position.blockBy_userid==notification.sender_id }) {
                                            myDialog = context.resources.getString(R.string.you_are_blocked_by_this_person)
                                            isBlockDialog = true
                                        } else {
                                            // This only starts the fetch. Opening the comment
                                            // screen or showing the unavailable dialog is done by
                                            // the when block near the top once the result arrives.
                                            communityViewModel.getPostForNotification(notification.post_id)
                                        }
                                        // Marks the notification read whether or not it was
                                        // blocked. Rows already read skip the call.
                                        if (!notification.is_read) communityViewModel.readNotification(
                                            communityViewModel,
                                            notification
                                        )
                                    }
                                }
                                "follower" -> {
                                    // Same block checks as the post case, but evaluated directly
                                    // in the click handler rather than inside a coroutine.
                                    if (communityViewModel.communityUserProfile.value.blocked.any { position-> position.block_userid==notification.sender_id }) {
                                        myDialog = context.resources.getString(R.string.you_are_blocked_this_person)
                                        isBlockDialog = true
                                    } else if (communityViewModel.communityUserProfile.value.blockedBy.any { position-> position.blockBy_userid==notification.sender_id }) {
                                        myDialog = context.resources.getString(R.string.you_are_blocked_by_this_person)
                                        isBlockDialog = true
                                    } else {
                                        // Opens the sender's profile by putting sender_id into the
                                        // route's "{UserId}" placeholder.
                                        coroutineScope.launch {
                                            navController.navigate(
                                                Screen.CommunityUserProfile.route.replace(
                                                    "{UserId}",
                                                    notification.sender_id
                                                )
                                            )
                                        }
                                    }
                                    // Read marking here also happens even when a block message was
                                    // shown.
                                    if (!notification.is_read) communityViewModel.readNotification(
                                        communityViewModel,
                                        notification
                                    )
                                }
                                "accepted", "request" -> {
                                    // Group notifications ("accepted" and "request") go through
                                    // the same block checks first.
                                    if (communityViewModel.communityUserProfile.value.blocked.any { position-> position.block_userid==notification.sender_id }) {
                                        myDialog = context.resources.getString(R.string.you_are_blocked_this_person)
                                        isBlockDialog = true
                                    } else if (communityViewModel.communityUserProfile.value.blockedBy.any { position-> position.blockBy_userid==notification.sender_id }) {
                                        myDialog = context.resources.getString(R.string.you_are_blocked_by_this_person)
                                        isBlockDialog = true
                                    } else if (communityViewModel.userJoinedGroupId.contains(notification.group_id)) {
                                        coroutineScope.launch {
                                            navController.navigate(
                                                Screen.CommunityGroupProfile.route.replace(
                                                    "{GroupId}",
                                                    notification.group_id
                                                )
                                            )
                                        }
                                    } else {
                                        // A group the user is not in shows the private-group
                                        // dialog instead of navigating.
                                        isPrivetGroup = true
                                    }
                                    // As in the other branches, an unread notification is marked
                                    // read once the tap has been handled.
                                    if (!notification.is_read) communityViewModel.readNotification(
                                        communityViewModel,
                                        notification
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
