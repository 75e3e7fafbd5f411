/*
 * Declares reading, liking and bookmarking of articles, with each call naming its section
 * collection. getBlogs pages with a Long limit and an Int startAfter.
 */
package com.velviza.pixsterstudio.ketodietican.data.source

import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow

/** The insight articles, kept in the Firestore collections Knowit_section1 to Knowit_section9. */
interface KnowItInterface {
    suspend fun addBlogs(knowItData: KnowItData)
    suspend fun getBlogs(collectionName: String, limit: Long, startAfter: Int): Resource<QuerySnapshot>
    suspend fun bookmarkList(collectionName: String, userId: String): QuerySnapshot?
    suspend fun likeBlog(collectionName: String, documentName: String, userId: String, contains: Boolean)
    suspend fun bookmarkBlog(collectionName: String, documentName: String, userId: String, contains: Boolean)
    /**
     * The only non-suspend member; it returns a Flow whose KnowItData may be null.
     */
    fun getSingleBlog(collectionName: String, documentName: String): Flow<KnowItData?>
}
