/*
 * Declares the Firestore reads and writes of one user's activities, each scoped by userUid. Writes
 * return a Resource, and the getters return a Flow of QuerySnapshot for the caller to collect.
 * deleteRecentActivity and deleteCustomActivity return nothing, unlike deleteActivity.
 */
package com.velviza.pixsterstudio.ketodietican.data.source

import com.velviza.pixsterstudio.ketodietican.data.model.ActivityRecent
import com.velviza.pixsterstudio.ketodietican.data.model.CustomExercise
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivity
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivityiOS
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow

/** The user's activities in Firestore: custom, tracked (Android and iOS layouts) and recent. */
interface ExerciseInterface {
    suspend fun addCustomActivity(exercise: CustomExercise, userUid: String): Resource<Void>
    /**
     * The caller supplies activityId for both the Android and iOS layouts.
     */
    suspend fun trackActivity(activityId: String, activity: TrackActivity, userUid: String): Resource<Void>
    suspend fun trackActivityiOS(activityId: String, activity: TrackActivityiOS, userUid: String): Resource<Void>
    /**
     * platform is a plain String chosen by the caller.
     */
    suspend fun addRecentActivity(platform: String, activity: ActivityRecent, userUid: String): Resource<Void>
    suspend fun getRecentActivity(userUid: String): Flow<QuerySnapshot>
    suspend fun deleteRecentActivity(activityId: String, userUid: String)
    suspend fun deleteCustomActivity(activityId: String, userUid: String)
    /**
     * Has no id parameter, unlike trackActivity, so activity.id is the only id it receives.
     */
    suspend fun updateActivity(activity: TrackActivity, userUid: String): Resource<Void>
    /**
     * The caller names the collection, so one method covers any activity collection, for example
     * Activity_track or ActivityTrack.
     */
    suspend fun deleteActivity(activityId: String, collection: String, userUid: String): Resource<Void>
    suspend fun getCustomActivities(userUid: String): Flow<QuerySnapshot>
    suspend fun getActivityAndroid(userUid: String): Flow<QuerySnapshot>
    suspend fun getActivityIos(userUid: String): Flow<QuerySnapshot>
}
