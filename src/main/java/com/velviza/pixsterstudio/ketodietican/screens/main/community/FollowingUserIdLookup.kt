/*
 * Maps a row position to the following_userid of the entry at that position in cmSearchScreen's
 * followingList.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class FollowingUserIdLookup(
    private val cmSearchScreen: CommunityViewModel,
) : Function1<Int, String> {
    override operator fun invoke(index: Int): String = cmSearchScreen.followingList.get(index).following_userid
}
