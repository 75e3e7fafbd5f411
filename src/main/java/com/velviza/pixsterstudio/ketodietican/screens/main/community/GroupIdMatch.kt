/*
 * Predicate true for posts whose group_id equals the given groupId, for filtering or finding
 * posts.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class GroupIdMatch(private val groupId: String) : Function1<CommunityPost, Boolean> {
    override fun invoke(it: CommunityPost): Boolean = (it.group_id == groupId)
}
