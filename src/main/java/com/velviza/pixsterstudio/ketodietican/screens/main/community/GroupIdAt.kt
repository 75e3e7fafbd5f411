/*
 * Maps a position to the group_id of that entry in cmSearchScreen.userGroupList, returned as Any?;
 * an index outside the list throws.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class GroupIdAt(
    private val cmSearchScreen: CommunityViewModel,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = cmSearchScreen.userGroupList[index].group_id
}
