/*
 * Stores and reads a user's exercise data in Firestore. Every path starts at the User document for
 * the given uid and splits into the subcollections ActivityCustom, Activity_track, ActivityTrack
 * and ActivityRecent. The add, track, update and deleteActivity methods suspend on the Firestore
 * Task with await(), and any thrown exception is printed and returned as Resource.Failure. Android
 * tracked entries go to Activity_track and iOS-layout entries to ActivityTrack, each with its own
 * field names, and the get methods expose each collection as a live snapshot Flow. No state is
 * kept beyond the injected Firestore instance, so calls need no particular order.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.ActivityRecent
import com.velviza.pixsterstudio.ketodietican.data.model.CustomExercise
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivity
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivityiOS
import com.velviza.pixsterstudio.ketodietican.data.source.ExerciseInterface
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.snapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * Holds only the injected Firestore client, and each method builds its document reference again
 * from userUid.
 */
class ExerciseInterfaceImpl @Inject constructor(
    private val firestore: FirebaseFirestore
) : ExerciseInterface {

    override suspend fun addCustomActivity(
        exercise: CustomExercise,
        userUid: String
    ): Resource<Void> {
        return try {
            // Keys are stored exactly as written, including the capital N in "Name", so renaming
            // one changes the stored layout of ActivityCustom documents.
            val data = hashMapOf<String, Any>()
            data["Name"] = exercise.name
            data["emoji"] = exercise.emoji
            data["intensity"] = exercise.intensity
            data["mets"] = exercise.mets
            data["points"] = exercise.points

            val collection = firestore.collection("User").document(userUid)
                .collection("ActivityCustom")

            // document() with no id makes a new random id, so each call adds a new custom exercise
            // even if one with the same name exists. await() rethrows a failed write into the
            // catch below, and the Void result is wrapped as Success.
            collection.document().set(data).await().run {
                Resource.Success(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun trackActivity(
        activityId: String,
        activity: TrackActivity,
        userUid: String
    ): Resource<Void> {
        return try {
            val data = hashMapOf<String, Any>()
            data["type"] = activity.type
            data["tag_id"] = activity.tag_id
            data["name"] = activity.name
            data["intensity"] = activity.intensity
            data["photo_thumb"] = activity.photo_thumb
            data["duration_min"] = activity.duration_min
            data["met"] = activity.met
            // The date is converted by DateUtil.activityDateToTimeStamp before it is stored, while
            // the other fields are copied as they are.
            data["date"] = DateUtil.activityDateToTimeStamp(activity.date)
            data["nf_calories"] = activity.nf_calories
            data["emoji"] = activity.emoji
            data["id"] = activity.id

            /**
            passing "" to add activity and non-empty activity id to update activity
             */
            if (activityId == "") {
                firestore.collection("User").document(userUid).collection("Activity_track")
                    .document().set(data).await().run {
                        Resource.Success(this)
                    }
            } else {
                // set() without merge options replaces the whole document at activityId, so any
                // field missing from this map is removed. If no document has that id, one is
                // created under it.
                firestore.collection("User").document(userUid).collection("Activity_track")
                    .document(activityId).set(data).await().run {
                        Resource.Success(this)
                    }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun trackActivityiOS(
        activityId: String,
        activity: TrackActivityiOS,
        userUid: String
    ): Resource<Void> {
        return try {
            val data = hashMapOf<String, Any>()
            // These keys (Date, Name, calories, duration, mets) form the iOS layout in
            // ActivityTrack, the collection getActivityIos listens to. They differ from the
            // Activity_track keys written by trackActivity.
            data["Date"] = activity.date
            data["Name"] = activity.name
            data["calories"] = activity.calories
            data["duration"] = activity.duration
            data["emoji"] = activity.emoji
            data["intensity"] = activity.intensity
            data["mets"] = activity.mets

            // Works as in trackActivity: an empty activityId adds a document with a generated id,
            // and any other value overwrites the document with that id.
            if (activityId == "") {
                firestore.collection("User").document(userUid).collection("ActivityTrack")
                    .document().set(data).await().run {
                        Resource.Success(this)
                    }
            } else {
                firestore.collection("User").document(userUid).collection("ActivityTrack")
                    .document(activityId).set(data).await().run {
                        Resource.Success(this)
                    }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun addRecentActivity(
        platform: String,
        activity: ActivityRecent,
        userUid: String
    ): Resource<Void> {
        return try {
            val data = hashMapOf<String, Any>()
            // Only the exact string "iOS" picks the first layout, and any other value, such as
            // "ios", takes the second. The iOS layout stores mets as a Double and calories as an
            // Int under "calories". The other keeps mets as given and stores the calories value
            // under the key "points".
            if (platform == "iOS") {
                data["Date"] = activity.date
                data["Name"] = activity.name
                data["emoji"] = activity.emoji
                // duration goes through toInt() in both branches, and any exception from these
                // conversions is caught below and returned as Resource.Failure.
                data["duration"] = activity.duration.toInt()
                data["intensity"] = activity.intensity
                data["mets"] = activity.mets.toDouble()
                data["calories"] = activity.calories.toInt()
            } else {
                data["Date"] = activity.date
                data["Name"] = activity.name
                data["emoji"] = activity.emoji
                data["duration"] = activity.duration.toInt()
                data["intensity"] = activity.intensity
                data["mets"] = activity.mets
                data["points"] = activity.calories
            }

            // Every call adds a new document with a generated id, so a repeated activity appears
            // as separate recent entries.
            val collection = firestore.collection("User").document(userUid)
                .collection("ActivityRecent")

            collection.document().set(data).await().run {
                Resource.Success(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }


    /**
     * snapshots() returns a Flow that registers a listener when collected and emits a
     * QuerySnapshot for the first state and after every change. The listener is removed when
     * collection is cancelled.
     */
    override suspend fun getRecentActivity(userUid: String): Flow<QuerySnapshot> {
        val collection = firestore.collection("User").document(userUid)
            .collection("ActivityRecent")

        return collection.snapshots()
    }

    /**
     * Returns once the delete is issued, without awaiting its Task.
     */
    override suspend fun deleteRecentActivity(activityId: String, userUid: String) {
        firestore.collection("User").document(userUid).collection("ActivityRecent")
            .document(activityId).delete()
    }


    /**
     * Works like deleteRecentActivity but on ActivityCustom. Firestore does not treat deleting an
     * id that does not exist as an error.
     */
    override suspend fun deleteCustomActivity(activityId: String, userUid: String) {
        firestore.collection("User").document(userUid).collection("ActivityCustom")
            .document(activityId).delete()
    }


    override suspend fun updateActivity(
        activity: TrackActivity,
        userUid: String
    ): Resource<Void> {
        return try {
            //If no document matches the name, first() throws and a failure is returned
            val collection =
                firestore.collection("User").document(userUid).collection("Activity_track")
            // whereEqualTo matches the name exactly, so several tracked entries can share one
            // name, hence the id check below.
            val query = collection.whereEqualTo("name", activity.name).get().await()
            val documents = query.documents
            // Among documents whose "name" field equals activity.name, takes the one whose
            // document id is activity.id (toTrackActivity sets it), else the first. An empty
            // result makes first() throw NoSuchElementException, which the catch turns into
            // Resource.Failure.
            val docId = (documents.firstOrNull { it.id == activity.id } ?: documents.first()).id

            // Writes the TrackActivity object through Firestore's object mapping instead of a
            // hand-built map. The stored field names and date value follow the class's properties,
            // not trackActivity's keys and DateUtil conversion, and the whole document is
            // replaced.
            firestore.collection("User").document(userUid).collection("Activity_track")
                .document(docId).set(activity).await().run {
                    Resource.Success(this)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * collection names the subcollection under the user, so this one method can remove entries
     * from Activity_track, ActivityTrack or any other user subcollection. Unlike the two deletes
     * above, it awaits the Task and reports failure.
     */
    override suspend fun deleteActivity(
        activityId: String,
        collection: String,
        userUid: String
    ): Resource<Void> {
        return try {
            firestore.collection("User").document(userUid).collection(collection)
                .document(activityId).delete().await().run {
                    Resource.Success(this)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Live view of the custom exercises written by addCustomActivity, with the same Flow behaviour
     * as getRecentActivity.
     */
    override suspend fun getCustomActivities(userUid: String): Flow<QuerySnapshot> {
        val collection = firestore.collection("User").document(userUid)
            .collection("ActivityCustom")
        return collection.snapshots()
    }

    /**
     * Emits the Android tracked entries written by trackActivity and updateActivity.
     */
    override suspend fun getActivityAndroid(userUid: String): Flow<QuerySnapshot> {
        val collection = firestore.collection("User").document(userUid)
            .collection("Activity_track")

        return collection.snapshots()
    }

    /**
     * Emits the iOS-layout entries written by trackActivityiOS.
     */
    override suspend fun getActivityIos(userUid: String): Flow<QuerySnapshot> {
        val collection = firestore.collection("User").document(userUid)
            .collection("ActivityTrack")

        return collection.snapshots()
    }
}
