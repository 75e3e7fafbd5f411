/*
 * Predicate that matches a list post to a Firestore document change by comparing post ids, so a
 * paged group post list can locate the changed post.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.google.firebase.firestore.DocumentChange

/**
 * Predicate for group post paginated data.
 */
class GroupPostPageMatcher(private val documentChange: DocumentChange) : (CommunityPost) -> Boolean {
    /**
     * The change's document is converted again on each call.
     */
    override fun invoke(post: CommunityPost): Boolean {
        return post.post_id == documentChange.document.toObject(CommunityPost::class.java).post_id
    }
}
