/*
 * Renders parts of another user's profile: the header and one post row. Both read that user's data
 * from one CommunityViewModel, called model or CMUserProfile, and the signed-in user's state from
 * communityViewModel. Block and follow first check communityUserAvailable; without a community
 * profile they only raise the request dialog. That dialog's second callback can open the set-up
 * dialog. Post-row callbacks run an action object, then write a copy back into postListUserProfile
 * at the same index, which signals the change so the row recomposes. Loading the next page starts
 * from composition when the last row is drawn.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.Timestamp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.view.followPostUser
import com.velviza.pixsterstudio.ketodietican.screens.main.view.requestProfileDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.setProfileDialogs
import com.velviza.pixsterstudio.ketodietican.screens.main.view.toggleFavourite
import com.velviza.pixsterstudio.ketodietican.screens.main.view.toggleLike
import com.velviza.pixsterstudio.ketodietican.screens.main.view.unfollowPostUser
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Another user's profile head: back and a block menu, picture, name and bio, the followers,
 * following and groups counts that open those lists, and Follow/Unfollow.
 */
@Composable
fun profileHeader(model: CommunityViewModel, navController: NavHostController, coroutineScope: CoroutineScope, communityViewModel: CommunityViewModel, userId: String) {
    // The cast to Activity below requires LocalContext to be an Activity. Any other context throws
    // ClassCastException when setProfileDialogs is shown.
    val context = LocalContext.current
    val profile = model.userProfile.value
    val menu = remember { mutableStateOf(false) }
    val dialogProfile = remember { mutableStateOf(false) }
    val setDialogProfile = remember { mutableStateOf(false) }
    // The follow state is taken once from the signed-in user's following list. remember ignores
    // later changes to that list, and after that only the button's own toggle changes it.
    val following = remember { mutableStateOf(communityViewModel.communityUserProfile.value.following.any { it.following_userid == userId }) }
    // The request dialog's dismiss clears only its own flag. Its second callback sets
    // setDialogProfile, which then composes the set-up dialog.
    if (dialogProfile.value) requestProfileDialog({ dialogProfile.value = false }, { setDialogProfile.value = true })
    if (setDialogProfile.value) setProfileDialogs({ setDialogProfile.value = false }, communityViewModel, context as Activity)
    // me is null when no user is signed in. In that case Block does nothing and no follow button
    // is drawn.
    val me = communityViewModel.userId
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(Modifier.fillMaxWidth().padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_back), contentDescription = "Back From User Profile",
                modifier = Modifier.noRippleClickable { DateUtil.GoBack(navController); model.clearData() })
            Text(stringResource(R.string.profile), modifier = Modifier.weight(1f).padding(start = 15.dp), color = tabTextColor, fontSize = 20.sp, fontFamily = gothamBold)
            Box {
                Text("⋮", fontSize = 22.sp, color = textColor, modifier = Modifier.testTag("user_menu").noRippleClickable { menu.value = true }.padding(horizontal = 8.dp))
                DropdownMenu(expanded = menu.value, onDismissRequest = { menu.value = false }) {
                    // The menu closes first, whichever branch runs after.
                    DropdownMenuItem(onClick = {
                        menu.value = false
                        if (!communityViewModel.communityUserAvailable.value) dialogProfile.value = true
                        else if (me != null) {
                            // One timestamp serves both the remote block and the local blocked
                            // entry.
                            val time = Timestamp(Date())
                            communityViewModel.blockUser(time, userId, profile.user_name, me, communityViewModel.communityUserProfile.value.user_name)
                            communityViewModel.communityUserProfile.value.blocked.add(CommunityBlocked(time, profile.user_name, userId))
                            // Navigation is popped before model is cleared, matching
                            // UserProfileBlockUser.
                            DateUtil.GoBack(navController)
                            model.clearData()
                        }
                    }) { Text("Block") }
                }
            }
        }
        Image(
            painter = if (profile.user_profile_image_url.isNotEmpty()) rememberAsyncImagePainter(profile.user_profile_image_url) else painterResource(R.drawable.ic_user_anonymus),
            contentDescription = profile.user_name, contentScale = ContentScale.Crop, modifier = Modifier.size(60.dp).clip(CircleShape)
        )
        Text(profile.user_name, modifier = Modifier.padding(top = 10.dp), color = textColor, fontSize = 15.sp, fontFamily = gothamBold)
        if (profile.user_about.isNotEmpty()) Text(profile.user_about, modifier = Modifier.padding(horizontal = 38.dp, vertical = 6.dp), color = textColor, fontSize = 14.sp, fontFamily = gothamBook)
        Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            // The followers tap runs FollowersLoader even when the count is zero.
            ProfileCount(profile.followers.size, stringResource(R.string.followers)) { FollowersLoader(model, coroutineScope, communityViewModel, navController)() }
            ProfileCount(profile.following.size, stringResource(R.string.following)) {
                // Following opens only when the list is non-empty. The loader runs in a coroutine
                // on coroutineScope and receives that coroutine's scope.
                if (profile.following.isNotEmpty()) coroutineScope.launch { FollowingLoader(communityViewModel, model, navController).invoke(this) }
            }
            // Only groups whose request status is exactly "success" are counted. For example,
            // three groups with one of them pending shows 2.
            ProfileCount(profile.groups.count { it.group_request_status == "success" }, stringResource(R.string.group)) { NavigateGroupsAction(model, coroutineScope, communityViewModel, navController)() }
        }
        // No follow button is drawn on the user's own profile or when signed out.
        if (me != null && me != userId) {
            Text(if (following.value) "Unfollow" else "Follow", color = Color.White, fontFamily = gothamBold, fontSize = 14.sp,
                modifier = Modifier.testTag("user_follow").padding(bottom = 10.dp).background(basicColor, RoundedCornerShape(8.dp)).noRippleClickable {
                    // return@noRippleClickable leaves only this click lambda, after opening the
                    // request dialog.
                    if (!communityViewModel.communityUserAvailable.value) { dialogProfile.value = true; return@noRippleClickable }
                    // A CommunityPost holding just the author's id and name is built so that
                    // followPostUser and unfollowPostUser can be reused from the header.
                    val post = CommunityPost(post_userId = userId, post_userName = profile.user_name)
                    if (following.value) unfollowPostUser(communityViewModel, post) else followPostUser(communityViewModel, post)
                    // The flag flips right after the call, so the label switches between Follow
                    // and Unfollow on every tap.
                    following.value = !following.value
                }.padding(horizontal = 30.dp, vertical = 8.dp))
        }
    }
}

@Composable
private fun ProfileCount(count: Int, label: String, onClick: () -> Unit) {
    Column(Modifier.noRippleClickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        // A count of zero shows a dash instead of 0.
        Text(if (count == 0) "-" else "$count", color = textColor, fontSize = 15.sp, fontFamily = gothamBold)
        Text(label, color = textColor, fontSize = 12.sp, fontFamily = gothamBook)
    }
}

/** One post of another user's profile; the next page loads when the last one shows. */
@Composable
fun communityPostItem(
    index: Int,
    navController: NavHostController,
    CMUserProfile: CommunityViewModel,
    context: Context,
    communityViewModel: CommunityViewModel,
    userId: String?,
    communityPostRemove: CommunityPost,
    showRequestMessageDialog: Boolean
) {
    // index must lie within this list's bounds when the row composes, since every action and the
    // post lookup index into it.
    val list = CMUserProfile.postListUserProfile
    // Seeded once from communityPostRemove. The follow and favourite actions write their updates
    // into this state.
    val postState = remember { mutableStateOf(communityPostRemove) }
    val dialogProfile = remember { mutableStateOf(showRequestMessageDialog) }
    // After each action, list[index] is replaced with a copy, and that write at the same index is
    // what signals the change. Delete instead removes the row, which shifts every later row's
    // index down by one.
    CommunityPostScreen(
        navController, list.toList()[index], context as Activity, communityViewModel, "UserProfile",
        { LikeToggle(communityViewModel, CMUserProfile, index)(); list[index] = list[index].copy() },
        { FavouriteToggle(communityViewModel, CMUserProfile, index, postState, dialogProfile)(); list[index] = list[index].copy() },
        { UserProfileDeletePost(communityViewModel, CMUserProfile, index)(); list.removeAt(index) },
        {}, {},
        { UserProfileFollowUser(communityViewModel, CMUserProfile, index, postState)(); list[index] = list[index].copy() },
        { UserProfileUnfollowUser(communityViewModel, CMUserProfile, index, postState)(); list[index] = list[index].copy() },
        UserProfileReportPost(communityViewModel, CMUserProfile, index),
        UserProfileBlockUser(communityViewModel, CMUserProfile, index, navController),
        {}
    )
    // When the row just composed is the last one, a cursor is set and userId is known, the next
    // page is fetched. The cursor is then blanked straight away, so recomposing this row starts no
    // second fetch. An empty cursor means no further page is requested from here.
    if (list.toList().lastIndex == index && CMUserProfile.lastVisiblePostUserProfile.value.isNotEmpty() && userId != null) {
        CMUserProfile.getUserProfilePostWithPagination(userId, CMUserProfile.lastVisiblePostUserProfile.value, CMUserProfile, communityViewModel)
        CMUserProfile.lastVisiblePostUserProfile.value = ""
    }
}
