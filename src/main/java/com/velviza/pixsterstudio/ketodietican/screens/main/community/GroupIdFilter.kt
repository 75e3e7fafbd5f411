/*
 * Predicate that matches posts whose group_id equals the given groupId, compared by content with
 * Kotlin ==.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class GroupIdFilter(
    private val groupId: String,
) : (CommunityPost) -> Boolean {
    override fun invoke(post: CommunityPost): Boolean = post.group_id == groupId
}
