/*
 * Reads and writes the community feed in Firebase: post images are shrunk, compressed to JPEG and
 * uploaded to Cloud Storage, and post lists are queried from the Firestore collection
 * CommunityData/CommunityData/Post. Each image method returns the download URL of the file it
 * stored, and the profile methods return the URL of an existing file. Every method catches its own
 * exceptions, so callers get an empty string or an empty list instead of an error. Later feed
 * pages are fetched by re-reading the last shown post and continuing after it, with results handed
 * to a listener built for the CommunityViewModel.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.graphics.Bitmap
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await
import java.io.ByteArrayOutputStream
import java.util.Date

class CommunityRepository(private val firebaseFireStore: FirebaseFirestore,
                          private val firebaseStorage: FirebaseStorage) : CommunityInterface {








    /**
     * Scales the bitmap so neither side exceeds MAX_SIZE while keeping its aspect ratio, then
     * uploads it at images/post/{postId}, so a second upload for the same post replaces the first.
     */
    override suspend fun addImageInStorage(postId: String, bitmap: Bitmap): String {
        return try {
            var width = bitmap.width
            var height = bitmap.height
            val MAX_SIZE = 1200
            // Height is capped first and width is checked afterwards, because a wide image can
            // still be too wide after the first cap. For example, 3000x2000 becomes 1800x1200 and
            // then 1200x800; integer division truncates any fraction.
            when {
                height > MAX_SIZE -> {
                    width = (MAX_SIZE * width) / height
                    height = MAX_SIZE
                }
            }
            when {
                width > MAX_SIZE -> {
                    height = (MAX_SIZE * height) / width
                    width = MAX_SIZE
                }
            }
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val baos = ByteArrayOutputStream()
            // JPEG quality 70 trades detail for a smaller upload; the compressed bytes are
            // collected in memory before sending.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/post/$postId")

            // The URL is requested from the reference of the finished upload, so it exists only
            // once the bytes are stored.
            val uploadTask = profileImage.putBytes(baos.toByteArray()).await()
            uploadTask.storage.downloadUrl.await().toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Same resize and upload steps as addImageInStorage, but stored under the _b suffix so it sits
     * beside the main post image for the same postId.
     */
    override suspend fun addBeforeImageInStorage(postId: String, bitmap: Bitmap): String {
        return try {
            var width = bitmap.width
            var height = bitmap.height
            val MAX_SIZE = 1200
            when {
                height > MAX_SIZE -> {
                    width = (MAX_SIZE * width) / height
                    height = MAX_SIZE
                }
            }
            when {
                width > MAX_SIZE -> {
                    height = (MAX_SIZE * height) / width
                    width = MAX_SIZE
                }
            }
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val baos = ByteArrayOutputStream()
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/post/${postId}_b")

            val uploadTask = profileImage.putBytes(baos.toByteArray()).await()
            uploadTask.storage.downloadUrl.await().toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Same steps again, with the _a suffix, so a post can keep its main, _b and _a images without
     * overwriting one another.
     */
    override suspend fun addAfterImageInStorage(postId: String, bitmap: Bitmap): String {
        return try {
            var width = bitmap.width
            var height = bitmap.height
            val MAX_SIZE = 1200
            when {
                height > MAX_SIZE -> {
                    width = (MAX_SIZE * width) / height
                    height = MAX_SIZE
                }
            }
            when {
                width > MAX_SIZE -> {
                    height = (MAX_SIZE * height) / width
                    width = MAX_SIZE
                }
            }
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val baos = ByteArrayOutputStream()
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/post/${postId}_a")

            val uploadTask = profileImage.putBytes(baos.toByteArray()).await()
            uploadTask.storage.downloadUrl.await().toString()
        } catch (e: Exception) {
            ""
        }
    }

    override suspend fun getPostForHome(date: Date,limit:Long): List<CommunityPost> {
        return try {
            // Only posts whose lastInterActionDate is later than date are returned, newest
            // interaction first; ties are broken by creation date and then by enagagementScore,
            // and at most limit posts are read.
            val query = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .whereGreaterThan("lastInterActionDate", date)
                .orderBy("lastInterActionDate", Query.Direction.DESCENDING)
                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                .orderBy("enagagementScore", Query.Direction.DESCENDING)
                .limit(limit)
                .get()
                .await()
            // Each document is mapped to CommunityPost by its field names.
            query.toObjects(CommunityPost::class.java)
        } catch (e: Exception) {
            listOf<CommunityPost>()
        }
    }

    /**
     * Continues the feed after postId with the same filter and ordering as getPostForHome. It
     * returns once the first read has been started and delivers no result itself; the next page
     * goes only to the listener made for communityViewModel.
     */
    override suspend fun getPostWithPaginationHome(
        date: Date,
        limit: Long,
        postId: String,
        communityViewModel: CommunityViewModel,
    ) {
        try {
            // The cursor post is read first because startAfter needs its snapshot to know the
            // ordered field values to resume from. If that post no longer exists, no page is
            // requested.
            val query = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .document(postId)
                .get()
                .addOnSuccessListener { documentSnapshot ->
                    if (documentSnapshot.exists()) {
                        try {
                            // The ordering must match getPostForHome exactly, or the cursor would
                            // skip or repeat posts between pages.
                            val command = firebaseFireStore
                                .collection("CommunityData")
                                .document("CommunityData")
                                .collection("Post")
                                .whereGreaterThan("lastInterActionDate", date)
                                .orderBy("lastInterActionDate", Query.Direction.DESCENDING)
                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                .orderBy("enagagementScore", Query.Direction.DESCENDING)
                                .startAfter(documentSnapshot)
                                .limit(limit)
                                .get()
                            val callback = getPostWithPaginationHomeListener(communityViewModel)
                            command.addOnSuccessListener(callback)
                        } catch (e: Exception) {
                        }
                    }
                }
        } catch (e: Exception) {
        }
    }





    /**
     * Looks up the download URL of an already uploaded profile picture at
     * images/profile/profile_{postUserId}; if the file is missing, the failed lookup yields an
     * empty string.
     */
    override suspend fun getUserProfileFromStorage(postUserId: String): String {
        return try {
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/profile/profile_$postUserId")

            profileImage.downloadUrl.await().toString()

        } catch (e: Exception) {
            ""
        }
    }



    /**
     * Same lookup for a group picture stored at images/Group/{groupId}.
     */
    override suspend fun getGroupProfileFromStorage(groupId: String): String {
        return try {
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/Group/${groupId}")

            profileImage.downloadUrl.await().toString()

        } catch (e: Exception) {
            ""
        }
    }

}
