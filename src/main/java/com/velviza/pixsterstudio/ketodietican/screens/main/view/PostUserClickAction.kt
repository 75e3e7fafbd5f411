/*
 * Decides what a click on a post's author does and exposes this as a () -> Unit callback. Inside a
 * launched coroutine it first checks connectivity. It then ignores the click when the origin is a
 * user profile or when the author is the current user. If either block list in the view model's
 * community profile contains the author, it sets a message and opens the dialog. Otherwise it
 * navigates to the author's profile. The two origin branches differ only in the route they build.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Screen

/**
 * The from value is compared against the literal strings "UserProfile" and "GroupProfile". Any
 * other value, including a misspelling, takes the general branch.
 */
internal class PostUserClickAction(private val scope: CoroutineScope,
                           private val context: Context,
                           private val communityPost: CommunityPost,
                           private val from: String,
                           private val communityViewModel: CommunityViewModel,
                           private val navController: NavHostController,
                           private val messageState: MutableState<String>,
                           private val communityMessageDialogState: MutableState<Boolean>,
                           private val noInternetConnectionState: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        scope.launch {
            if (DateUtil.isConnected(context)){
                val post_userId = communityPost.post_userId
                // Already on a user profile: the author is not opened again
                if (from != "UserProfile") {
                    if (from == "GroupProfile") {
                        // Clicking one's own post does nothing: no dialog and no navigation.
                        if (post_userId != communityViewModel.userId) {
                            // The blocked list is checked before blockedBy. When the author
                            // appears in both lists, only the "you blocked this person" message is
                            // shown.
                            if (communityViewModel.communityUserProfile.value.blocked.any { it.block_userid == post_userId }) {
                                messageState.value = context.resources.getString(R.string.you_are_blocked_this_person)
                                communityMessageDialogState.value = true
                            } else {
                                if (communityViewModel.communityUserProfile.value.blockedBy.any { it.blockBy_userid == post_userId }) {
                                    messageState.value = context.resources.getString(R.string.you_are_blocked_by_this_person)
                                    communityMessageDialogState.value = true
                                } else {
                                    // Both placeholders are filled. For example, group_id "g1" and
                                    // post_userId "u2" put g1 and u2 into the group-post user
                                    // route, so the destination receives both ids.
                                    navController.navigate(Screen.CommunityUserProfileGroupPost.route.replace("{GroupId}", communityPost.group_id).replace("{UserId}", post_userId))
                                }
                            }
                        }
                    } else {
                        if (post_userId != communityViewModel.userId){
                            if (communityViewModel.communityUserProfile.value.blocked.any { it.block_userid == post_userId }) {
                                messageState.value = context.resources.getString(R.string.you_are_blocked_this_person)
                                communityMessageDialogState.value = true
                            } else {
                                if (communityViewModel.communityUserProfile.value.blockedBy.any { it.blockBy_userid == post_userId }) {
                                    messageState.value = context.resources.getString(R.string.you_are_blocked_by_this_person)
                                    communityMessageDialogState.value = true
                                } else {
                                    // Outside a group profile only {UserId} is replaced, after the
                                    // same self and block checks.
                                    navController.navigate(Screen.CommunityUserProfile.route.replace("{UserId}", post_userId))
                                }
                            }
                        }
                    }
                }
            } else {
                noInternetConnectionState.value = true
            }
        }
    }
}
