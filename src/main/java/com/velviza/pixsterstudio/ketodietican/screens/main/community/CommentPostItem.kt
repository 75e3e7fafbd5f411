package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the item content for the commented post, wiring each post action to its own handler
 * object; it holds no state of its own and reads everything through the shared view models and
 * states.
 */
internal class CommentPostItem(
    private val navController: NavHostController,
    private val context: Context,
    private val communityViewModel: CommunityViewModel,
    private val communityPostState: MutableState<CommunityPost>,
    private val CMComment: CommunityViewModel,
    private val dialogProfileState: MutableState<Boolean>,
    private val messageState: MutableState<String>,
    private val communityMessageDialogState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester,
    private val keyboard: SoftwareKeyboardController,
    private val commentState: MutableState<TextFieldValue>
) {
     /**
      * Each recomposition of this item makes new handler instances, so handlers must not keep
      * state between calls.
      */
     val invoke: @Composable LazyItemScope.() -> Unit = {
        CommunityPostScreen(
            navController = navController,
            post = getCommunityPost(communityPostState),
            activity = context as Activity,
            CMViewModel = communityViewModel,
            addPost = "Comment",
            onDelete = CommentAction1(
                communityViewModel = communityViewModel,
                CMComment = CMComment,
                communityPostState = communityPostState
            ),
            onReport = CommentAction2(
                CMComment = CMComment,
                communityViewModel = communityViewModel,
                context = context,
                communityPostState = communityPostState,
                dialogProfileState = dialogProfileState,
                messageState = messageState,
                dialogState = communityMessageDialogState
            ),
            onEdit = CommentAction3(
                communityViewModel = communityViewModel,
                CMComment = CMComment,
                navController = navController
            ),
            onCommentRequested = CommentAction4(
                scope = scope,
                communityViewModel = communityViewModel,
                focusRequester = focusRequester,
                keyboard = keyboard,
                commentState = commentState
            ),
            onLikeRequested = CommentAction5(
                CMComment = CMComment,
                communityViewModel = communityViewModel,
                communityPostState = communityPostState
            ),
            onDislikeRequested = CommentAction6(
                communityViewModel = communityViewModel,
                CMComment = CMComment,
                communityPostState = communityPostState
            ),
            onProfileClick = CommentAction7(
                communityViewModel = communityViewModel,
                CMComment = CMComment,
                communityPostState = communityPostState
            ),
            onBlock = CommentAction8(
                CMComment = CMComment,
                context = context,
                navController = navController,
                messageState = messageState,
                communityMessageDialogState = communityMessageDialogState,
                communityViewModel = communityViewModel
            ),
            onBlock1 = CommentAction9(
                CMComment = CMComment,
                context = context,
                navController = navController,
                messageState = messageState,
                communityMessageDialogState = communityMessageDialogState,
                communityViewModel = communityViewModel
            ),
            onUserProfile = CommentAction10(
                CMComment = CMComment,
                communityPostState = communityPostState
            )
        )
    }
}

// Blocks the author of the commented post; for a group post only an accepted member of that group may do so.
internal class CommentAction9(
    private val CMComment: CommunityViewModel,
    private val communityViewModel: CommunityViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val messageState: MutableState<String>,
    private val communityMessageDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // An empty group_id marks a post outside any group; only group posts get the membership
        // check.
        if (CMComment.commentPost.value.group_id.isNotEmpty()) {
            val isMember = communityViewModel.communityUserProfile.value.groups.any {
                // A group entry counts only when its request status is exactly "success"; pending
                // or other statuses are treated as not a member.
                it.group_id == CMComment.commentPost.value.group_id && it.group_request_status == "success"
            }
            if (isMember) {
                blockPostUser()
            } else {
                // Non-members get an explanatory dialog instead of the block; the context must be
                // an Activity or this cast throws.
                messageState.value = (context as Activity).resources
                    .getString(R.string.join_the_group_to_know_more)
                communityMessageDialogState.value = true
            }
        } else {
            blockPostUser()
        }
    }

    private fun blockPostUser() {
        // One timestamp is reused for the remote block and the local entry so both carry the same
        // time.
        val timestamp = Timestamp(Date())
        val userId = communityViewModel.getUserId()
        // Without a signed-in user id nothing happens: no block, no local entry and no navigation.
        if (userId != null) {
            val post = CMComment.commentPost.value
            communityViewModel.blockUser(
                timestamp,
                post.post_userId,
                post.post_userName,
                userId,
                communityViewModel.communityUserProfile.value.user_name
            )
            // The local blocked list is updated directly so the blocked author shows as blocked
            // without waiting to reload the profile.
            communityViewModel.communityUserProfile.value.blocked
                .add(CommunityBlocked(timestamp, post.post_userName, post.post_userId))
            // Leaves the comment screen after blocking, since the post belongs to the now blocked
            // author.
            DateUtil.GoBack(navController)
        }
    }
}
