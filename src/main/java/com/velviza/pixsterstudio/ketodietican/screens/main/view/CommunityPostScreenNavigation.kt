/*
 * Runs the author-profile decision for a community post as a coroutine body;
 * CommunityPostScreenLaunch starts it through scope.launch. Offline devices only get the
 * noInternetConnection flag. Otherwise the from screen name picks between a group-scoped and a
 * plain profile route. The author must not be the current user, must not be in the user's blocked
 * list and must not be in the blockedBy list before navigation happens.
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
 * The MutableState fields are outputs only: message gets a localized string and
 * communityMessageDialog is set to true together, and noInternetConnection is set to true when
 * offline.
 */
class CommunityPostScreenNavigation(
   private val context:Context,
   private val communityPost:CommunityPost,
   private val from:String,
   private val communityViewModel: CommunityViewModel,
   private val navController:NavHostController,
   private val message:MutableState<String>,
   private val communityMessageDialog:MutableState<Boolean>,
   private val noInternetConnection:MutableState<Boolean>,
):suspend kotlinx.coroutines.CoroutineScope.() -> Unit{
    /**
     * The receiver p1 supplied by launch is ignored; every outcome is a side effect on the states
     * or the nav controller.
     */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        if(DateUtil.isConnected(context)) {
            // An exact match on "UserProfile" makes a connected call a no-op.
            if (from != "UserProfile")
            {
                if (from == "GroupProfile")
                {
                    // An equal author id and userId skip everything, so tapping one's own post
                    // shows nothing.
                    if (communityPost.post_userId != communityViewModel.userId) { // Navigate to the user profile of users other than me
                        // The blocked check runs first; an author present in both lists yields
                        // only the "you are blocked this person" string.
                        if (communityViewModel.communityUserProfile.value.blocked.any { it.block_userid == communityPost.post_userId }) // If you have blocked this  person then Show message You have blocked this person
                        {
                            val mm = context.resources.getString(R.string.you_are_blocked_this_person)
                            message.value = mm
                            communityMessageDialog.value = true
                        } else // If you are blocked by this person then show a message
                        {
                            // Reached only when the author is not in blocked; a match on
                            // blockBy_userid shows the "blocked by" string instead of navigating.
                            if (communityViewModel.communityUserProfile.value.blockedBy.any { it.blockBy_userid == communityPost.post_userId }) {
                                val mm =
                                    context.resources.getString(R.string.you_are_blocked_by_this_person)
                                message.value = mm
                                communityMessageDialog.value = true
                            } else {

                                // The group route gets group_id and post_userId by string
                                // replacement of "{GroupId}" then "{UserId}"; for example, group
                                // "g1" and user "u7" turn both placeholders into those ids.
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
                    // Any from value other than "UserProfile" or "GroupProfile" lands here and
                    // uses the same block checks.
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

                                // Only "{UserId}" is replaced, so this route carries no group id.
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
            // No other state is touched when offline, so a previous message value stays as it was.
            noInternetConnection.value = true
        }
    }

}
