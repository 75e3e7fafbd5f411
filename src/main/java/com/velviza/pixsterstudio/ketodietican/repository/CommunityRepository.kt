/*
 * Uploads a scaled profile bitmap to Firebase Storage and reads and writes community data in
 * Firestore. The download URL from the upload is meant to be stored in the user's document, either
 * through createUserProfile or through updateUserProfile. Apart from the day count, every
 * Firestore path lies under CommunityData/CommunityData. Failures never propagate: they become an
 * empty string, Resource.Failure, a default object or an empty list.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.graphics.Bitmap
import android.util.Log
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityHashTag
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.io.ByteArrayOutputStream
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

// Firestore and Storage calls for community user profiles, suggested groups,
// hashtags and the community day count.
class CommunityRepository @Inject constructor(
    private val firebaseFireStore: FirebaseFirestore,
    private val firebaseStorage: FirebaseStorage
) : CommunityInterface {

    /**
     * Returns the download URL of the uploaded JPEG, or an empty string if scaling, upload or URL
     * lookup throws.
     */
    override suspend fun addUserProfileInStorage(bitmap: Bitmap, userId: String): String {

        try {
            val maxSize = 500
            var height: Int = bitmap.height
            var width: Int = bitmap.width
            // Fit the height first, then the width, into maxSize keeping the aspect ratio
            if (height > maxSize) {
                // Integer division truncates. For a 1000x800 bitmap (width x height), the height
                // step gives 625x500 and the width step then gives 500x400.
                width = width * maxSize / height
                height = maxSize
            }
            if (width > maxSize) {
                height = height * maxSize / width
                width = maxSize
            }
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val baos = ByteArrayOutputStream()
            // Uses quality 70 into an in-memory buffer. The fixed per-user path means each upload
            // replaces the user's previous image.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val storageRef =
                firebaseStorage.reference.child("images/profile/profile_" + userId)
            val uploadTask = storageRef.putBytes(baos.toByteArray()).await()
            // Reads the URL from the reference the upload just wrote, so it points at this image.
            val downloadUrl = uploadTask.storage.downloadUrl.await()

            return downloadUrl.toString()
        } catch (e: Exception) {
            return ""
        }
    }

    override suspend fun createUserProfile(
        communityUserProfile: CommunityUserProfile,
        userId: String
    ): Resource<Void?> {
        return try {
            // The creation time comes from the device clock, not from the server.
            val date = Timestamp(Date())
            val userProfile: MutableMap<String, Any?> = HashMap()
            userProfile["user_name"] = communityUserProfile.user_name
            userProfile["user_creation_datetime"] = date
            userProfile["user_about"] = communityUserProfile.user_about
            userProfile["user_profile_image_url"] = communityUserProfile.user_profile_image_url
            userProfile["user_langugae"] = ""
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId)
                .set(userProfile).await()
            Resource.Success(result)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun updateUserProfile(userProfile: String, userId: String): Resource<Void?> {
        return try {
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId)
                .update("user_profile_image_url", userProfile).await()
            Resource.Success(result)
        } catch (e: java.lang.Exception) {
            Resource.Failure(e)
        }
    }

    override suspend fun getUserProfile(userId: String): CommunityUserProfile? {
        return try {
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId).get().await()
            // toObject gives null for a missing document, while errors give an empty profile, so
            // callers can tell the two cases apart.
            result.toObject(CommunityUserProfile::class.java)
        } catch (e: Exception) {
            CommunityUserProfile()
        }
    }

    override suspend fun suggestedGroupListForProfileSetup(groupId: List<String>): List<CommunityGroup> {
        return try {
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Group")
                .whereIn("group_id", groupId).get().await()
            // This list exists only for the log line; the return value converts the snapshot a
            // second time.
            val r = result.toObjects(CommunityGroup::class.java)
            Log.d("suggestedGroupListTAG", "saaass: $r")
            result.toObjects(CommunityGroup::class.java)
        } catch (e: Exception) {
            listOf()
        }
    }

    override suspend fun hashTag(): CommunityHashTag? {
        return try {
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Hashtag")
                .document("Newlist")
                .get().await()
            // A missing document yields null and an error yields a default hashtag object.
            result.toObject(CommunityHashTag::class.java)
        } catch (e: Exception) {
            CommunityHashTag()
        }
    }

    override suspend fun communityDayCount(communityViewModel: CommunityViewModel) {
        try {
            // The listener is not awaited, so this returns before the view model changes. The
            // outer try covers only starting the request and registering the listener.
            firebaseFireStore.collection("Tags").document("tags")
                .get().addOnCompleteListener { task ->
                    try {
                        if ((task.isSuccessful) && (task.result != null) && task.result.exists()) {
                            if (task.result.contains("communityDayCount") && task.result.get("communityDayCount") != null) {
                                // The value is cast as Long, which is how Firestore returns
                                // integers. A stored double or string would throw here and leave
                                // the count unchanged.
                                communityViewModel.communityDayCount.longValue =
                                    (task.result.get("communityDayCount") as Long)
                            }
                        }
                    } catch (e: Exception) {
                        // On failure the day count keeps its current value
                    }
                }
        } catch (e: Exception) {
            // On failure the day count keeps its current value
        }
    }
}
