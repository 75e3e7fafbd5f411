/*
 * Predicate true for posts written by the blocked user, comparing post_userId with block_userid;
 * used to pick out that user's posts.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class PostUserMatch(private val blocked: CommunityBlocked) : Function1<CommunityPost, Boolean> {
    override fun invoke(it: CommunityPost): Boolean = it.post_userId == blocked.block_userid
}
