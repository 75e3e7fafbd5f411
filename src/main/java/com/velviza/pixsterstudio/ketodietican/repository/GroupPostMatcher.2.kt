package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.google.firebase.firestore.DocumentChange

/**
 * Predicate for group post updates.
 */
class GroupPostMatcher(private val documentChange: DocumentChange) : (CommunityPost) -> Boolean {
    /**
     * The post matches when its post_id equals the post_id decoded from the changed group
     * document.
     */
    override fun invoke(post: CommunityPost): Boolean {
        return post.post_id == documentChange.document.toObject(CommunityPost::class.java).post_id
    }
}
