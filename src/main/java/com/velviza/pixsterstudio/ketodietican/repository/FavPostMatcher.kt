/*
 * Predicate that matches a CommunityPost whose post_id equals that of the post in the given
 * document change, deserialized on each call.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.google.firebase.firestore.DocumentChange

internal class FavPostMatcher(private val dc: DocumentChange) : (CommunityPost) -> Boolean {
    override fun invoke(post: CommunityPost): Boolean {
        return post.post_id==dc.document.toObject(CommunityPost::class.java).post_id
    }

}
