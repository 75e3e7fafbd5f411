/*
 * Acts as an (Int) -> String function that returns the group_id of the suggested group at an
 * index.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class SuggestedGroupIdLookup(
    private val communityViewModel: CommunityViewModel
) : kotlin.Function1<kotlin.Int, kotlin.String> {

    operator override fun invoke(index: kotlin.Int) =
        communityViewModel.suggestedGroupList[index].group_id
}
