/*
 * Stores and reads a user's weight entries in the Firestore subcollection User/{uid}/Weight_data,
 * and uploads their progress photos to Firebase Storage under {uid}/WeightData/. Reads return a
 * live query flow, a mapped WeightData list or a document id. Writes either add a new document,
 * overwrite one by id, or first look up an entry for the same date and overwrite it. Some methods
 * wrap results in Resource.Success or Resource.Failure, while others let Firestore exceptions
 * reach the caller.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.net.Uri
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.data.source.WeightDataInterface
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.snapshots
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import java.time.LocalDate
import java.util.Date
import javax.inject.Inject

/**
 * Both clients are injected, and each method builds its path from the userUid it is given, so no
 * state is kept between calls.
 */
class WeightDataRepository @Inject constructor(private val firestore: FirebaseFirestore, private val storage:FirebaseStorage):
    WeightDataInterface {
    /**
     * The flow emits a new snapshot, newest Date first, each time the collection changes, for as
     * long as it is collected. Firestore's orderBy leaves out documents that lack the Date field.
     */
    override suspend fun getWeightData(userUid: String): Flow<QuerySnapshot?> {
       return firestore.collection("User").document(userUid).collection("Weight_data").orderBy("Date", Query.Direction.DESCENDING).snapshots()
    }

    override suspend fun upsertUserWeightData(pickedDate: LocalDate, weightData: WeightData,userUid: String) {
        // This query filters on the lowercase "date" field, while getWeightData orders by "Date"
        // and upsertWeightData writes "Date". If no document carries the lowercase field, the
        // capitalised field is queried as well.
        val snapshot = firestore.collection("User").document(userUid).collection("Weight_data")
            .whereEqualTo("date", weightData.date).get().await()
        // The second query runs only when the first finds nothing. With several matches the first
        // returned document is reused, and "" marks that neither query matched.
        val id =snapshot.documents.firstOrNull()?.id ?: firestore.collection("User").document(userUid).collection("Weight_data")
            .whereEqualTo("Date", weightData.date).get().await().documents.firstOrNull()?.id ?: ""
        // document() with no id makes a new auto-id document, so an unseen date adds an entry;
        // otherwise set() replaces the whole matched document.
        if(id=="") {
            firestore.collection("User").document(userUid).collection("Weight_data").document()
                .set(weightData).await()
        }else {
            firestore.collection("User").document(userUid).collection("Weight_data").document(id)
                .set(weightData).await()
        }

    }

    /**
     * add() always creates a new document with a generated id, even if an entry for that date
     * exists.
     */
    override suspend fun addUserWeight(weightData: WeightData,userUid: String): Resource<DocumentReference> {
        return try {
            val response = firestore.collection("User").document(userUid).collection("Weight_data")
                .add(weightData).await()
            Resource.Success(response)
        }catch (e:Exception){
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Failures are not caught here, so they reach the caller.
     */
    override suspend fun deleteUserWeight(weightId: String,userUid: String) {
        firestore.collection("User").document(userUid).collection("Weight_data").document(weightId).delete().await()
    }

    /**
     * set() without merge replaces every field of the document with this id, and creates it if it
     * is absent.
     */
    override suspend fun updateWeightData(weightData: WeightData,weightDataId:String,userUid: String): Resource<Void> {
        return try {
            val response = firestore.collection("User").document(userUid).collection("Weight_data").document(weightDataId).set(weightData).await()
            Resource.Success(response)
        }catch (e:Exception){
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun upsertWeightData(platform:String, weightData: WeightData,userUid: String): Resource<Void> {
        var uid = userUid
        val weightDatas = HashMap<String, Any?>()
        // Only the exact strings "Android" and "android" take this branch, and any other value,
        // such as "ANDROID", writes the other key set.
        if(platform=="Android" || platform=="android") {
            //Data for android user
            weightDatas["Date"] = weightData.date
            weightDatas["weight_kg"] = weightData.weight_kg
            weightDatas["weight_lbs"] = weightData.weight_lbs
            weightDatas["imgURL"] = weightData.imgURL
            weightDatas["isPhotoAdded"] = weightData.photoAdded
        }else {
            // Data for non-Android users
            weightDatas["Date"] = weightData.date
            // These keys differ from the Android branch ("weight_Kg" and "weight_Lb" against
            // "weight_kg" and "weight_lbs"), and BMR is written only here.
            weightDatas["weight_Kg"] = weightData.weight_kg
            weightDatas["weight_Lb"] = weightData.weight_lbs
            weightDatas["isPhotoAdded"] = weightData.photoAdded
            weightDatas["imgURL"] = weightData.imgURL
            weightDatas["BMR"] = weightData.BMR
        }
        // This scan reads the whole collection outside the try, so a read failure is thrown rather
        // than returned as Failure.
        var ref=""
        val getData = firestore.collection("User").document(userUid).collection("Weight_data").get().await()
        for(date in getData.toObjects(WeightData::class.java).withIndex()){
            // toObjects keeps document order, so date.index points at the matching document. Each
            // match overwrites ref, so if entries at index 1 and 4 give the same date string, the
            // one at index 4 is updated.
            if (DateUtil.timeStampToString(date.value.date) == DateUtil.timeStampToString(weightData.date)){
                ref = getData.documents[date.index].id
            }
        }
        // Only the write is wrapped. An empty ref creates a new document, and otherwise the map
        // fully replaces the matched one.
        return try {
            val response = if (ref == "") {
                firestore.collection("User").document(uid).collection("Weight_data").document()
                    .set(weightDatas).await()
            } else {
                firestore.collection("User").document(uid).collection("Weight_data").document(ref)
                    .set(weightDatas).await()
            }
            Resource.Success(response)
        }catch (e:Exception){
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun checkWeightData(date: Date,userUid: String): String {
        return try {
            val snapshot = firestore.collection("User").document(userUid).collection("Weight_data")
                .whereEqualTo("date", Timestamp(date)).get().await()
            // Entries written from WeightData carry the capitalised "Date", so it is queried too.
            // first() throws when nothing matches, and the catch turns that into "". Callers treat
            // "" as "no entry for this date", and any other failure is passed on to the caller.
            (snapshot.documents.firstOrNull() ?: firestore.collection("User").document(userUid).collection("Weight_data")
                .whereEqualTo("Date", Timestamp(date)).get().await().documents.first()).id

        }catch (e:NoSuchElementException){
            ""
        }
    }

    /**
     * imageUri holds the raw bytes. Reusing a uniqueId overwrites the earlier image at that path.
     */
    override suspend fun addUserWeightImage(imageUri: ByteArray, uniqueId: String,userUid: String): Resource<Uri> {
        val ref = storage.reference
        return try {
            val upload = ref.child("$userUid/WeightData/$uniqueId").putBytes(imageUri).await()
            // The download URL is requested only after the upload completes, from the reference
            // the bytes went to.
            val imageRef = upload.storage.downloadUrl.await()
            Resource.Success(imageRef)
        } catch (e:Exception){
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * No ordering or Resource wrapping is applied here, and a failed read throws.
     */
    override suspend fun getWeightJourney(userUid: String): List<WeightData> {
        val snapshot = firestore.collection("User").document(userUid).collection("Weight_data").get().await()
        return snapshot.toObjects(WeightData::class.java)
    }

    override suspend fun getWeightJourneyImages(userUid: String): Resource<List<WeightData>> {
        return try {
            // Only documents whose "isPhotoAdded" field equals true are returned.
            val snapshot =firestore.collection("User").document(userUid).collection("Weight_data").whereEqualTo("isPhotoAdded",true).get().await()
            val weightData = snapshot.toObjects(WeightData::class.java)
            Resource.Success(weightData)
        }catch (e:Exception){
            e.printStackTrace()
            Resource.Failure(e)
        }
    }
}
