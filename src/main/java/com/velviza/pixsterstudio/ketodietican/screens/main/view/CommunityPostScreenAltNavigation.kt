/*
 * Decides, inside a coroutine, whether tapping a community post's author opens that author's
 * profile or shows a block message. It checks connectivity first, then the from screen name, then
 * compares the post's author id with the view model's userId and with the blocked and blockedBy
 * lists of communityUserProfile. Results leave only through side effects: the message and dialog
 * states, the offline flag, or navController.navigate.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

/**
 * The three MutableState fields are only written here, never read, so the calling UI must observe
 * them to show the message dialog or the offline notice.
 */
internal class CommunityPostScreenAltNavigation(private val context:Context,
                                                private val communityPost:CommunityPost,
                                                private val from:String,
                                                private val communityViewModel: CommunityViewModel,
                                                private val navController: NavHostController,
                                                private val message:MutableState<String>,
                                                private val communityMessageDialog:MutableState<Boolean>,
                                                private val noInternetConnection:MutableState<Boolean>,
):suspend kotlinx.coroutines.CoroutineScope.() -> Unit{
    /**
     * p1 is the receiver scope passed in by launch; the method never uses it.
     */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        if(DateUtil.isConnected(context)) {
            // This is an exact, case-sensitive match: when from equals "UserProfile", a connected
            // call ends with no state change and no navigation.
            if (from != "UserProfile")
            {
                // "GroupProfile" selects the group-scoped profile route; any other from value
                // falls to the plain profile route below.
                if (from == "GroupProfile")
                {
                    // A post by the current user does nothing, because neither branch has an else
                    // for the author's own id.
                    if (communityPost.post_userId != communityViewModel.userId) { // Navigate to the user profile of users other than me
                        // The blocked list is checked before blockedBy, so if the author is in
                        // both lists the "you blocked this person" message wins.
                        if (communityViewModel.communityUserProfile.value.blocked.any { it.block_userid == communityPost.post_userId }) // If you have blocked this  person then Show message You have blocked this person
                        {
                            val mm = context.resources.getString(R.string.you_are_blocked_this_person)
                            message.value = mm
                            communityMessageDialog.value = true
                        } else // If you are blocked by this person then show a message
                        {
                            if (communityViewModel.communityUserProfile.value.blockedBy.any { it.blockBy_userid == communityPost.post_userId }) {
                                val mm =
                                    context.resources.getString(R.string.you_are_blocked_by_this_person)
                                message.value = mm
                                communityMessageDialog.value = true
                            } else {

                                // Placeholders are filled by plain string replacement: with
                                // group_id "g1" and post_userId "u7", every "{GroupId}" becomes
                                // "g1" and every "{UserId}" becomes "u7"; an absent placeholder
                                // leaves the route unchanged.
                                navController.navigate(
                                    Screen.CommunityUserProfileGroupPost.route.replace("{GroupId}",communityPost.group_id).replace("{UserId}",
                                        communityPost.post_userId
                                    )
                                )
                            }
                        }
                    }
                }
                else
                {
                    // The same two-step block check as the group branch, but success navigates to
                    // CommunityUserProfile, which takes only the user id.
                    if (communityPost.post_userId != communityViewModel.userId) { // Navigate to the user profile of users other than me
                        if (communityViewModel.communityUserProfile.value.blocked.any { it.block_userid == communityPost.post_userId }) // If you have blocked this  person then Show message You have blocked this person
                        {
                            val mm = context.resources.getString(R.string.you_are_blocked_this_person)
                            message.value = mm
                            communityMessageDialog.value = true
                        } else // If you are blocked by this person then show a message
                        {
                            if (communityViewModel.communityUserProfile.value.blockedBy.any { it.blockBy_userid == communityPost.post_userId }) {
                                val mm =
                                    context.resources.getString(R.string.you_are_blocked_by_this_person)
                                message.value = mm
                                communityMessageDialog.value = true
                            } else {

                                navController.navigate(
                                    Screen.CommunityUserProfile.route.replace("{UserId}",
                                        communityPost.post_userId
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Being offline takes precedence: from, the author id and the block lists are not
            // consulted at all.
            noInternetConnection.value = true
        }
    }
}
