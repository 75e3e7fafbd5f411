/*
 * Blocks the author of the post at `index` in `cmUserProfile.postListUserProfile`. It records the
 * block through `communityViewModel.blockUser`, adds a matching CommunityBlocked entry to the
 * logged-in profile's blocked list so local state agrees, then navigates back and clears
 * `cmUserProfile`. Nothing happens when `communityViewModel.userId` is null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

class BlockUserAction(
    private val communityViewModel: CommunityViewModel,
    private val cmUserProfile: CommunityViewModel,
    private val index: Int,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // One timestamp is shared by the block request and the local entry, so both carry the same
        // time.
        val timeStamp = Timestamp(Date())
        val loginId = communityViewModel.userId
        if (loginId != null) {
            communityViewModel.blockUser(
                timeStamp,
                cmUserProfile.postListUserProfile.toList()[index].post_userId, cmUserProfile.postListUserProfile.toList()[index].post_userName
                , loginId, communityViewModel.communityUserProfile.value.user_name
            )

            communityViewModel.communityUserProfile.value.blocked.add(
                CommunityBlocked(
                    timeStamp,
                    cmUserProfile.postListUserProfile.toList()[index].post_userName,
                    cmUserProfile.postListUserProfile.toList()[index].post_userId,
                )
            )

            DateUtil.GoBack(navController)
            // The post list is read by index above, so it is cleared only after every read and the
            // navigation have run.
            cmUserProfile.clearData()
        }
    }
}
