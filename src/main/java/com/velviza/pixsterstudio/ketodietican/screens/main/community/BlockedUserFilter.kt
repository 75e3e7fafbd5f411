/*
 * Predicate that is true for a post whose author id post_userId equals the blocked record's
 * block_userid.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class BlockedUserFilter(
    private val blocked: CommunityBlocked,
) : (CommunityPost) -> Boolean {
    /**
     * The comparison uses Kotlin ==, so ids match by content.
     */
    override fun invoke(post: CommunityPost): Boolean = post.post_userId == blocked.block_userid
}
