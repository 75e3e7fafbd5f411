/*
 * Builds the head of one member's posts inside a group from CMUserProfile.userProfile. The menu's
 * open flag lives here in remembered state. Every change to that flag is also reported through
 * setGroupMenuExpanded, so the caller always knows whether the menu is open. The single menu item
 * navigates to the member's profile route with userId filled in. Back pops navigation and then
 * clears CMUserProfile's data.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Screen

/**
 * The head of one member's posts in a group: back, the member's picture, name and bio, and a menu
 * whose one item opens the member's full profile.
 */
@Composable
fun ProfileGroupHeader(
    CMUserProfile: CommunityViewModel,
    groupId: String?,
    navController: NavHostController,
    setGroupMenuExpanded: (Boolean) -> Unit,
    scope: CoroutineScope,
    userId: String?,
    communityViewModel: CommunityViewModel
) {
    val profile = CMUserProfile.userProfile.value
    // remember keeps this flag across recompositions. It resets to closed when the header leaves
    // composition.
    val expanded = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(Modifier.fillMaxWidth().padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_back), contentDescription = "Back From Group Posts",
                modifier = Modifier.noRippleClickable { DateUtil.GoBack(navController); CMUserProfile.clearData() })
            Text(stringResource(R.string.profile), modifier = Modifier.weight(1f).padding(start = 15.dp), color = tabTextColor, fontSize = 20.sp, fontFamily = gothamBold)
            Box {
                // Opening sets the local flag and reports true to the caller. The two must change
                // together, or the caller's copy no longer matches the menu.
                Text("⋮", fontSize = 22.sp, color = textColor, modifier = Modifier.noRippleClickable {
                    expanded.value = true
                    setGroupMenuExpanded(true)
                }.padding(horizontal = 8.dp))
                // Dismissing clears both the local flag and the caller's copy.
                DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false; setGroupMenuExpanded(false) }) {
                    DropdownMenuItem(onClick = {
                        scope.launch {
                            // The item runs in a coroutine on scope. When userId is null the tap
                            // does nothing and the menu stays open.
                            if (userId != null) {
                                expanded.value = false
                                setGroupMenuExpanded(false)
                                // The {UserId} placeholder is replaced as plain text: userId abc
                                // puts abc where {UserId} stood in the route.
                                navController.navigate(Screen.CommunityUserProfile.route.replace("{UserId}", userId))
                            }
                        }
                    }) { Text(stringResource(R.string.profile)) }
                }
            }
        }
        // An empty picture URL shows the bundled anonymous drawable instead of an async load.
        Image(
            painter = if (profile.user_profile_image_url.isNotEmpty()) rememberAsyncImagePainter(profile.user_profile_image_url) else painterResource(R.drawable.ic_user_anonymus),
            contentDescription = profile.user_name, contentScale = ContentScale.Crop, modifier = Modifier.size(60.dp).clip(CircleShape)
        )
        Text(profile.user_name, modifier = Modifier.padding(top = 10.dp), color = textColor, fontSize = 15.sp, fontFamily = gothamBold)
        // The bio is skipped when empty, so no padded gap appears under the name.
        if (profile.user_about.isNotEmpty()) Text(profile.user_about, modifier = Modifier.padding(horizontal = 38.dp, vertical = 6.dp), color = textColor, fontSize = 14.sp, fontFamily = gothamBook)
    }
}
