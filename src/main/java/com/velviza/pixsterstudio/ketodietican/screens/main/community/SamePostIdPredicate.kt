/*
 * A function object that matches a post whose post_id equals the given id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class SamePostIdPredicate(private val postId: String) : (CommunityPost) -> Boolean {
    override fun invoke(post: CommunityPost): Boolean = post.post_id == postId

}
