/*
 * Toggles whether a group post is one of the user's favourites, after checking that the user
 * belongs to the group and has a community profile. Membership is read from the user profile's
 * group list, and the post is taken by index from the group-profile view model's post list. The
 * local favs list is changed first, then the change is sent through favourite, and finally the
 * post is written into the shared post state. A non-member gets a message dialog instead, and a
 * user without a community profile gets the profile dialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class FavouriteOrJoinAction(
  communityViewModelParam: CommunityViewModel, contextParam: Context, groupProfileViewModelParam: CommunityViewModel,
  indexParam: Int, communityPostStateParam: MutableState<CommunityPost>,
  dialogProfileStateParam: MutableState<Boolean>, messageStateParam: MutableState<String>,
  communityMessageDialogStateParam: MutableState<Boolean>,
) : () -> Unit {
  private val communityViewModel = communityViewModelParam
  private val context = contextParam
  private val groupProfileViewModel = groupProfileViewModelParam
  private val index = indexParam
  private val communityPostState = communityPostStateParam
  private val dialogProfileState = dialogProfileStateParam
  private val messageState = messageStateParam
  private val communityMessageDialogState = communityMessageDialogStateParam
  override fun invoke() {
            // Only members whose join request succeeded may favourite posts of this group
            var isUserJoined = false
                (communityViewModel.communityUserProfile.value as CommunityUserProfile).groups.forEach {
                    // The loop never breaks, so every group is scanned; any single entry with the
                    // matching group_id and status "success" is enough, and duplicate entries
                    // change nothing.
                    if(it.group_id==(groupProfileViewModel.groupProfileInfo.value as CommunityGroup).group_id&&it.group_request_status=="success"){isUserJoined=true}
                }
                // The branches are ordered so that membership is checked first: a user who is not
                // a member sees the join message even when they have no community profile.
                if(isUserJoined) {
                    // The cast throws if communityUserAvailable holds null or a non-Boolean value.
                    if ((communityViewModel.communityUserAvailable.value as Boolean)) {
                        var userId = communityViewModel.userId
                        // With a null userId, nothing happens: no dialog appears and no state
                        // changes.
                        if (userId != null) {
                            val post_id = ((groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_id)
                            // The flag passed to favourite is true when the post was already a
                            // favourite. For example, favs = [p1] and post p1 gives: remove p1,
                            // then favourite(userId, p1, true); with favs = [] the result is: add
                            // p1, then favourite(userId, p1, false).
                            if (((communityViewModel.communityUserProfile.value as CommunityUserProfile).favs.contains(post_id))) {

                                (communityViewModel.communityUserProfile.value as CommunityUserProfile).favs.remove(
                                    (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_id
                                )
                                communityViewModel.favourite(
                                    userId,
                                    (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_id,
                                    true
                                )
                            } else {

                                (communityViewModel.communityUserProfile.value as CommunityUserProfile).favs.add(
                                    (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_id
                                )
                                communityViewModel.favourite(
                                    userId,
                                    (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_id,
                                    false
                                )
                            }
                            // The post is written back on both toggle paths, after the local favs
                            // list has already been changed.
                            communityPostState.value = (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost)
                        }
                    } else {
                        // This profile dialog is shown only to group members whose
                        // communityUserAvailable is false.
                        dialogProfileState.value = true
                    }
                }else{
                    // The text is set before the dialog flag is raised, so the dialog has its
                    // message when it opens; the cast throws if the context is not an Activity.
                    messageState.value = (context as Activity).resources.getString(R.string.join_the_group_to_know_more)
                    communityMessageDialogState.value = true
                }
            }
}
