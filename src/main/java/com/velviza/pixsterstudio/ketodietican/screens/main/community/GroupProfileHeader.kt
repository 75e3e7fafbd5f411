/*
 * Lays out a group page's header from CMGroupProfile.groupProfileInfo, while communityViewModel
 * supplies the signed-in user's id and joined group ids. Those two values decide what appears: the
 * overflow menu shows only to the group's creator, and the create-post card only when the group's
 * id is among the joined ids. The menu's open flag and every dialog flag belong to the caller as
 * MutableState. This composable only reads them or passes them to GroupProfileMenuContent and the
 * click actions. Tapping the member count launches a coroutine on the caller's scope that runs
 * GroupMembersToSearchAction.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The top of a group profile: back, the group's icon, name, privacy and description, the member
 * count that opens the member list, the admin's edit/delete menu, and for members the
 * "what's on your mind" card that opens a post in this group.
 */
@Composable
fun GroupProfileHeader(
    communityViewModel: CommunityViewModel,
    groupId: String?,
    CMGroupProfile: CommunityViewModel,
    navController: NavHostController,
    groupDropDownMenu: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope,
    noInternetConnection: MutableState<Boolean>,
    fromLeaveOrDeleteGroup: MutableState<String>,
    leaveGroupAlertDialog: MutableState<Boolean>,
    message: MutableState<String>,
    communityMessageDialog: MutableState<Boolean>,
    dialogProfile: MutableState<Boolean>
) {
    // All text, the icon and the membership checks below read this one group value.
    val group = CMGroupProfile.groupProfileInfo.value
    Column(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
            // Back only pops navigation. Unlike the user profile headers, it clears no view-model
            // data.
            Image(painterResource(R.drawable.ic_back), contentDescription = "Back From Group",
                modifier = Modifier.noRippleClickable { DateUtil.GoBack(navController) })
            // weight(1f) gives the name all the width left over by the back icon and the menu,
            // which pushes the menu to the end of the row.
            Text(group.group_name, modifier = Modifier.weight(1f).padding(start = 15.dp), color = tabTextColor, fontSize = 20.sp, fontFamily = gothamBold)
            // The menu is composed only when the group's creator id equals the signed-in user's
            // id.
            if (group.group_created_user_id == communityViewModel.userId) {
                Box {
                    // The tap is handed to OpenGroupDropDownMenu together with the caller's flag.
                    // The surrounding Box anchors the DropdownMenu to this glyph.
                    Text("⋮", fontSize = 22.sp, color = textColor, modifier = Modifier.testTag("group_menu")
                        .noRippleClickable(onClick = OpenGroupDropDownMenu(groupDropDownMenu)).padding(horizontal = 8.dp))
                    // The expanded flag is the caller's state. Dismissing sets it to false here,
                    // and the menu content receives the same flag along with the leave/delete
                    // dialog state.
                    DropdownMenu(expanded = groupDropDownMenu.value, onDismissRequest = { groupDropDownMenu.value = false }) {
                        GroupProfileMenuContent(context, scope, groupDropDownMenu, communityViewModel, CMGroupProfile, navController,
                            noInternetConnection, fromLeaveOrDeleteGroup, leaveGroupAlertDialog)
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = 17.dp), verticalAlignment = Alignment.CenterVertically) {
            // An empty group_icon falls back to the bundled ic_user_s drawable instead of handing
            // an empty URL to Coil. Either image is cropped into a 60 dp circle.
            Image(
                painter = if (group.group_icon.isNotEmpty()) rememberAsyncImagePainter(group.group_icon) else painterResource(R.drawable.ic_user_s),
                contentDescription = group.group_name, contentScale = ContentScale.Crop,
                modifier = Modifier.size(60.dp).clip(CircleShape)
            )
            Column(Modifier.padding(start = 12.dp)) {
                // group_isPrivate picks the label: true shows the private string, false the plain
                // group string.
                Text(if (group.group_isPrivate) stringResource(R.string.private_) else stringResource(R.string.group), color = textColor, fontSize = 13.sp, fontFamily = gothamBook)
                // The label and the count are joined by one space, so 12 members reads as the
                // members string, a space, then 12. The tap launches on scope, and invoke(this)
                // passes the launched coroutine's own scope to the action.
                Text("${stringResource(R.string.members)} ${group.memberCount}", color = basicColor, fontSize = 13.sp, fontFamily = gothamBold,
                    modifier = Modifier.noRippleClickable { scope.launch { GroupMembersToSearchAction(CMGroupProfile, communityViewModel, navController, groupId).invoke(this) } })
            }
        }
        // An empty description adds no Text, so no blank padded gap appears.
        if (group.group_desc.isNotEmpty()) {
            Text(group.group_desc, modifier = Modifier.padding(horizontal = 17.dp, vertical = 10.dp), color = textColor, fontSize = 14.sp, fontFamily = gothamBook)
        }
        // The create-post card appears only for groups whose id is in userJoinedGroupId.
        if (communityViewModel.userJoinedGroupId.contains(group.group_id)) {
            Card(
                elevation = 0.dp, shape = RoundedCornerShape(10.dp),
                modifier = Modifier.fillMaxWidth().padding(start = 17.dp, end = 17.dp, top = 10.dp, bottom = 10.dp)
                    .border(0.5f.dp, shape = RoundedCornerShape(10.dp), color = lineBreakColor)
                    .testTag("group_create_post")
                    .noRippleClickable(onClick = CommunityGroupPostClick(context, CMGroupProfile, navController, communityViewModel, dialogProfile, noInternetConnection))
            ) {
                // CommunityGroupProfileContent returns something callable, and the trailing ()
                // calls it at once so that its content draws inside the card.
                CommunityGroupProfileContent(communityViewModel)()
            }
        }
    }
}
