package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

// Key of a profile post item in the list: the post's id
class CommunityProfileItemKey(
    private val communityViewModel: CommunityViewModel
) : Function1<Int, Any> {

    /**
     * Copies postListProfile and takes the post_id at index; an index outside the list throws, so
     * the list must be the one given to the lazy list.
     */
    override fun invoke(index: Int): Any {
        // Two posts with the same post_id would give two items the same key.
        return communityViewModel.postListProfile.toList()[index].post_id
    }
}
