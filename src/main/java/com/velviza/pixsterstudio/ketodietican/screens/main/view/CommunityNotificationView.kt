/*
 * Renders one notification row and sends each of its taps through communityNotificationClick,
 * which gets the real work as a lambda together with the row's noInternetConnection flag. Two
 * remembered flags belong to the row alone. isClickable is handed to acceptCommunityNotification
 * and removeCommunityNotification and, while it is true, keeps the Accept/Deny pair on screen.
 * noInternetConnection keeps the no-connection dialog up until that dialog clears it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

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
import androidx.compose.material.Divider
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
import coil.compose.rememberAsyncImagePainter
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dividerColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.launch

/**
 * One notification row: sender picture, text and date, unread ones tinted. A join request gets
 * Accept and Deny buttons. A tap marks it read and runs notificationClick.
 */
@Composable
fun CommunityNotificationView(
    communityNotification: CommunityNotification,
    isLast: Boolean,
    communityViewModel: CommunityViewModel,
    notificationClick: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps this across recompositions only; a row that leaves composition and comes back
    // starts with the buttons shown again.
    val isClickable = remember { mutableStateOf(true) }
    val noInternetConnection = remember { mutableStateOf(false) }
    // The dialog is composed only while the flag is true; its dismiss callback clears the flag,
    // and the next recomposition removes it.
    if (noInternetConnection.value) CommunityNoInternetConnectionDialog { noInternetConnection.value = false }
    // Unread rows get basicColor at 8% alpha as their background; read rows are plain white.
    Column(Modifier.fillMaxWidth().background(if (communityNotification.is_read) Color.White else basicColor.copy(alpha = 0.08f))
        .noRippleClickable {
            // The helper is called from a coroutine, so it may suspend; rememberCoroutineScope
            // cancels the job if the row leaves composition.
            scope.launch {
                communityNotificationClick(context, {
                    // Read-marking is skipped for rows that are already read, so a tap on a read
                    // notification only runs notificationClick.
                    if (!communityNotification.is_read) communityViewModel.readNotification(communityViewModel, communityNotification)
                    notificationClick()
                }, noInternetConnection)
            }
        }) {
        Row(Modifier.fillMaxWidth().padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
            // An empty sender_imageURL falls back to the bundled ic_user_s drawable instead of
            // giving Coil an empty URL.
            Image(
                painter = if (communityNotification.sender_imageURL.isNotEmpty()) rememberAsyncImagePainter(communityNotification.sender_imageURL)
                else painterResource(R.drawable.ic_user_s),
                contentDescription = communityNotification.sender_name, contentScale = ContentScale.Crop,
                modifier = Modifier.size(40.dp).clip(CircleShape)
            )
            Column(Modifier.weight(1f).padding(start = 10.dp)) {
                Text(communityNotification.notification_text, color = textColor, fontFamily = gothamBook, fontSize = 14.sp)
                Text(DateUtil.timestampToddMMMyyyy(communityNotification.notification_creation_datetime), color = textColor, fontFamily = gothamBook, fontSize = 11.sp)
                // The buttons appear only when notification_type equals "request" exactly
                // (case-sensitive) and isClickable is still true.
                if (communityNotification.notification_type == "request" && isClickable.value) {
                    Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        Text("Accept", color = Color.White, fontFamily = gothamMedium, fontSize = 13.sp,
                            modifier = Modifier.background(basicColor, RoundedCornerShape(8.dp)).noRippleClickable {
                                // Two launches are nested here: the outer one calls
                                // communityNotificationClick, and the lambda it is given starts
                                // acceptCommunityNotification as a separate coroutine in the same
                                // scope, not inside the helper's own coroutine.
                                scope.launch { communityNotificationClick(context, { scope.launch { acceptCommunityNotification(communityViewModel, communityNotification, isClickable) } }, noInternetConnection) }
                            }.padding(horizontal = 14.dp, vertical = 6.dp))
                        Text("Deny", color = basicColor, fontFamily = gothamMedium, fontSize = 13.sp,
                            modifier = Modifier.noRippleClickable {
                                // Deny takes the same route as Accept, but the inner launch hands
                                // off to removeCommunityNotification.
                                scope.launch { communityNotificationClick(context, { scope.launch { removeCommunityNotification(communityViewModel, communityNotification, isClickable) } }, noInternetConnection) }
                            }.padding(horizontal = 14.dp, vertical = 6.dp))
                    }
                }
            }
        }
        // The last row has no divider, so the list does not end with a trailing line.
        if (!isLast) Divider(color = dividerColor)
    }
}
