/*
 * Declares the profile and tracker operations, each keyed by the uid passed last, except
 * getApiTags. Reads come in three shapes: nullable models (getUserProfile, getUserMacroRatio), a
 * raw DocumentSnapshot in a Resource for the login variants, and Flow lists for a day's water,
 * notes and weight. Most writes return Unit, so callers only learn of a failure if it is thrown.
 */
package com.velviza.pixsterstudio.ketodietican.data.source

import com.velviza.pixsterstudio.ketodietican.data.MacroRatio
import com.velviza.pixsterstudio.ketodietican.data.model.MealPreference.Allergy
import com.velviza.pixsterstudio.ketodietican.data.model.MealPreference.DietPreferences
import com.velviza.pixsterstudio.ketodietican.data.model.NotesData
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.data.model.WaterData
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.firestore.DocumentSnapshot
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * The user's profile, macro ratio, meal preferences and daily trackers in Firestore;
 * UserProfileRepository implements it.
 */
interface UserProfileInterface {
    /**
     * Takes the profile together with allergy, diet and food preferences, a date string and a
     * macro ratio map of the same shape upsertUserMacroRatio takes.
     */
    suspend fun addUserProfile(
        userProfile: UserProfile,
        allergy: Allergy,
        dietPreferences: DietPreferences,
        foodPreference: HashMap<String, Boolean>,
        date: String,
        macroRatio: HashMap<String, Any>,
        userUid: String
    )
    suspend fun updateUserProfile(userProfile: UserProfile, userUid: String)
    /**
     * Sets one field, named by the raw string field, to an Int value.
     */
    suspend fun updateUserProfileField(field: String, value: Int, userUid: String)
    suspend fun deleteUserProfile(userUid: String)
    /**
     * The only call in this set that takes no uid.
     */
    suspend fun getApiTags(): Resource<DocumentSnapshot>
    suspend fun getUserProfile(userUid: String): UserProfile?
    suspend fun getUserprofileLogin(userUid: String): Resource<DocumentSnapshot>
    suspend fun getUserMacroRatio(userUid: String): MacroRatio?
    suspend fun getUserMacroRatioLogin(userUid: String): Resource<DocumentSnapshot>
    suspend fun upsertUserMacroRatio(date: String, macroRatio: HashMap<String, Any>, userUid: String)
    suspend fun updateUserDiaryDetails(
        activityAllowance: Boolean,
        isNotesOn: Boolean,
        isWaterOn: Boolean,
        isMeasurementOn: Boolean,
        weightUnit: String,
        userUid: String
    )
    suspend fun updateUserWaterDetails(waterUnit: String, waterChoice: String, dailyWaterIntake: Double, userUid: String)
    suspend fun upsertUserWaterIntake(date: String, waterData: WaterData, userUid: String)
    /**
     * Takes the day in two forms, as a string (dateiOS) and as a Date (dateAndroid), and the
     * caller must pass both.
     */
    suspend fun getUserWaterIntake(dateiOS: String, dateAndroid: Date, userUid: String): Flow<List<WaterData>>
    /**
     * The caller supplies both units and does the conversion itself, for example 70.0 kg with
     * about 154.3 lbs.
     */
    suspend fun upsertUserWeight(weightInKg: Double, weightInLbs: Double, userUid: String)
    /**
     * The only write here that returns a Resource, and its Void is nullable.
     */
    suspend fun upsertUserNotesDetails(notesData: NotesData, userUid: String): Resource<Void?>
    suspend fun getUserNotesDetails(pickedDate: LocalDate, userUid: String): Flow<List<NotesData>>
    suspend fun getUserWeightDetails(pickedDate: LocalDate, userUid: String): Flow<List<WeightData>>
    suspend fun updatePremiumStatus(status: Boolean, userUid: String)
}
