/*
 * Returns, for one index, the followers_userid of that followersList entry, which is the same
 * value FollowersUserIdLookup gives.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class FollowersUserIdSelector(
    private val cmSearchScreen: CommunityViewModel,
) : Function1<Int, String> {
    override operator fun invoke(index: Int): String = cmSearchScreen.followersList.get(index).followers_userid
}
