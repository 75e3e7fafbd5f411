/*
 * Maps a user's profile data onto Firestore. profile() is the one document that holds the profile,
 * diary, water, weight and premium settings. Macro ratios and preferences sit in collections under
 * it, and water intake, notes and weight in collections beside it. Whole-profile saves use set and
 * replace the document, while the settings updates merge in only their own fields. Reads return
 * either a mapped object, null on failure, or a Resource around the raw snapshot. The water and
 * note reads match both a string date and a Timestamp.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.MacroRatio
import com.velviza.pixsterstudio.ketodietican.data.model.MealPreference.Allergy
import com.velviza.pixsterstudio.ketodietican.data.model.MealPreference.DietPreferences
import com.velviza.pixsterstudio.ketodietican.data.model.NotesData
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.data.model.WaterData
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.data.source.UserProfileInterface
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.snapshots
import java.time.LocalDate
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/**
 * The profile is the document User/{uid}/UserProfile/ProfileDetail; under it the macro ratio
 * (MacroRatio/{dd-MM-yyyy} and MacroRatio/CurrentRatio) and the meal preferences
 * (FoodPreferences/food, DietPreferences/diet, Allergy/allergy), as the older onboarding wrote them.
 */
class UserProfileRepository @Inject constructor(
    private val firestore: FirebaseFirestore
) : UserProfileInterface {

    private fun user(userUid: String) = firestore.collection("User").document(userUid)

    /**
     * Every profile read and write goes through this fixed path, so each user has one profile
     * document.
     */
    private fun profile(userUid: String): DocumentReference =
        user(userUid).collection("UserProfile").document("ProfileDetail")

    /**
     * Each write is awaited in turn: profile, food, diet, allergy, then the macro ratio under date
     * and as CurrentRatio. A failure stops the remaining writes and keeps the earlier ones, and
     * the exception is printed and rethrown.
     */
    override suspend fun addUserProfile(
        userProfile: UserProfile,
        allergy: Allergy,
        dietPreferences: DietPreferences,
        foodPreference: HashMap<String, Boolean>,
        date: String,
        macroRatio: HashMap<String, Any>,
        userUid: String
    ) {
        try {
            // set without merge replaces the profile, clearing any fields the merging updates
            // below had added and userProfile lacks.
            profile(userUid).set(userProfile).await()
            profile(userUid).collection("FoodPreferences").document("food").set(foodPreference).await()
            profile(userUid).collection("DietPreferences").document("diet").set(dietPreferences).await()
            profile(userUid).collection("Allergy").document("allergy").set(allergy).await()
            upsertUserMacroRatio(date, macroRatio, userUid)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * The same replacing set as addUserProfile, without touching the subcollections.
     */
    override suspend fun updateUserProfile(userProfile: UserProfile, userUid: String) {
        profile(userUid).set(userProfile).await()
    }

    /**
     * update fails when the profile document does not exist, unlike the merging set calls. value
     * is written as an Int.
     */
    override suspend fun updateUserProfileField(field: String, value: Int, userUid: String) {
        profile(userUid).update(field, value).await()
    }

    /**
     * Removes only the profile document; the MacroRatio, preference and allergy subcollections
     * under it remain.
     */
    override suspend fun deleteUserProfile(userUid: String) {
        profile(userUid).delete().await()
    }

    // The app-wide tag document.
    override suspend fun getApiTags(): Resource<DocumentSnapshot> = try {
        Resource.Success(firestore.collection("Tags").document("tags").get().await())
    } catch (e: Exception) {
        Resource.Failure(e)
    }

    /**
     * A missing document also maps to null, so a null result does not tell a missing profile from
     * a failed read.
     */
    override suspend fun getUserProfile(userUid: String): UserProfile? = try {
        profile(userUid).get().await().toObject(UserProfile::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * A missing profile still comes back as Success, with exists() false on the snapshot.
     */
    override suspend fun getUserprofileLogin(userUid: String): Resource<DocumentSnapshot> = try {
        Resource.Success(profile(userUid).get().await())
    } catch (e: Exception) {
        Resource.Failure(e)
    }

    /**
     * As with getUserProfile, null stands for either a missing CurrentRatio or a failed read.
     */
    override suspend fun getUserMacroRatio(userUid: String): MacroRatio? = try {
        profile(userUid).collection("MacroRatio").document("CurrentRatio").get().await()
            .toObject(MacroRatio::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    override suspend fun getUserMacroRatioLogin(userUid: String): Resource<DocumentSnapshot> = try {
        Resource.Success(profile(userUid).collection("MacroRatio").document("CurrentRatio").get().await())
    } catch (e: Exception) {
        Resource.Failure(e)
    }

    // The dated document keeps the history; CurrentRatio is replaced on every call.
    override suspend fun upsertUserMacroRatio(date: String, macroRatio: HashMap<String, Any>, userUid: String) {
        // The history entry is written first. If the CurrentRatio write then fails, the dated
        // entry exists while CurrentRatio keeps the older ratio.
        profile(userUid).collection("MacroRatio").document(date).set(macroRatio).await()
        profile(userUid).collection("MacroRatio").document("CurrentRatio").set(macroRatio).await()
    }

    override suspend fun updateUserDiaryDetails(
        activityAllowance: Boolean,
        isNotesOn: Boolean,
        isWaterOn: Boolean,
        isMeasurementOn: Boolean,
        weightUnit: String,
        userUid: String
    ) {
        // The merge writes only these five fields and creates the document if needed, leaving the
        // rest of the profile as stored.
        profile(userUid).set(
            hashMapOf(
                "activityAllowance" to activityAllowance,
                "isNotesOn" to isNotesOn,
                "isWaterOn" to isWaterOn,
                "isMeasurementOn" to isMeasurementOn,
                "weightUnit" to weightUnit
            ), SetOptions.merge()
        ).await()
    }

    override suspend fun updateUserWaterDetails(waterUnit: String, waterChoice: String, dailyWaterIntake: Double, userUid: String) {
        // The merge changes only the three water settings; dailyWaterIntake is stored as a Double.
        profile(userUid).set(
            hashMapOf("waterUnit" to waterUnit, "waterChoice" to waterChoice, "dailyWaterIntake" to dailyWaterIntake),
            SetOptions.merge()
        ).await()
    }

    // One document per day, named by the day's key.
    override suspend fun upsertUserWaterIntake(date: String, waterData: WaterData, userUid: String) {
        // set replaces, so a day's document holds the last WaterData saved for it.
        user(userUid).collection("Water_intake").document(date).set(waterData).await()
    }

    /**
     * whereIn matches either the string date or the Timestamp of dateAndroid. The Timestamp must
     * equal the stored one to the same instant.
     */
    override suspend fun getUserWaterIntake(dateiOS: String, dateAndroid: Date, userUid: String): Flow<List<WaterData>> =
        user(userUid).collection("Water_intake")
            .whereIn("date", listOf(dateiOS, Timestamp(dateAndroid)))
            .snapshots().map { it.toObjects(WaterData::class.java) }

    /**
     * Both values are stored as given; nothing here converts one unit into the other.
     */
    override suspend fun upsertUserWeight(weightInKg: Double, weightInLbs: Double, userUid: String) {
        profile(userUid).set(
            hashMapOf("currentWeightInKg" to weightInKg, "currentWeightInLb" to weightInLbs),
            SetOptions.merge()
        ).await()
    }

    // A note replaces the one stored for its day, else it is added.
    override suspend fun upsertUserNotesDetails(notesData: NotesData, userUid: String): Resource<Void?> = try {
        val notes = user(userUid).collection("Notes")
        // Matches on the exact date value of notesData. When several notes match, only the first
        // one is replaced.
        val id = notes.whereEqualTo("date", notesData.date).get().await().documents.firstOrNull()?.id
        Resource.Success((if (id == null) notes.document() else notes.document(id)).set(notesData).await())
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    /**
     * Uses the same two date forms as the water query: one from DateUtil.iosNotesDate and one
     * Timestamp from convertLocalDateToTimestamp.
     */
    override suspend fun getUserNotesDetails(pickedDate: LocalDate, userUid: String): Flow<List<NotesData>> =
        user(userUid).collection("Notes")
            .whereIn("date", listOf(DateUtil.iosNotesDate(pickedDate), DateUtil.convertLocalDateToTimestamp(pickedDate)))
            .snapshots().map { it.toObjects(NotesData::class.java) }

    /**
     * Only the Timestamp form is queried here, on the field Date with a capital D.
     */
    override suspend fun getUserWeightDetails(pickedDate: LocalDate, userUid: String): Flow<List<WeightData>> =
        user(userUid).collection("Weight_data")
            .whereEqualTo("Date", DateUtil.convertLocalDateToTimestamp(pickedDate))
            .snapshots().map { it.toObjects(WeightData::class.java) }

    override suspend fun updatePremiumStatus(status: Boolean, userUid: String) {
        // The merge changes only premiumStatus.
        profile(userUid).set(hashMapOf("premiumStatus" to status), SetOptions.merge()).await()
    }
}
