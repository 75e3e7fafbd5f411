/*
 * Handles a tap on a community list entry once the device is online. The type string picks a
 * branch, and each branch either navigates to a profile route or raises a dialog through the
 * MutableState arguments. The four user-list types and "Members" share one check: skip the
 * viewer's own id, then refuse when the target is in the viewer's blocked list or blockedBy list,
 * putting a string resource into message and setting communityMessageDialog. Group types open the
 * group profile, but a private group sets privetGroupDialog instead, unless under "User Profile
 * Groups" it is already in userJoinedGroupId. With no connection only noInternetConnection is set.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

/**
 * Results go out only through navController and the MutableState arguments. A type that matches no
 * branch changes none of them. groupId and isPrivet are used by the group branches, userId by the
 * user branches, and "Members" uses both ids.
 */
internal suspend fun CommunitySearchItemNavigate(
    context: Context,
    type: String,
    navController: NavHostController,
    groupId: String,
    isPrivet: Boolean,
    communityViewModel: CommunityViewModel,
    userId: String,
    privetGroupDialog: MutableState<Boolean>,
    message: MutableState<String>,
    communityMessageDialog: MutableState<Boolean>,
    noInternetConnection: MutableState<Boolean>
) {
    // The connection check comes before any branch, so an offline tap never navigates or shows a
    // block message.
    if (DateUtil.isConnected(context)) {
        when (type) {
            "My Following" -> {
                // Tapping the viewer's own entry does nothing, because no inner step runs when the
                // ids are equal. A null viewer id differs from any userId and so passes this
                // check.
                if (communityViewModel.userId != userId) {
                    // A match on block_userid in the viewer profile's blocked list takes the outer
                    // else, which uses the you_are_blocked_this_person text.
                    if (!communityViewModel.communityUserProfile.value.blocked.any { item -> item.block_userid == userId }) {
                        // This runs only after the blocked check, so when the id is in both lists
                        // the blocked-list message is the one shown.
                        if (!communityViewModel.communityUserProfile.value.blockedBy.any { item -> item.blockBy_userid == userId }) {
                            // The route comes from replacing the {UserId} placeholder, so userId
                            // "42" puts 42 where {UserId} stood in the pattern.
                            navController.navigate(
                                route = Screen.CommunityUserProfile.route.replace(
                                    oldValue = "{UserId}", newValue = userId
                                )
                            )
                        } else {
                            // The message and dialog flag are always set as a pair, so the dialog
                            // has text for the case that stopped navigation.
                            message.value = context.resources.getString(R.string.you_are_blocked_by_this_person)
                            communityMessageDialog.value = true
                        }
                    } else {
                        message.value = context.resources.getString(R.string.you_are_blocked_this_person)
                        communityMessageDialog.value = true
                    }
                }
            }

            "My Followers" -> {
                // Same checks, messages and route as "My Following"; only the type label differs.
                if (communityViewModel.userId != userId) {
                    if (!communityViewModel.communityUserProfile.value.blocked.any { item -> item.block_userid == userId }) {
                        if (!communityViewModel.communityUserProfile.value.blockedBy.any { item -> item.blockBy_userid == userId }) {
                            navController.navigate(
                                route = Screen.CommunityUserProfile.route.replace(
                                    oldValue = "{UserId}", newValue = userId
                                )
                            )
                        } else {
                            message.value = context.resources.getString(R.string.you_are_blocked_by_this_person)
                            communityMessageDialog.value = true
                        }
                    } else {
                        message.value = context.resources.getString(R.string.you_are_blocked_this_person)
                        communityMessageDialog.value = true
                    }
                }
            }

            "User Profile Following" -> {
                // Same checks, messages and route as "My Following".
                if (communityViewModel.userId != userId) {
                    if (!communityViewModel.communityUserProfile.value.blocked.any { item -> item.block_userid == userId }) {
                        if (!communityViewModel.communityUserProfile.value.blockedBy.any { item -> item.blockBy_userid == userId }) {
                            navController.navigate(
                                route = Screen.CommunityUserProfile.route.replace(
                                    oldValue = "{UserId}", newValue = userId
                                )
                            )
                        } else {
                            message.value = context.resources.getString(R.string.you_are_blocked_by_this_person)
                            communityMessageDialog.value = true
                        }
                    } else {
                        message.value = context.resources.getString(R.string.you_are_blocked_this_person)
                        communityMessageDialog.value = true
                    }
                }
            }

            "User Profile Followers" -> {
                // Same checks, messages and route as "My Following".
                if (communityViewModel.userId != userId) {
                    if (!communityViewModel.communityUserProfile.value.blocked.any { item -> item.block_userid == userId }) {
                        if (!communityViewModel.communityUserProfile.value.blockedBy.any { item -> item.blockBy_userid == userId }) {
                            navController.navigate(
                                route = Screen.CommunityUserProfile.route.replace(
                                    oldValue = "{UserId}", newValue = userId
                                )
                            )
                        } else {
                            message.value = context.resources.getString(R.string.you_are_blocked_by_this_person)
                            communityMessageDialog.value = true
                        }
                    } else {
                        message.value = context.resources.getString(R.string.you_are_blocked_this_person)
                        communityMessageDialog.value = true
                    }
                }
            }

            "My Group" -> {
                // The user's own groups open the group profile with no private or membership
                // check.
                navController.navigate(
                    Screen.CommunityGroupProfile.route.replace(
                        oldValue = "{GroupId}", newValue = groupId
                    )
                )
            }

            "Suggested Group" -> {
                // Only isPrivet decides here and membership is not consulted, so a private
                // suggested group always shows the dialog.
                if (isPrivet) {
                    privetGroupDialog.value = true
                } else {

                    navController.navigate(
                        Screen.CommunityGroupProfile.route.replace(
                            oldValue = "{GroupId}", newValue = groupId
                        )
                    )

                }
            }

            "Members" -> {
                // Uses the same own-id and block checks as the user lists, but the route carries
                // both the group and the user id.
                if (communityViewModel.userId != userId) {
                    if (!communityViewModel.communityUserProfile.value.blocked.any { item -> item.block_userid == userId }) {
                        if (!communityViewModel.communityUserProfile.value.blockedBy.any { item -> item.blockBy_userid == userId }) {
                            // Both placeholders are replaced in turn. With groupId "g1" and userId
                            // "u2", {GroupId} becomes g1 and then {UserId} becomes u2 in the
                            // CommunityUserProfileGroupPost pattern.
                            navController.navigate(
                                Screen.CommunityUserProfileGroupPost.route.replace(
                                    oldValue = "{GroupId}", newValue = groupId
                                )
                                    .replace(oldValue = "{UserId}", newValue = userId)
                            )
                        } else {
                            message.value = context.resources.getString(R.string.you_are_blocked_by_this_person)
                            communityMessageDialog.value = true
                        }
                    } else {
                        message.value = context.resources.getString(R.string.you_are_blocked_this_person)
                        communityMessageDialog.value = true
                    }
                }
            }

            "User Profile Groups" -> {
                // A group listed in userJoinedGroupId opens directly even when private. Only
                // groups that are not joined reach the isPrivet check.
                if (communityViewModel.userJoinedGroupId.contains(groupId)) {
                    navController.navigate(
                        Screen.CommunityGroupProfile.route.replace(
                            oldValue = "{GroupId}", newValue = groupId
                        )
                    )
                } else {
                    if (isPrivet) {
                        privetGroupDialog.value = true
                    } else {
                        navController.navigate(
                            Screen.CommunityGroupProfile.route.replace(
                                oldValue = "{GroupId}", newValue = groupId
                            )
                        )
                    }
                }
            }
        }
    } else {
        // When offline, only this flag is set, and message and the other dialog flags are left as
        // they were.
        noInternetConnection.value = true
    }
}
