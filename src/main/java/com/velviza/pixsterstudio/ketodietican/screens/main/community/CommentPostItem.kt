/*
 * Renders a commented post followed by its thread of sub-comments, and wires up the post's menu
 * actions. CommunityCommentItem passes the displayed communityPost to CommunityPostScreen, while
 * the like, favourite, delete and block actions read and write CMComment.commentPost instead. Edit
 * and Delete links appear only on the signed-in user's own sub-comments. Each link first copies
 * the chosen comment's fields into communityViewModel state and then runs a focus or delete
 * action. CommentAction9 blocks the post's author; for a group post it does so only after
 * confirming the user is an accepted member of that group, and otherwise shows a message dialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.PostTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.TextColor
import com.velviza.pixsterstudio.ketodietican.util.GothamBook
import com.velviza.pixsterstudio.ketodietican.util.GothamMedium
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.view.toggleFavourite
import com.velviza.pixsterstudio.ketodietican.screens.main.view.toggleLike
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * The commented post at the top of the comment thread. Its actions work on CMComment.commentPost,
 * the post this thread shows.
 */
@Composable
internal fun CommunityCommentItem(
    navController: NavHostController,
    context: Context,
    communityViewModel: CommunityViewModel,
    communityPost: MutableState<CommunityPost>,
    CMComment: CommunityViewModel,
    dialogProfileState: MutableState<Boolean>,
    message: String,
    communityMessageDialogState: MutableState<Boolean>,
    scope: CoroutineScope,
    focusRequester: FocusRequester,
    keyboard: SoftwareKeyboardController?,
    comment: MutableState<TextFieldValue>
) {
    // remember keeps the first message it receives, so later recompositions with a different
    // message do not reset messageState, which CommentAction9 may overwrite.
    val messageState = remember { mutableStateOf(message) }
    val post = CMComment.commentPost
    // A null userId hides every Edit and Delete link below and makes blocking a no-op.
    val userId = communityViewModel.userId
    Column {
    CommunityPostScreen(
        navController,
        communityPost.value,
        context as Activity,
        communityViewModel,
        "Comment",
        {
            // After toggleLike, a copy is written back into post so the state holder receives a
            // new instance; the favourite action below follows the same pattern.
            toggleLike(communityViewModel, post.value)
            post.value = post.value.copy()
        },
        {
            toggleFavourite(communityViewModel, post.value)
            post.value = post.value.copy()
        },
        {
            // Deletes the post, records its id in deletedPostIdList, then leaves the screen;
            // deletePost also receives the view model as its second argument.
            communityViewModel.deletePost(post.value.post_id, communityViewModel)
            communityViewModel.deletedPostIdList.add(post.value.post_id)
            DateUtil.GoBack(navController)
        },
        {},
        {},
        FollowUserAction(communityViewModel, CMComment, communityPost),
        UnfollowUserAction(communityViewModel, CMComment, communityPost),
        ReportPostAction(CMComment, communityViewModel, context, navController, messageState, communityMessageDialogState),
        CommentAction9(CMComment, communityViewModel, context, navController, messageState, communityMessageDialogState),
        {}
    )
    // The thread: each comment with its author; the signed-in user's own comments can be edited in
    // the input field below or deleted.
    communityPost.value.Subcomment.forEach { subComment ->
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp)) {
            Text(subComment.sc_sender_username, color = TextColor, fontFamily = GothamMedium, fontSize = 13.sp)
            Text(subComment.sc_text, color = PostTextColor, fontFamily = GothamBook, fontSize = 12.sp)
            // Example: with userId "u1", a sub-comment whose sc_sender_uid is "u1" gets Edit and
            // Delete, while one from "u2" gets neither.
            if (userId != null && subComment.sc_sender_uid == userId) {
                Row {
                    Text(stringResource(R.string.edit), color = BasicColor, fontFamily = GothamBook, fontSize = 11.sp,
                        modifier = Modifier.padding(end = 16.dp).noRippleClickable {
                            // The four fields are stored before the focus action is built and
                            // invoked, so the selected comment's id, text, creation time and token
                            // are already in communityViewModel when it runs.
                            communityViewModel.postCommentId.value = subComment.sc_id
                            communityViewModel.postCommentText.value = subComment.sc_text
                            communityViewModel.postCommentCreateDate.value = subComment.sc_creation_datetime
                            communityViewModel.postCommentFcmToken.value = subComment.user_fcm_token
                            CommunityCommentFocusAction(scope, communityViewModel, focusRequester, keyboard, comment)()
                        })
                    Text(stringResource(R.string.delete), color = BasicColor, fontFamily = GothamBook, fontSize = 11.sp,
                        modifier = Modifier.noRippleClickable {
                            // Only the id is set for deletion; DeleteCommentAction is constructed
                            // and invoked on the spot, on every click.
                            communityViewModel.postCommentId.value = subComment.sc_id
                            DeleteCommentAction(CMComment, communityViewModel, communityPost)()
                        })
                }
            }
        }
    }
    }
}

/**
 * A callable object handed to CommunityPostScreen that blocks the post's author, gated by group
 * membership when the post belongs to a group.
 */
internal class CommentAction9(
    private val CMComment: CommunityViewModel,
    private val communityViewModel: CommunityViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val messageState: MutableState<String>,
    private val communityMessageDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // An empty group_id marks a post outside any group, which is blocked directly. Example:
        // group_id "g1" with a profile group entry of g1 and status "pending" fails the check and
        // shows the join message instead.
        if (CMComment.commentPost.value.group_id.isNotEmpty()) {
            val isMember = communityViewModel.communityUserProfile.value.groups.any {
                it.group_id == CMComment.commentPost.value.group_id && it.group_request_status == "success"
            }
            if (isMember) {
                blockPostUser()
            } else {
                // Puts the join-group text into messageState and raises
                // communityMessageDialogState; no block happens on this path.
                messageState.value = (context as Activity).resources
                    .getString(R.string.join_the_group_to_know_more)
                communityMessageDialogState.value = true
            }
        } else {
            blockPostUser()
        }
    }

    private fun blockPostUser() {
        // One timestamp serves both the blockUser call and the local CommunityBlocked entry, so
        // the two carry the same time.
        val timestamp = Timestamp(Date())
        val userId = communityViewModel.userId
        // Without a signed-in user nothing happens: no block request, no local entry and no
        // navigation.
        if (userId != null) {
            val post = CMComment.commentPost.value
            communityViewModel.blockUser(
                timestamp,
                post.post_userId,
                post.post_userName,
                userId,
                communityViewModel.communityUserProfile.value.user_name
            )
            // Mirrors the block in the in-memory profile's blocked list, using the same author
            // name and id that were sent to blockUser.
            communityViewModel.communityUserProfile.value.blocked
                .add(CommunityBlocked(timestamp, post.post_userName, post.post_userId))
            // Leaves the comment screen once the block has been requested and recorded locally.
            DateUtil.GoBack(navController)
        }
    }
}
