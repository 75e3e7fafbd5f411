/*
 * Shows one community post with its comments and a bottom input row for adding a new comment or
 * saving an edit to an existing one. On entry, a one-time effect may leave the screen, may show a
 * two-second toast for a just-created or edited post, and refreshes the post from the shared post
 * list. The post being shown lives in two places: CMComment.commentPost holds it on the view model
 * side, and the local communityPost state is what the list item draws. Pressing send runs through
 * a chain of checks: connectivity, group membership, user profile and non-empty text. It then
 * upserts the post into communityViewModel.commonPostList, adds or replaces a sub-comment in its
 * list and passes that list to editComment. The edit path reads its comment id, creation date and
 * token from the view model's postComment fields and then clears them. The new-comment path first
 * waits for a Firebase Installations token, then sends the comment with sendComment (which also
 * notifies the post's owner).
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunitySubCommentPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityMessageDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityToastDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.requestProfileDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.setProfileDialogs
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.BackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.PostTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.TabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.TextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.TextCommentColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.GothamBold
import com.velviza.pixsterstudio.ketodietican.util.GothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import com.google.firebase.installations.FirebaseInstallations
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Receives two CommunityViewModel instances with different jobs: CMComment carries the post being
 * viewed (commentPost, resultCommentPost), while communityViewModel carries the user profile,
 * shared post list, edit state and dialogs' data.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CommunityCommentScreen(
    navController: NavHostController,
    CMComment: CommunityViewModel,
    communityViewModel: CommunityViewModel
) {
    val context = LocalContext.current

    // Text for CommunityMessageDialog, set just before the dialog flag is raised so the dialog
    // shows the matching message.
    var communityMessage by remember { mutableStateOf("") }
    // Each dialog below follows the same pattern: a remembered Boolean flag, and while it is true
    // the dialog is composed with a remembered callback that sets the flag back to false.
    val communityMessageDialog = remember { mutableStateOf(false) }
    if (communityMessageDialog.value) {
        val onDismiss = remember(communityMessageDialog) {{ communityMessageDialog.value = false }}
        CommunityMessageDialog(onDismiss, communityViewModel, communityMessage)
    }

    // Text of the input field; it is replaced with an empty TextFieldValue after a successful
    // send, which also resets the cursor and selection.
    val commentState = remember { mutableStateOf(TextFieldValue()) }
    var comment by commentState
    // Seeded once from CMComment.commentPost with no remember key, so later changes to commentPost
    // reach this local copy only where the code reassigns it explicitly. The cast throws if the
    // value is not a CommunityPost.
    val communityPostState = remember { mutableStateOf( CMComment.commentPost.value as CommunityPost) }
    var communityPost by communityPostState

    val setDialogProfile = remember { mutableStateOf(false) }
    if (setDialogProfile.value) {
        val onDismiss = remember(setDialogProfile) {{ setDialogProfile.value = false }}
        // The context is cast to Activity here, so this dialog needs the screen to be hosted
        // directly in an Activity context.
        setProfileDialogs(onDismiss, communityViewModel, context as Activity)
    }

    val dialogProfile = remember { mutableStateOf(false) }
    if (dialogProfile.value) {
        val onDismiss = remember(dialogProfile) {{ dialogProfile.value = false }}
        // The profile request dialog gets a second callback that raises setDialogProfile, so
        // accepting it opens setProfileDialogs above.
        val onShowSet = remember(setDialogProfile) {{ setDialogProfile.value = true }}
        // Opened from the send button when communityViewModel.communityUserAvailable is false.
        requestProfileDialog(onDismiss, onShowSet)
    }

    val noInternetConnection = remember { mutableStateOf(false) }
    if (noInternetConnection.value) {
        val onDismiss = remember(noInternetConnection) {{ noInternetConnection.value = false }}
        // Opened from the send button when DateUtil.isConnected returns false, before any other
        // check runs.
        CommunityNoInternetConnectionDialog(onDismiss)
    }

    // Message for CommunityToastDialog, written by the entry effect before the flag is raised.
    var toastMessage by remember { mutableStateOf("") }
    val communityToastDialog = remember { mutableStateOf(false) }
    if (communityToastDialog.value) {
        val onDismiss = remember(communityToastDialog) {{ communityToastDialog.value = false }}
        CommunityToastDialog(onDismiss, toastMessage)
    }

    // Shared with the LazyColumn so a new comment can scroll the list back to item 0.
    val listState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    // Scope tied to this composition, used from click and task callbacks to clear focus, reset the
    // field and run the suspending scroll.
    val coroutineScope = rememberCoroutineScope()

    // Attached to the BasicTextField and passed into CommunityCommentItem along with the keyboard
    // controller, so the item can drive the same input field.
    val requester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current


    // Runs on every recomposition. A non-null result whose post_id is non-empty overwrites
    // CMComment.commentPost, while an empty post_id leaves the current post alone. The local
    // communityPost is not touched here.
    CMComment.resultCommentPost.collectAsState().value?.let { c ->
        if (c.post_id.isNotEmpty()) {
            CMComment.commentPost.value = c as CommunityPost
        }
    }

    // Leaves the screen when the author is blocked or the post was deleted or reported
    LaunchedEffect(key1 = Unit) {
        // Compares the post's author id against every block_userid in the current user's blocked
        // list.
        if (communityViewModel.communityUserProfile.value.blocked.any { it.block_userid == CMComment.commentPost.value.post_userId }) {
            DateUtil.GoBack(navController)
        }
        if (communityViewModel.deletedPostIdList.contains(CMComment.commentPost.value.post_id)) {
            DateUtil.GoBack(navController)
        }
        if (communityViewModel.communityUserProfile.value.reported.contains(CMComment.commentPost.value.post_id)) {
            DateUtil.GoBack(navController)
        }
        // createEditToastTag is set elsewhere to "Edit" or "Create". Any other value, including
        // empty, skips the toast. Because this effect runs sequentially, a matching tag delays the
        // list refresh below by the 2000 ms the toast stays up.
        when (communityViewModel.createEditToastTag.value) {
            "Edit" -> {
                toastMessage = context.resources.getString(R.string.your_post_edited_successfully)
                communityToastDialog.value = true
                delay(2000)
                // Clearing the tag before hiding the dialog means a later entry to this screen
                // does not show the same toast again.
                communityViewModel.createEditToastTag.value = ""
                communityToastDialog.value = false
            }
            "Create" -> {
                toastMessage = context.resources.getString(R.string.your_post_created_successfully)
                communityToastDialog.value = true
                delay(2000)
                communityViewModel.createEditToastTag.value = ""
                communityToastDialog.value = false
            }
        }
        // Replaces the shown post with the matching entry from commonPostList, so comments added
        // while the screen was away are displayed. If the post is not in the list, the seeded
        // value stays.
        if (communityViewModel.commonPostList.isNotEmpty()) {
            if (communityViewModel.commonPostList.any { it.post_id == CMComment.commentPost.value.post_id }) {
                val index =
                    communityViewModel.commonPostList.indexOfFirst { it.post_id == CMComment.commentPost.value.post_id }
                CMComment.commentPost.value = communityViewModel.commonPostList[index]
                // The intermediate write of an empty CommunityPost makes the state record a change
                // even when the list entry equals the current value under the structural equality
                // mutableStateOf uses by default, so the item redraws.
                communityPost = CommunityPost()
                communityPost = CMComment.commentPost.value
            }
        }
    }

    // systemBarsPadding keeps the header and input row clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor)
            .systemBarsPadding()
    ) {
        Column(modifier = Modifier
            .fillMaxSize()
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)) {
                Image(painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "Back From Comment",
                    modifier = Modifier
                        .noRippleClickable {
                            // The back arrow pops the back stack directly. The entry effect
                            // instead goes back through DateUtil.GoBack.
                            navController.popBackStack()
                        })
                Text(
                    text = stringResource(R.string.community),
                    modifier = Modifier.padding(start = 20.dp),
                    color = TabTextColor,
                    fontSize = 20.sp,
                    fontFamily = GothamBold
                )
            }
            Text(
                text = stringResource(R.string.post),
                modifier = Modifier.padding(start = 20.dp),
                color = PostTextColor,
                fontSize = 20.sp,
                fontFamily = GothamBold
            )

            // weight(1f) lets the list take the height left after the header and input row, which
            // keeps the input row pinned to the bottom.
            LazyColumn(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 15.dp)
                    .weight(1f),
                state = listState
            ) {
                // The whole post and its comments are drawn as a single item, so index 0 is the
                // only scroll target.
                item {
                    // Receives the local communityPost rather than CMComment.commentPost, so the
                    // reassignments of communityPost after a send are what refresh this item.
                    CommunityCommentItem(navController,
                        context,
                        communityViewModel,
                        communityPostState,
                        CMComment,
                        dialogProfile,
                        communityMessage,
                        communityMessageDialog,
                        coroutineScope,
                        requester,
                        keyboard,
                        commentState
                    )
                }
            }
            // imePadding lifts the input row above the soft keyboard when it opens.
            Row(
                modifier = Modifier
                    .imePadding()
                    .padding(start = 16.dp, end = 18.dp, bottom = 11.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onDone only clears focus; sending happens solely through the Send box.
                BasicTextField(value = comment,
                    onValueChange = { comment = it },
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp, top = 8.dp, bottom = 8.dp)
                        .focusRequester(requester),
                    textStyle = TextStyle(
                        color = TextColor,
                        fontSize = 12.sp,
                        fontFamily = GothamBook,
                        textAlign = TextAlign.Start
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    decorationBox = {
                        Box(
                            content = {
                                it()
                                if (comment.text.isEmpty()) {
                                    // The placeholder is drawn after the inner field in the same
                                    // Box, so it overlays the empty field and disappears after the
                                    // first character.
                                    Text(
                                        text = stringResource(R.string.write_comment),
                                        modifier = Modifier.background(Color.Unspecified),
                                        color = TextCommentColor,
                                        fontSize = 12.sp,
                                        fontFamily = GothamBook
                                    )
                                }
                            }
                        )
                    }
                )
                // Send button. The click handler reads the current comment state when it runs, not
                // when the lambda was created.
                Box(
                    modifier = Modifier
                        .padding(8.dp)
                        .height(31.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(BasicColor)
                        .noRippleClickable {
                            if (DateUtil.isConnected(context)) {
                                // A post with a non-empty group_id goes through group checks
                                // first. Posts without a group skip to the else branch at the
                                // bottom, which repeats the same profile, text and send steps.
                                if (CMComment.commentPost.value.group_id.isNotEmpty()) {
                                    // The user counts as a member only if their profile holds a
                                    // group entry with this group_id whose group_request_status is
                                    // exactly "success"; pending or other statuses fall through to
                                    // the join message.
                                    if (communityViewModel.communityUserProfile.value.groups.any { it.group_id == CMComment.commentPost.value.group_id && it.group_request_status == "success" }) {
                                        if (communityViewModel.communityUserAvailable.value) {
                                            // A second membership test against userJoinedGroupId.
                                            // It only fires when the post has a group_id that list
                                            // lacks, and then it shows a plain toast instead of
                                            // sending.
                                            if (!communityViewModel.userJoinedGroupId.contains(
                                                    communityPost.group_id
                                                ) && communityPost.group_id.isNotEmpty()
                                            ) {
                                                Toast
                                                    .makeText(
                                                        context, "Join Group", Toast.LENGTH_LONG
                                                    )
                                                    .show()
                                            } else {
                                                // Text is trimmed before the emptiness test, so
                                                // whitespace-only input counts as empty and shows
                                                // the "Please Add Comment" toast.
                                                if (comment.text.trim().isNotEmpty()) {
                                                    // Upserts the displayed post into commonPostList
                                                    // before any sub-comment work, so the lookups by
                                                    // post_id below always find it. For example, a post
                                                    // opened from elsewhere that was not yet in the list
                                                    // is appended here.
                                                    if (communityViewModel.commonPostList.any { it.post_id == communityPost.post_id }) {
                                                        val index =
                                                            communityViewModel.commonPostList.indexOfFirst { it.post_id == communityPost.post_id }
                                                        communityViewModel.commonPostList[index] =
                                                            communityPost
                                                    } else {
                                                        communityViewModel.commonPostList.add(communityPost)
                                                    }
                                                    // A non-empty postCommentId means an existing
                                                    // comment is being edited. Empty means a new comment
                                                    // gets a fresh id and a fresh token.
                                                    val subComment = CommunitySubCommentPost()
                                                    if (communityViewModel.postCommentId.value.isNotEmpty()) {
                                                        val uid = communityViewModel.userId
                                                        if (uid != null) {
                                                            // In edit mode, only sc_edit_datetime gets the
                                                            // current time. sc_creation_datetime and the token
                                                            // are taken from the view model so the original
                                                            // values are kept.
                                                            val currentTimestamp = Timestamp(Date())
                                                            subComment.sc_id =
                                                                communityViewModel.postCommentId.value
                                                            subComment.sc_edit_datetime =
                                                                currentTimestamp
                                                            subComment.sc_creation_datetime =
                                                                communityViewModel.postCommentCreateDate.value
                                                            subComment.sc_sender_profileUrl =
                                                                communityViewModel.communityUserProfile.value.user_profile_image_url
                                                            subComment.sc_sender_uid = uid
                                                            subComment.sc_sender_username =
                                                                communityViewModel.communityUserProfile.value.user_name
                                                            subComment.sc_text =
                                                                comment.text.trim()
                                                            subComment.user_fcm_token =
                                                                communityViewModel.postCommentFcmToken.value
                                                            subComment.is_follow = false
                                                            subComment.sc_postid =
                                                                communityPost.post_id
                                                            subComment.sc_about = ""
                                                            // Mutates the subcomment list owned by the
                                                            // commonPostList entry in place. If a comment with
                                                            // the same sc_id exists it is replaced at its
                                                            // position; otherwise the edited comment is appended
                                                            // at the end.
                                                            if (communityViewModel.commonPostList.any { it.post_id == communityPost.post_id }) {
                                                                val index =
                                                                    communityViewModel.commonPostList.indexOfFirst { it.post_id == communityPost.post_id }
                                                                val list =
                                                                    communityViewModel.commonPostList[index].Subcomment
                                                                if (list.any { it.sc_id == subComment.sc_id }) {
                                                                    val subIndex =
                                                                        list.indexOfFirst { it.sc_id == subComment.sc_id }
                                                                    list[subIndex] = subComment
                                                                } else {
                                                                    list.add(subComment)
                                                                }
                                                                // The mutated list and the edit time are passed to
                                                                // editComment together with the post id.
                                                                communityViewModel.editComment(
                                                                    communityPost.post_id,
                                                                    list,
                                                                    currentTimestamp
                                                                )
                                                                // Same empty-then-real reassignment as in the entry
                                                                // effect, so the item redraws from the updated list
                                                                // entry.
                                                                communityPost = CommunityPost()
                                                                communityPost =
                                                                    communityViewModel.commonPostList[index]
                                                                // Focus clear and field reset run in a coroutine on
                                                                // the composition scope. Unlike the new-comment
                                                                // path, this path does not scroll.
                                                                coroutineScope.launch {
                                                                    focusManager.clearFocus()
                                                                    comment = TextFieldValue()
                                                                }
                                                                // Clearing the edit fields returns the screen to
                                                                // new-comment mode. postCommentCreateDate is reset
                                                                // to the current time rather than left empty.
                                                                communityViewModel.postCommentText.value =
                                                                    ""
                                                                communityViewModel.postCommentId.value =
                                                                    ""
                                                                communityViewModel.postCommentFcmToken.value =
                                                                    ""
                                                                communityViewModel.postCommentCreateDate.value =
                                                                    Timestamp(Date())
                                                            }
                                                        }
                                                    } else {
                                                        // New comments first request a Firebase
                                                        // Installations auth token with forceRefresh set to
                                                        // true. Everything else happens in the success
                                                        // listener, so if the task fails nothing is added
                                                        // and the field gets its text back.
                                                        val sendText = comment.text.trim()
                                                        comment = TextFieldValue()
                                                        val task =
                                                            FirebaseInstallations.getInstance()
                                                                .getToken(true)
                                                        task.addOnFailureListener { comment = TextFieldValue(sendText) }
                                                        // This runs asynchronously, after the click handler
                                                        // has returned. It sends the text taken at click
                                                        // time; communityPost and the user profile are read
                                                        // at callback time.
                                                        task.addOnSuccessListener { tokenResult ->
                                                            val uid = communityViewModel.userId
                                                            if (uid != null) {
                                                                val currentTimestamp = Timestamp(Date())
                                                                // Ids from createCreateId are time-based with a
                                                                // random suffix, so this path always appends instead
                                                                // of looking for an existing sc_id.
                                                                subComment.sc_id = createCreateId()
                                                                subComment.sc_edit_datetime =
                                                                    currentTimestamp
                                                                subComment.sc_creation_datetime =
                                                                    currentTimestamp
                                                                subComment.sc_sender_profileUrl =
                                                                    communityViewModel.communityUserProfile.value.user_profile_image_url
                                                                subComment.sc_sender_uid = uid
                                                                subComment.sc_sender_username =
                                                                    communityViewModel.communityUserProfile.value.user_name
                                                                subComment.sc_text =
                                                                    sendText
                                                                // Unlike the edit path, the token stored on the
                                                                // comment comes from the fresh installations token
                                                                // result.
                                                                subComment.user_fcm_token =
                                                                    tokenResult.token
                                                                subComment.is_follow = false
                                                                subComment.sc_postid =
                                                                    communityPost.post_id
                                                                subComment.sc_about = ""
                                                                if (communityViewModel.commonPostList.any { it.post_id == communityPost.post_id }) {
                                                                    val index =
                                                                        communityViewModel.commonPostList.indexOfFirst { it.post_id == communityPost.post_id }
                                                                    val list =
                                                                        communityViewModel.commonPostList[index].Subcomment
                                                                    list.add(subComment)
                                                                    communityViewModel.sendComment(subComment.sc_id, uid, subComment.sc_sender_username,
                                                                        subComment.sc_text, subComment.sc_sender_profileUrl, communityPost.post_id, communityViewModel,
                                                                        currentTimestamp, currentTimestamp, tokenResult.token, CMComment,
                                                                        communityPost.post_userId, communityPost.group_id, communityPost.group_name)
                                                                    communityPost = CommunityPost()
                                                                    communityPost =
                                                                        communityViewModel.commonPostList[index]
                                                                    // Only the new-comment path pushes the refreshed
                                                                    // post back into CMComment.commentPost.
                                                                    CMComment.commentPost.value =
                                                                        communityPost
                                                                    coroutineScope.launch {
                                                                        focusManager.clearFocus()
                                                                        comment = TextFieldValue()
                                                                        // animateScrollToItem suspends, which is why it runs
                                                                        // inside the coroutine together with the field
                                                                        // reset.
                                                                        listState.animateScrollToItem(0)
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Shown for empty or whitespace-only input; the
                                                    // input field is left unchanged.
                                                    Toast
                                                        .makeText(
                                                            context,
                                                            "Please Add Comment",
                                                            Toast.LENGTH_LONG
                                                        )
                                                        .show()
                                                }
                                            }
                                        } else {
                                            // Reached when the user is a group member but
                                            // communityUserAvailable is false; opens the profile
                                            // request dialog instead of sending.
                                            dialogProfile.value = true
                                        }
                                    } else {
                                        // Reached when the profile has no "success" entry for the
                                        // post's group; the message is loaded from resources at
                                        // click time.
                                        communityMessage = context.resources.getString(R.string.join_the_group_to_know_more)
                                        communityMessageDialog.value = true
                                    }
                                } else {
                                    // Branch for posts with an empty group_id. It runs the same
                                    // profile check, text check, upsert, edit-or-new choice and
                                    // state resets as the group branch above, without the group
                                    // request test.
                                    if (communityViewModel.communityUserAvailable.value) {
                                        // With an empty group_id, the second half of this
                                        // condition is false, so the "Join Group" toast never
                                        // fires in this branch.
                                        if (!communityViewModel.userJoinedGroupId.contains(
                                                communityPost.group_id
                                            ) && communityPost.group_id.isNotEmpty()
                                        ) {
                                            Toast
                                                .makeText(
                                                    context, "Join Group", Toast.LENGTH_LONG
                                                )
                                                .show()
                                        } else {
                                            // Same trim rule as the group branch: whitespace-only
                                            // text is rejected with a toast.
                                            if (comment.text.trim().isNotEmpty()) {
                                                // Upsert of the displayed post into commonPostList,
                                                // as in the group branch, so the later indexOfFirst
                                                // lookups succeed.
                                                if (communityViewModel.commonPostList.any { it.post_id == communityPost.post_id }) {
                                                    val index =
                                                        communityViewModel.commonPostList.indexOfFirst { it.post_id == communityPost.post_id }
                                                    communityViewModel.commonPostList[index] =
                                                        communityPost
                                                } else {
                                                    communityViewModel.commonPostList.add(communityPost)
                                                }
                                                val subComment = CommunitySubCommentPost()
                                                // Edit mode, keyed on a non-empty postCommentId,
                                                // with the same field sources as the group branch.
                                                if (communityViewModel.postCommentId.value.isNotEmpty()) {
                                                    val uid = communityViewModel.userId
                                                    if (uid != null) {
                                                        val currentTimestamp = Timestamp(Date())
                                                        subComment.sc_id =
                                                            communityViewModel.postCommentId.value
                                                        subComment.sc_edit_datetime =
                                                            currentTimestamp
                                                        subComment.sc_creation_datetime =
                                                            communityViewModel.postCommentCreateDate.value
                                                        subComment.sc_sender_profileUrl =
                                                            communityViewModel.communityUserProfile.value.user_profile_image_url
                                                        subComment.sc_sender_uid = uid
                                                        subComment.sc_sender_username =
                                                            communityViewModel.communityUserProfile.value.user_name
                                                        subComment.sc_text = comment.text.trim()
                                                        subComment.user_fcm_token =
                                                            communityViewModel.postCommentFcmToken.value
                                                        subComment.is_follow = false
                                                        subComment.sc_postid =
                                                            communityPost.post_id
                                                        subComment.sc_about = ""
                                                        if (communityViewModel.commonPostList.any { it.post_id == communityPost.post_id }) {
                                                            val index =
                                                                communityViewModel.commonPostList.indexOfFirst { it.post_id == communityPost.post_id }
                                                            val list =
                                                                communityViewModel.commonPostList[index].Subcomment
                                                            // Replaces the comment in place when its sc_id is
                                                            // already in the post's list; otherwise it is
                                                            // appended.
                                                            if (list.any { it.sc_id == subComment.sc_id }) {
                                                                val subIndex =
                                                                    list.indexOfFirst { it.sc_id == subComment.sc_id }
                                                                list[subIndex] = subComment
                                                            } else {
                                                                list.add(subComment)
                                                            }
                                                            communityViewModel.editComment(
                                                                communityPost.post_id,
                                                                list,
                                                                currentTimestamp
                                                            )
                                                            // Empty-then-real reassignment forces the item to
                                                            // redraw from the updated list entry.
                                                            communityPost = CommunityPost()
                                                            communityPost =
                                                                communityViewModel.commonPostList[index]
                                                            coroutineScope.launch {
                                                                focusManager.clearFocus()
                                                                comment = TextFieldValue()
                                                            }
                                                            // Resets the edit fields so the next send creates a
                                                            // new comment.
                                                            communityViewModel.postCommentText.value = ""
                                                            communityViewModel.postCommentId.value = ""
                                                            communityViewModel.postCommentFcmToken.value =
                                                                ""
                                                            communityViewModel.postCommentCreateDate.value =
                                                                Timestamp(Date())
                                                        }
                                                    }
                                                } else {
                                                    // New-comment path: waits for a force-refreshed
                                                    // installations token. A failed task adds nothing.
                                                    val sendText = comment.text.trim()
                                                    comment = TextFieldValue()
                                                    val task =
                                                        FirebaseInstallations.getInstance()
                                                            .getToken(true)
                                                    task.addOnFailureListener { comment = TextFieldValue(sendText) }
                                                    // Runs after the click handler has returned; sends
                                                    // the text taken at click time and reads the post
                                                    // at callback time.
                                                    task.addOnSuccessListener { tokenResult ->
                                                        val uid = communityViewModel.userId
                                                        if (uid != null) {
                                                            val currentTimestamp = Timestamp(Date())
                                                            // Fresh id for each new comment, so the comment is
                                                            // always appended.
                                                            subComment.sc_id = createCreateId()
                                                            subComment.sc_edit_datetime =
                                                                currentTimestamp
                                                            subComment.sc_creation_datetime =
                                                                currentTimestamp
                                                            subComment.sc_sender_profileUrl =
                                                                communityViewModel.communityUserProfile.value.user_profile_image_url
                                                            subComment.sc_sender_uid = uid
                                                            subComment.sc_sender_username =
                                                                communityViewModel.communityUserProfile.value.user_name
                                                            subComment.sc_text = sendText
                                                            subComment.user_fcm_token =
                                                                tokenResult.token
                                                            subComment.is_follow = false
                                                            subComment.sc_postid =
                                                                communityPost.post_id
                                                            subComment.sc_about = ""
                                                            if (communityViewModel.commonPostList.any { it.post_id == communityPost.post_id }) {
                                                                val index =
                                                                    communityViewModel.commonPostList.indexOfFirst { it.post_id == communityPost.post_id }
                                                                val list =
                                                                    communityViewModel.commonPostList[index].Subcomment
                                                                // Appends to the list held by the commonPostList
                                                                // entry and sends the new comment.
                                                                list.add(subComment)
                                                                communityViewModel.sendComment(subComment.sc_id, uid, subComment.sc_sender_username,
                                                                    subComment.sc_text, subComment.sc_sender_profileUrl, communityPost.post_id, communityViewModel,
                                                                    currentTimestamp, currentTimestamp, tokenResult.token, CMComment,
                                                                    communityPost.post_userId, communityPost.group_id, communityPost.group_name)
                                                                communityPost = CommunityPost()
                                                                communityPost =
                                                                    communityViewModel.commonPostList[index]
                                                                // Keeps CMComment.commentPost in step with the
                                                                // refreshed local post, as in the group branch.
                                                                CMComment.commentPost.value =
                                                                    communityPost
                                                                coroutineScope.launch {
                                                                    focusManager.clearFocus()
                                                                    comment = TextFieldValue()
                                                                    // Scrolls back to the single item after the new
                                                                    // comment is in place.
                                                                    listState.animateScrollToItem(0)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                Toast
                                                    .makeText(
                                                        context,
                                                        "Please Add Comment",
                                                        Toast.LENGTH_LONG
                                                    )
                                                    .show()
                                            }
                                        }
                                    } else {
                                        // The profile check comes before the text check, so an
                                        // empty field with no profile still opens the profile
                                        // dialog.
                                        dialogProfile.value = true
                                    }
                                }
                            } else {
                                // The no-internet dialog is raised before any membership or text
                                // check, so no state is changed when offline.
                                noInternetConnection.value = true
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Label of the Send box; the whole Box, not just this text, receives the
                    // click.
                    Text(
                        text = stringResource(R.string.send),
                        modifier = Modifier.padding(horizontal = 6.dp),
                        color = Color.White,
                        fontSize = 9.sp,
                        fontFamily = GothamBold
                    )
                }
            }
        }
    }
}

// Sub-comment id from the current time plus a random suffix
internal fun createCreateId(): String {
    // Both the timestamp and the random part are computed at call time, with no shared state
    // between calls.
    val date = Date()
    // Builds "sc", then fourteen digits for day, month, year, hour, minute and second in the
    // default locale and time zone, then Random().nextInt(1000) + 1, which lies in 1..1000 with no
    // zero padding. A result is therefore 17 to 20 characters long, for example 2 + 14 + 3 = 19
    // when the random part is 523. Two calls within the same second differ only by that random
    // part.
    return "sc" + SimpleDateFormat("ddMMyyyyHHmmss").format(date) + (Random().nextInt(1000) + 1)
}
