/*
 * Marks the home feed as refreshing, empties its post list, then reloads the home posts from the
 * start.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

suspend fun refreshHomePosts(communityViewModel: CommunityViewModel) {
    communityViewModel.isRefreshing.value = true
    communityViewModel.postListHome.clear()
    communityViewModel.apply { getPostForHome(this) }
}
