/*
 * Predicate that matches a CommunityPost whose post_id equals that of the changed document's post,
 * which is deserialized again on every call.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.google.firebase.firestore.DocumentChange

internal class GroupPostMatcher(private val data: DocumentChange) : (CommunityPost) -> Boolean{
    override fun invoke(post: CommunityPost): Boolean {
        return post.post_id==data.document.toObject(CommunityPost::class.java).post_id
    }

}
