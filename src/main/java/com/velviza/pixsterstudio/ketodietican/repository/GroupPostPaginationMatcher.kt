/*
 * Predicate that matches a CommunityPost by post_id against the post in a document change,
 * deserializing that document on each call.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.google.firebase.firestore.DocumentChange

internal class GroupPostPaginationMatcher(private val data: DocumentChange) : (CommunityPost) -> Boolean {
    override fun invoke(post: CommunityPost): Boolean {
        return post.post_id==data.document.toObject(CommunityPost::class.java).post_id
    }

}
