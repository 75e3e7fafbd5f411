/*
 * Reads one user's tracked activity and food documents for a given date from Firestore, wrapping
 * each query result in Resource.Success or, when anything throws, Resource.Failure. Each method
 * walks the User/{uid} path to a subcollection, filters on "date" and suspends on await until the
 * query finishes. The two activity reads differ only in subcollection name.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.source.SummaryInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

class SummaryRepository @Inject constructor(
    private val firestore: FirebaseFirestore
) : SummaryInterface {
    override suspend fun getActivityDataAndroid(userUid: String?,date: Timestamp?): Resource<QuerySnapshot> {
        return try {
            // The userUid!! inside this chain sits within try, so a null uid comes back as
            // Resource.Failure rather than escaping to the caller.
            val activityTrackData = firestore.collection("User")
                .document(userUid!!)
                .collection("Activity_track")
                .whereEqualTo("date",date)
                .get()
                .await()
            Resource.Success(activityTrackData)
        }catch (e:Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Same query as the Android variant, but it reads the "ActivityTrack" subcollection instead of
     * "Activity_track".
     */
    override suspend fun getActivityDataiOS(userUid: String?,date: Timestamp?): Resource<QuerySnapshot> {
        return try {
            val activityTrackData = firestore.collection("User")
                .document(userUid!!)
                .collection("ActivityTrack")
                .whereEqualTo("date",date)
                .get()
                .await()
            Resource.Success(activityTrackData)
        }catch (e:Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun getFoodListFromData(
        userUid: String?,
        date: Timestamp?,
        currentDate: String?
    ): Resource<QuerySnapshot> {
        return try {
            // whereIn matches documents whose date equals either the string currentDate or the
            // Timestamp date, so entries stored with either date type are returned together.
            val dateValues = listOf<Comparable<*>?>(currentDate, date)
            // Matching documents come back sorted earliest consumed_at first.
            val foodDetailApiCall = firestore.collection("User")
                .document(userUid!!)
                .collection("Track_food")
                .whereIn("date", dateValues)
                .orderBy("consumed_at",Query.Direction.ASCENDING)
                .get()
                .await()
            Resource.Success(foodDetailApiCall)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }
}
