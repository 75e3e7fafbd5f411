/*
 * Returns the post_id of the post at a given position in postListHome; an index outside that list
 * throws.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class PostIdKey(private val communityViewModel: CommunityViewModel) :
    (Int) -> String {
    override fun invoke(index: Int): String {
        var conversion = communityViewModel.postListHome.toList()
        return conversion[index].post_id
    }
}
