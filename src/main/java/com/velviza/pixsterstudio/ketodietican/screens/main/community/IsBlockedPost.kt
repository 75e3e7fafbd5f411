/*
 * A predicate for removeIf that is true when a post's author id equals block_userid of the blocked
 * entry at index. The index points into the profile's blocked list, not the feed.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class IsBlockedPost(private val communityViewModel: CommunityViewModel,private val index:Int):(CommunityPost)->Boolean {
    override fun invoke(it: CommunityPost): Boolean {
        return it.post_userId == (communityViewModel.communityUserProfile.value as CommunityUserProfile).blocked[index].block_userid
    }
}
