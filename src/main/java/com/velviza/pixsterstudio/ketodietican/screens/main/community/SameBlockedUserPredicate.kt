/*
 * A function object that matches posts written by the blocked user, by comparing the post's author
 * id with the block's user id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class SameBlockedUserPredicate(private val blocked: CommunityBlocked) :
    (CommunityPost) -> Boolean {
    override fun invoke(post: CommunityPost): Boolean = post.post_userId == blocked.block_userid
}
