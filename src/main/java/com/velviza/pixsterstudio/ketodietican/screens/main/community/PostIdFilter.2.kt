package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

/**
 * Predicate matching a post by exact, case-sensitive equality of post_id with the captured id.
 */
class PostIdFilter(private val postId: String) : (CommunityPost) -> Boolean {
    override fun invoke(it: CommunityPost): Boolean = it.post_id == postId

}
