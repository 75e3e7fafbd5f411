/*
 * Reads and writes one measurement type's daily values for a user. days() builds the data
 * collection for a key. A read returns every day in it, and a write sets one day's document,
 * replacing any value already stored for that day. Both calls print the exception and return
 * Resource.Failure rather than throwing.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.velviza.pixsterstudio.ketodietican.data.model.MeasurementData
import com.velviza.pixsterstudio.ketodietican.data.source.MeasurementInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/** Measurements in User/{uid}/Measurement/{key}/data/{dd-MM-yyyy}. */
class MeasurementRepository @Inject constructor(private val firestore: FirebaseFirestore) : MeasurementInterface {
    private fun days(key: String, userUid: String) =
        firestore.collection("User").document(userUid).collection("Measurement").document(key).collection("data")

    /**
     * Documents come back in document-id order. With dd-MM-yyyy ids this is not chronological:
     * 01-02 of a year sorts before 02-01 of the same year.
     */
    override suspend fun getMeasurementData(key: String, userUid: String): Resource<QuerySnapshot> = try {
        Resource.Success(days(key, userUid).get().await())
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    override suspend fun addMeasurementData(key: String, day: String, measurementData: MeasurementData, userUid: String): Resource<Void> = try {
        Resource.Success(days(key, userUid).document(day).set(measurementData).await())
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }
}
