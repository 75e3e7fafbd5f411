/*
 * Appends each fetched batch of joined groups to both myGroupList and myGroupListForSearch. Each
 * batch is taken from the end of the caller's id list, which is consumed as it goes.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Loads the joined groups in batches of at most 10 ids, continuing with the rest in a new call.
fun CommunityViewModel.loadMyGroupListForSearchScreen(
    viewModel: CommunityViewModel,
    myGroupUid: MutableList<String>,
) {
    viewModelScope.launch {
        try {
            // With 23 ids, the first call fetches indices 13 to 22, and the next fetches 3 to 12.
            // The last call fetches 0 to 2 and clears the list.
            val groupList = if (myGroupUid.toList().size > 10) {
                val list: List<String> =
                    myGroupUid.subList(myGroupUid.size - 10, myGroupUid.size).toList()
                // Ids are removed only after myGroup returns, so a failed fetch leaves them in
                // place and stops the recursion.
                val myGroupList = communityInterface.myGroup(list)
                myGroupUid.removeAll(myGroupUid.subList(myGroupUid.size - 10, myGroupUid.size))
                myGroupList
            } else {
                val list: List<String> = myGroupUid.toList()
                val myGroupList = communityInterface.myGroup(list)
                myGroupUid.clear()
                myGroupList
            }
            viewModel.myGroupList.addAll(groupList)
            viewModel.myGroupListForSearch.addAll(groupList)
            if (myGroupUid.isNotEmpty()) {
                loadMyGroupListForSearchScreen(viewModel, myGroupUid)
            }
        } catch (e: Exception) {
            // fetch failures are logged
            Log.e("CommunityViewModel", "Failed to load joined groups batch", e)
        }
    }
}
