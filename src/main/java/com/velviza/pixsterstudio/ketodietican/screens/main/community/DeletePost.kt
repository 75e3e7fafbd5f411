/*
 * Deletes the home-feed post at index remotely by its post_id, then removes it locally; the id is
 * read before removeAt shifts the list.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class DeletePost(private val communityViewModel: CommunityViewModel, private val index: Int):()->Unit{
    override fun invoke() {
        communityViewModel.deletePost(communityViewModel.postListHome.toList()[index].post_id,communityViewModel)
        communityViewModel.postListHome.removeAt(index)
    }
}
