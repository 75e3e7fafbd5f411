package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Key provider for list items: returns the post_id at an index of postListUserProfile.
 */
class PostIdAtIndex(private val profileViewModel: CommunityViewModel) : (Int) -> Any? {
    /**
     * Throws on an out-of-range index or when the element is not a CommunityPost.
     */
    override fun invoke(index: Int): Any? =
        (profileViewModel.postListUserProfile.toList()[index] as CommunityPost).post_id

}
