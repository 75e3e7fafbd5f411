/*
 * Saves and reads a user's steps for one day in Firestore, under a document named by the date in
 * dd-MM-yyyy. A write replaces the whole day document and reports any failure as Resource.Failure.
 * A read returns an empty StepsData when the day has no document. Otherwise it returns the mapped
 * object with id set to the document name.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.data.model.StepsData
import com.velviza.pixsterstudio.ketodietican.data.source.StepsInterface
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Resource
import kotlinx.coroutines.tasks.await
import java.time.LocalDate
import javax.inject.Inject

/** Steps of a day in User/{uid}/{name}/{dd-MM-yyyy}, the type ("c": custom) beside the values. */
class StepsRepository @Inject constructor(private val firestore: FirebaseFirestore) : StepsInterface {
    override suspend fun upsertUserStepsDetails(stepsData: StepsData, name: String, type: String, userUid: String): Resource<Void> =
        try {
            // A null date throws here inside the try, so it comes back as Resource.Failure.
            val day = DateUtil.DatetoddMMyyyy(stepsData.date!!.toDate())
            val data = hashMapOf<String, Any?>(
                "steps" to stepsData.steps, "date" to stepsData.date, "kcal" to stepsData.kcal,
                "km" to stepsData.km, "type" to type
            )
            Resource.Success(firestore.collection("User").document(userUid).collection(name).document(day).set(data).await())
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }

    /**
     * Unlike the write, exceptions from this read are not caught and reach the caller.
     */
    override suspend fun getUserStepsDetails(date: LocalDate, name: String, type: String, userUid: String): StepsData? {
        val document = firestore.collection("User").document(userUid).collection(name)
            .document(DateUtil.localDateToString(date)).get().await()
        if (!document.exists()) return StepsData()
        return document.toObject(StepsData::class.java)?.apply { id = document.id }
    }
}
