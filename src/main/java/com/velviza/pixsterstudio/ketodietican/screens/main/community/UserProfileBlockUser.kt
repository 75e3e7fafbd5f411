/*
 * Click handler that blocks the author of the post at index in userProfileViewModel's list. It
 * sends blockUser with the author's id and name and the current user's id and name. It then adds
 * the block to the local blocked list, navigates back and clears userProfileViewModel's data.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

internal class UserProfileBlockUser(
    private val communityViewModel: CommunityViewModel,
    private val userProfileViewModel: CommunityViewModel,
    private val index: Int,
    private val navController: NavHostController,
):()->Unit{
    override fun invoke() {
        // One timestamp goes to both the remote call and the local entry, so both record the same
        // moment.
        val timeStamp= Timestamp(Date())
        // With a null userId nothing runs, including the navigation.
        communityViewModel.userId?.let {userId->
            communityViewModel.blockUser(
                timeStamp,
                userProfileViewModel.postListUserProfile.toList()[index].post_userId,
                
                userProfileViewModel.postListUserProfile.toList()[index].post_userName,
                userId,
                
                communityViewModel.communityUserProfile.value.user_name
            )
            communityViewModel.communityUserProfile.value.blocked.add(
                CommunityBlocked(
                    timeStamp,
                    userProfileViewModel.postListUserProfile.toList()[index].post_userName,
                    userProfileViewModel.postListUserProfile.toList()[index].post_userId,
                )
            )
            DateUtil.GoBack(navController)
            // clearData runs only after every lookup of postListUserProfile above, since those
            // lookups need the list intact.
            userProfileViewModel.clearData()
        }
    }
}
