/*
 * Maps a list index to the group_id of the suggested group at that position.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class SuggestedGroupKey(
    private val CMSearchScreen: CommunityViewModel,
    ) : (Int) -> Any {
    /**
     * Indexes suggestedGroupList directly; out-of-range indexes throw.
     */
    override fun invoke(index: Int): Any = CMSearchScreen.suggestedGroupList.get(index).group_id
}
