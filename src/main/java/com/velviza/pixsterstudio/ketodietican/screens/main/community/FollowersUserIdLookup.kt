/*
 * Maps a row position to the followers_userid of the entry at that position in cmSearchScreen's
 * followersList.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class FollowersUserIdLookup(
    private val cmSearchScreen: CommunityViewModel,
) : Function1<Int, String> {
    override operator fun invoke(index: Int): String = cmSearchScreen.followersList.get(index).followers_userid
}
