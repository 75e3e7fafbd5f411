/*
 * Predicate that matches posts whose post_id equals postId, compared by string content with Kotlin
 * ==.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class PostIdFilter(
    private val postId: String,
) : (CommunityPost) -> Boolean {
    override fun invoke(post: CommunityPost): Boolean = post.post_id == postId
}
