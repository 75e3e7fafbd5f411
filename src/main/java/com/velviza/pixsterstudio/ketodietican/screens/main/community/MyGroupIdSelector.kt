/*
 * Maps a row position to the group_id of the entry at that position in cmSearchScreen's
 * myGroupList, and throws if the index is out of range.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class MyGroupIdSelector(private val cmSearchScreen: CommunityViewModel) :
    Function1<Int, String> {
    override operator fun invoke(index: Int): String = cmSearchScreen.myGroupList.get(index).group_id
}
