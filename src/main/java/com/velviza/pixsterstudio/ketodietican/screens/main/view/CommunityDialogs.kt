/*
 * Builds every community dialog on one private card: a centered message above a row of buttons
 * given as label and click pairs. Each public function only picks the message and the buttons,
 * except the toast, which draws its own text and closes itself after a delay.
 * CommunityMessageDialog shows a confirm card when the message is the localized "mark all read"
 * text and a plain OK card otherwise. It also keeps a flag that, while true, adds the no-internet
 * card.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The card all community dialogs share: a message and a row of buttons. */
@Composable
private fun CommunityDialogCard(onDismiss: () -> Unit, message: String, buttons: List<Pair<String, () -> Unit>>) {
    // onDismissRequest fires on back press or a tap outside, so onDismiss runs for those as well
    // as for any button wired to it.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().background(backgroundColor, RoundedCornerShape(15.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(message, color = textColor, fontSize = 15.sp, fontFamily = gothamBook, textAlign = TextAlign.Center)
            Row(Modifier.fillMaxWidth().padding(top = 20.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Buttons are laid out left to right in list order. SpaceEvenly centers a single
                // button. The clickable is applied before the inner padding, so the padded area
                // responds to taps too.
                buttons.forEach { (label, click) ->
                    Text(label, color = Color.White, fontFamily = gothamMedium, fontSize = 14.sp,
                        modifier = Modifier.background(basicColor, RoundedCornerShape(10.dp))
                            .noRippleClickable(onClick = click).padding(horizontal = 20.dp, vertical = 10.dp))
                }
            }
        }
    }
}

@Composable
fun CommunityNoInternetConnectionDialog(onDismiss: () -> Unit) {
    // A single OK button that only closes the dialog.
    CommunityDialogCard(onDismiss, stringResource(R.string.no_internet_connection), listOf(stringResource(R.string.ok) to onDismiss))
}

/** A message that closes itself after two seconds. */
@Composable
fun CommunityToastDialog(onDismiss: () -> Unit, toastMessage: String) {
    // Keyed on Unit, so the effect starts once when the dialog enters composition. If the dialog
    // leaves earlier, the delay is cancelled and the callback does not run.
    LaunchedEffect(Unit) {
        delay(2000)
        ToastDismissDelay(onDismiss).invoke()
    }
    // Back press or an outside tap still closes the toast before the two seconds end.
    Dialog(onDismissRequest = onDismiss) {
        Text(toastMessage, color = Color.White, fontFamily = gothamMedium, fontSize = 14.sp, textAlign = TextAlign.Center,
            modifier = Modifier.background(basicColor, RoundedCornerShape(10.dp)).padding(15.dp))
    }
}

/** Asks a user without a community profile to set one up; onRequest opens the set-up dialog. */
@Composable
fun requestProfileDialog(onDismiss: () -> Unit, onRequest: () -> Unit) {
    // On "go ahead" this dialog is closed first, then RequestProfileDialogClick(onRequest) is
    // invoked.
    CommunityDialogCard(onDismiss,
        stringResource(R.string.your_username_is_your_identity_in_keto_community_set_up_username_to_perform_this_action),
        listOf(stringResource(R.string.cancel) to onDismiss,
            stringResource(R.string.go_ahead) to { onDismiss(); RequestProfileDialogClick(onRequest).invoke() }))
}

/** A message with an OK button; "Mark all read" asks first and marks every notification read. */
@Composable
fun CommunityMessageDialog(onDismiss: () -> Unit, communityViewModel: CommunityViewModel, message: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts as visible (true) and is passed to the OK action together with the scope.
    val state = remember { MutableTransitionState(true) }
    val noInternetConnection = remember { mutableStateOf(false) }
    // The flag is handed to the OK action, and while it is true the no-internet card is composed
    // next to this one. Its OK or a dismiss sets the flag back to false.
    if (noInternetConnection.value) CommunityNoInternetConnectionDialog { noInternetConnection.value = false }
    // The branch compares with the localized string, so any other message text gets the plain OK
    // card. The confirm card adds "?" to the same text.
    if (message == stringResource(R.string.mark_all_read)) {
        CommunityDialogCard(onDismiss, stringResource(R.string.mark_all_read) + "?",
            listOf(stringResource(R.string.cancel) to onDismiss,
                stringResource(R.string.ok) to CommunityMessageDialogAction(context, message, state, scope, communityViewModel, onDismiss, noInternetConnection)))
    } else {
        CommunityDialogCard(onDismiss, message, listOf(stringResource(R.string.ok) to onDismiss))
    }
}

@Composable
fun CommunityPrivateGroupDialog(onDismiss: () -> Unit, message: String) {
    val scope = rememberCoroutineScope()
    // The launch uses the remembered scope, which is cancelled when this dialog leaves
    // composition.
    CommunityDialogCard(onDismiss, message, listOf(stringResource(R.string.ok) to { scope.launch { dismissPrivateGroupDialogAfterHide(onDismiss) } }))
}

/** Asks to confirm leaving or deleting a group. */
@Composable
fun CommunityLeaveOrDeleteAlertDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, message: String) {
    // OK runs onConfirm before onDismiss, while Cancel only dismisses.
    CommunityDialogCard(onDismiss, message,
        listOf(stringResource(R.string.cancel) to onDismiss, stringResource(R.string.ok) to { onConfirm(); onDismiss() }))
}

/** Camera or gallery for a photo. */
@Composable
fun SelectImage(onDismiss: () -> Unit, onCamera: () -> Unit, onGallery: () -> Unit) {
    val scope = rememberCoroutineScope()
    val state = remember { MutableTransitionState(true) }
    // The camera button comes first and the gallery button second. Both actions get the same
    // state, scope and onDismiss.
    CommunityDialogCard(onDismiss, stringResource(R.string.add_photo),
        listOf(stringResource(R.string.use_camera) to SelectImageCameraAction(state, scope, onDismiss, onCamera),
            stringResource(R.string.gallery) to SelectImageGalleryAction(state, scope, onDismiss, onGallery)))
}

/** One hashtag chip; a selected one is filled. */
@Composable
fun hashTagView(tagName: String, isSelected: Boolean, onClick: () -> Any?) {
    // The outer 4.dp padding spaces neighboring chips, and the inner padding sits inside the
    // border and the click area. A selected chip shows white text on a basicColor fill, and an
    // unselected one shows textColor on transparent with the same border. Whatever onClick returns
    // is ignored.
    Text("#$tagName", fontFamily = gothamBook, fontSize = 14.sp, color = if (isSelected) Color.White else textColor,
        modifier = Modifier.padding(4.dp)
            .background(if (isSelected) basicColor else Color.Transparent, RoundedCornerShape(20.dp))
            .border(1.dp, basicColor, RoundedCornerShape(20.dp))
            .noRippleClickable { onClick() }.padding(horizontal = 12.dp, vertical = 6.dp))
}
