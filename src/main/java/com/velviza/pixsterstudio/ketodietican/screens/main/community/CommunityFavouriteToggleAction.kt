package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Favourite-icon action:
 *
 *   1. **Group post + not a member** -> show a "join the group to know more" message dialog.
 *   2. **Group post + member** OR **post without group** -> toggle the post id in the user's
 *      favs list and call CommunityViewModel.favourite.
 *   3. **No community user profile** -> open the profile dialog instead of mutating anything.
 *
 * After a toggle the post state is reset to a blank post and back to force recomposition.
 */
internal class CommunityFavouriteToggleAction(
    private val commentViewModel: CommunityViewModel,
    private val communityViewModel: CommunityViewModel,
    private val context: Context,
    private val communityPostState: MutableState<CommunityPost>,
    private val dialogProfileState: MutableState<Boolean>,
    private val messageState: MutableState<String>,
    private val communityMessageDialogState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // An empty group_id marks a post outside any group, which skips the membership check.
        if (commentViewModel.commentPost.value.group_id.isNotEmpty()) {
            // Only a group entry whose request status is "success" counts as membership; a pending
            // or refused request is treated as not joined.
            val belongsToGroup = communityViewModel.communityUserProfile.value.groups.any {
                it.group_id == commentViewModel.commentPost.value.group_id &&
                    it.group_request_status == "success"
            }
            if (belongsToGroup) {
                // Without a community profile nothing is mutated; the profile dialog opens so the
                // user can create one first.
                if (communityViewModel.communityUserAvailable.value) {
                    val userId = communityViewModel.userId
                    // A null userId with a profile present leaves everything unchanged and shows
                    // no dialog.
                    if (userId != null) {
                        // favs lives on the user profile, not on the post, so the toggle survives
                        // leaving this screen.
                        if (communityViewModel.communityUserProfile.value.favs
                                .contains(commentViewModel.commentPost.value.post_id)
                        ) {
                            communityViewModel.communityUserProfile.value.favs
                                .remove(commentViewModel.commentPost.value.post_id)
                            // true asks favourite to remove the post id from favourites, matching
                            // the local removal just above.
                            communityViewModel.favourite(
                                userId,
                                commentViewModel.commentPost.value.post_id,
                                true
                            )
                        } else {
                            communityViewModel.communityUserProfile.value.favs
                                .add(commentViewModel.commentPost.value.post_id)
                            communityViewModel.favourite(
                                userId,
                                commentViewModel.commentPost.value.post_id,
                                false
                            )
                        }
                        // Blank post then the current post forces recomposition, since the post
                        // object itself did not change identity.
                        communityPostState.value = CommunityPost()
                        communityPostState.value = commentViewModel.commentPost.value
                    }
                } else {
                    dialogProfileState.value = true
                }
            } else {
                // The cast assumes context is an Activity; any other Context type throws
                // ClassCastException here.
                messageState.value = (context as Activity).resources.getString(R.string.join_the_group_to_know_more)
                setMessageDialog(communityMessageDialogState, true)
            }
        } else {
            // Posts without a group follow the same profile and userId rules as member group
            // posts.
            if (communityViewModel.communityUserAvailable.value) {
                val userId = communityViewModel.userId
                if (userId != null) {
                    if (communityViewModel.communityUserProfile.value.favs
                            .contains(commentViewModel.commentPost.value.post_id)
                    ) {
                        communityViewModel.communityUserProfile.value.favs
                            .remove(commentViewModel.commentPost.value.post_id)
                        communityViewModel.favourite(
                            userId,
                            commentViewModel.commentPost.value.post_id,
                            true
                        )
                    } else {
                        communityViewModel.communityUserProfile.value.favs
                            .add(commentViewModel.commentPost.value.post_id)
                        communityViewModel.favourite(
                            userId,
                            commentViewModel.commentPost.value.post_id,
                            false
                        )
                    }
                    communityPostState.value = CommunityPost()
                    communityPostState.value = commentViewModel.commentPost.value
                }
            } else {
                dialogProfileState.value = true
            }
        }
    }
}
