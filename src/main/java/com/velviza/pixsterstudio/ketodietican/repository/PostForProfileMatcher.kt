/*
 * Predicate that matches a CommunityPost by post_id against the changed document's post, which is
 * deserialized anew on each invocation.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.google.firebase.firestore.DocumentChange

internal class PostForProfileMatcher(private val dc: DocumentChange) : (CommunityPost) -> Boolean {
    override fun invoke(post: CommunityPost): Boolean {
        return post.post_id==dc.document.toObject(CommunityPost::class.java).post_id
    }

}
