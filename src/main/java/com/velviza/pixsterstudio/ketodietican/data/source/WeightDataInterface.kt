/*
 * Declares the weight-entry operations: a live Flow of entries, an add that returns the new
 * DocumentReference, edits and upserts addressed by id, date or platform, and a date check that
 * returns a String. Photos are uploaded from raw bytes and come back as the stored Uri.
 * getWeightJourney returns a plain list, while getWeightJourneyImages wraps its list in a Resource
 * so that failures reach the caller.
 */
package com.velviza.pixsterstudio.ketodietican.data.source

import android.net.Uri
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * The user's weight entries under User/{uid}/Weight_data and their photos; WeightDataRepository
 * implements it.
 */
interface WeightDataInterface {
    suspend fun getWeightData(userUid: String): Flow<QuerySnapshot?>
    suspend fun upsertUserWeightData(pickedDate: LocalDate, weightData: WeightData, userUid: String)
    suspend fun addUserWeight(weightData: WeightData, userUid: String): Resource<DocumentReference>
    suspend fun deleteUserWeight(weightId: String, userUid: String)
    suspend fun updateWeightData(weightData: WeightData, weightDataId: String, userUid: String): Resource<Void>
    suspend fun upsertWeightData(platform: String, weightData: WeightData, userUid: String): Resource<Void>
    suspend fun checkWeightData(date: Date, userUid: String): String
    /**
     * imageUri holds the image bytes, not a Uri; the Uri comes back in the Resource.
     */
    suspend fun addUserWeightImage(imageUri: ByteArray, uniqueId: String, userUid: String): Resource<Uri>
    suspend fun getWeightJourney(userUid: String): List<WeightData>
    suspend fun getWeightJourneyImages(userUid: String): Resource<List<WeightData>>
}
