/*
 * Fetches one batch of suggested groups for the search screen by taking up to ten ids from the end
 * of the pending filter list and removing them from it, then hands the batch on for filtering.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup

suspend fun CommunityViewModel.loadSuggestedGroupListForSearchScreen(
    joinedGroupIdFilter: MutableList<String>,
    userJoinedGroupId: List<String>,
    communityViewSearchScreen: CommunityViewModel
) {
    try {
        val result: List<CommunityGroup>
        if(joinedGroupIdFilter.isEmpty()){
            result =  communityInterface.suggestedGroup(listOf(), 0)
        }else{
            // With 13 pending ids, for example, the last ten are queried and removed, leaving
            // three for the next call.
            if(joinedGroupIdFilter.toList().size> 10){
                // Query with the last ten ids, then drop them from the pending filter
                result= communityInterface.suggestedGroup(
                    joinedGroupIdFilter.subList(joinedGroupIdFilter.size-10, joinedGroupIdFilter.size).toList(), 0
                )
                joinedGroupIdFilter.removeAll(joinedGroupIdFilter.subList(joinedGroupIdFilter.size-10, joinedGroupIdFilter.size))
            }else{
                result= communityInterface.suggestedGroup(joinedGroupIdFilter.toList(), 0)
                // An emptied filter makes the next call use the empty-filter query.
                joinedGroupIdFilter.clear()
            }
        }

    // Filtering is skipped only when the query returned nothing and the user has joined no groups.
    if (result.isNotEmpty()||userJoinedGroupId.isNotEmpty()){
        filterGroupForSuggestedGroupListForSearchScreen(
            result.toMutableList(), userJoinedGroupId, joinedGroupIdFilter,
            communityViewSearchScreen = communityViewSearchScreen
        )
    }
    }catch (e : Exception){
        // Errors are ignored
    }

}
