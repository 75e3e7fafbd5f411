/*
 * Reads and writes articles in Firestore. Articles are written under their own collection and
 * document name, read back page by page or one at a time as a live Flow, and filtered to a user's
 * bookmarks. Likes and bookmarks are toggled as array entries. Failed reads come back as
 * Resource.Failure or null, while the writes let exceptions reach the caller.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.data.source.KnowItInterface
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.snapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * Articles are paged by their numeric id, newest (highest) first: a page starts after the last id
 * of the page before. A user's like or bookmark is their uid in the article's Like_ids or
 * Bookmarks_id array.
 */
class KnowItInterfaceImpl @Inject constructor(private val firestore: FirebaseFirestore) : KnowItInterface {

    override suspend fun addBlogs(knowItData: KnowItData) {
        firestore.collection(knowItData.collectionName).document(knowItData.collectiondocName).set(knowItData).await()
    }

    /**
     * startAfter is compared with the descending id field, so each page holds ids below it. For
     * example, with ids 1 to 30 and a limit of 10, startAfter 31 returns ids 30 to 21. Then
     * startAfter 21 returns ids 20 to 11.
     */
    override suspend fun getBlogs(collectionName: String, limit: Long, startAfter: Int): Resource<QuerySnapshot> = try {
        Resource.Success(
            firestore.collection(collectionName).orderBy("id", Query.Direction.DESCENDING)
                .startAfter(startAfter).limit(limit).get().await()
        )
    } catch (e: Exception) {
        Resource.Failure(e)
    }

    override suspend fun bookmarkList(collectionName: String, userId: String): QuerySnapshot? = try {
        firestore.collection(collectionName).whereArrayContains("Bookmarks_id", userId).get().await()
    } catch (e: Exception) {
        null
    }

    /**
     * contains says whether the uid is already in Like_ids: true removes it and false adds it.
     * arrayUnion never adds a second copy, and arrayRemove of an absent uid changes nothing.
     */
    override suspend fun likeBlog(collectionName: String, documentName: String, userId: String, contains: Boolean) {
        firestore.collection(collectionName).document(documentName)
            .update("Like_ids", if (contains) FieldValue.arrayRemove(userId) else FieldValue.arrayUnion(userId)).await()
    }

    /**
     * Uses the same toggle as likeBlog, on the Bookmarks_id array that bookmarkList filters on.
     */
    override suspend fun bookmarkBlog(collectionName: String, documentName: String, userId: String, contains: Boolean) {
        firestore.collection(collectionName).document(documentName)
            .update("Bookmarks_id", if (contains) FieldValue.arrayRemove(userId) else FieldValue.arrayUnion(userId)).await()
    }

    /**
     * Emits on every change to the document. A missing document has null data, so the Flow emits
     * null.
     */
    override fun getSingleBlog(collectionName: String, documentName: String): Flow<KnowItData?> =
        firestore.collection(collectionName).document(documentName).snapshots().map { document ->
            document.data?.let { Other().knowItData(it) }
        }
}
