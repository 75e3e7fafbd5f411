/*
 * Returns, for one index, the following_userid of that followingList entry, which is the same
 * value FollowingUserIdLookup gives.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class FollowingUserIdSelector(
    private val cmSearchScreen: CommunityViewModel,
) : Function1<Int, String> {
    override operator fun invoke(index: Int): String = cmSearchScreen.followingList.get(index).following_userid
}
