/*
 * Predicate true for the post whose post_id equals postId, for finding or removing one post.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class PostIdMatch(private val postId: String) : Function1<CommunityPost, Boolean> {
    override fun invoke(it: CommunityPost): Boolean = (it.post_id == postId)
}
