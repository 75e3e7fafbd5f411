/*
 * Maps a list index to the group_id of that entry in myGroupList, giving each group a value that
 * stays tied to it rather than to its position.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class MyGroupKey(private val communityViewModel: CommunityViewModel) : Function1<Int, Any> {
    operator override fun invoke(index: Int): Any {
        return (communityViewModel.myGroupList.get(index =index) as CommunityGroup).group_id
    }
}
