/*
 * Blocks the author of the home-feed post at index. It sends the block through the view model,
 * records it in the loaded profile's blocked list, and then strips from postListHome every post
 * whose author is in that list. The post is read by index before any removal, so the request and
 * the local entry both name the same author.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

class BlockUser(private val communityViewModel: CommunityViewModel, private val index: Int):()->Unit {
    override fun invoke() {
        // One timestamp is shared by the block request and the local blocked entry, so both carry
        // the same time.
        val timeStamp =  Timestamp(Date())
        communityViewModel.userId?.let {userId ->
            communityViewModel.blockUser(timeStamp,communityViewModel.postListHome.toList()[index].post_userId,
                communityViewModel.postListHome.toList()[index].post_userName,
                userId,
                (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_name
            )
            (communityViewModel.communityUserProfile.value as CommunityUserProfile).blocked.add(
                CommunityBlocked(timeStamp, communityViewModel.postListHome.toList()[index].post_userName,
                    communityViewModel.postListHome.toList()[index].post_userId)
            )
            // Drop every post written by any blocked user
            with(communityViewModel){
                for(i in 0 until (communityViewModel.communityUserProfile.value as CommunityUserProfile).blocked.size){
                    with(
                        communityViewModel.postListHome
                    ){
                        removeIf(IsBlockedPost(communityViewModel,i))
                    }
                }
            }
        }
    }
}
