/*
 * Predicate that accepts a CommunityPost only when its post_id equals the stored id, compared with
 * ==.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class PostIdMatcher(private val postId: String) : (CommunityPost) -> Boolean {
    override fun invoke(it: CommunityPost): Boolean {
        return it.post_id == postId
    }
}
