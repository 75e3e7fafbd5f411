/*
 * Turns a Firebase installation token result into a sent comment. It posts the typed text through
 * sendComment with that token, then builds a matching sub-comment and merges it into the view
 * model's cached post list. Finally it refreshes the post state and launches a coroutine that
 * drops focus, scrolls and empties the field. The text is read before that coroutine starts, so
 * clearing the field does not change what was sent.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunitySubCommentPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import com.google.firebase.installations.InstallationTokenResult

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements (InstallationTokenResult) -> Unit so an instance can be passed where a token callback
 * lambda is expected. The sub-comment it receives is filled in place, so repeated invocations
 * overwrite that one instance.
 */
private class SendCommentAction(
    private val communityViewModel: CommunityViewModel,
    private val CMComment: CommunityViewModel,
    private val communitySubCommentPost:CommunitySubCommentPost,
    private val scope : CoroutineScope,
    private val commentState: MutableState<TextFieldValue>,
    private val communityPostState: MutableState<CommunityPost>,
    private val focusManager: FocusManager,
    private val listState: LazyListState
) : (InstallationTokenResult) -> Unit {
    override fun invoke(result: InstallationTokenResult) {
        val tokenService = result.token
        // With no user id it returns before sending, leaving the list, post state and field
        // untouched.
        val id = communityViewModel.userId ?: return
        val CMSendComment = communityViewModel
        val CMSendComments = CMComment
        val commentSubComment = communitySubCommentPost
        // One timestamp serves as creation and edit time, both remotely and locally.
        val mTimeStamp = Timestamp(Date())
        // The same id is sent remotely and stored as sc_id, which the duplicate check below
        // matches on.
        val mPostCommentId = createCreateId()
        // send the comment, then mirror it into the cached post
        CMSendComment.sendComment(
            mPostCommentId,
            id,
            CMSendComment.communityUserProfile.value.user_name,
            commentState.value.text.trim(),
            CMSendComment.communityUserProfile.value.user_profile_image_url,
            communityPostState.value.post_id,
            CMSendComment,
            mTimeStamp,
            mTimeStamp,
            tokenService,
            CMSendComments,
            communityPostState.value.post_userId,
            communityPostState.value.group_id,
            communityPostState.value.group_name
        )
        commentSubComment.sc_id = mPostCommentId
        commentSubComment.sc_edit_datetime = mTimeStamp
        commentSubComment.sc_creation_datetime = mTimeStamp
        commentSubComment.sc_sender_profileUrl = CMSendComment.communityUserProfile.value.user_profile_image_url
        commentSubComment.sc_sender_uid = id
        commentSubComment.sc_sender_username = CMSendComment.communityUserProfile.value.user_name
        commentSubComment.sc_text = commentState.value.text.trim()
        commentSubComment.user_fcm_token = tokenService
        commentSubComment.is_follow = false
        commentSubComment.sc_postid = communityPostState.value.post_id
        commentSubComment.sc_about = ""

        val targetPostId = communityPostState.value.post_id
        // If the post is not cached, the send has already gone out, but the local state and the
        // field stay as they are.
        if (CMSendComment.commonPostList.none { it.post_id == targetPostId }) return

        // This cannot be -1, because the check above found a match.
        val logicalIndex = CMSendComment.commonPostList.indexOfFirst { it.post_id == targetPostId }

        val alreadyExists = CMSendComment.commonPostList[logicalIndex].Subcomment
            .any { it.sc_id == commentSubComment.sc_id }

        // An entry with the same sc_id is replaced at its index; otherwise the sub-comment is
        // appended.
        if (alreadyExists) {
            val subcommentIndex = CMSendComment.commonPostList[logicalIndex].Subcomment
                .indexOfFirst { it.sc_id == commentSubComment.sc_id }
            CMSendComment.commonPostList[logicalIndex].Subcomment[subcommentIndex] = commentSubComment
        } else {
            CMSendComment.commonPostList[logicalIndex].Subcomment.add(commentSubComment)
        }

        // update UI
        communityPostState.value = CommunityPost()
        // Setting a blank post first forces a change. Under the default structural equality
        // policy, re-setting the same mutated post would compare equal and not trigger
        // recomposition.
        communityPostState.value = CMSendComment.commonPostList[logicalIndex]
        // Scrolling and clearing suspend, so they run in scope, and invoke returns before the
        // field is emptied.
        scope.launch {
            scrollAndClearComment(focusManager, listState, commentState)
        }
    }
}
