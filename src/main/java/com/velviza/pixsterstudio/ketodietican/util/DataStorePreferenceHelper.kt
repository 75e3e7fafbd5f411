/*
 * Keeps the user's profile, tracker switches, counters and flags in one Preferences DataStore
 * file, with a typed key per entry in the companion object. Every key but the recipe filter has a
 * suspend save function that writes just that key through the shared save helper, and a Flow
 * reader that maps the store's data to the key's value or a fixed default. Nothing here caches a
 * value, so a collector sees a save once DataStore emits the new data. filterRecipe is the one
 * writer that returns before writing, and it keeps only the newest of overlapping calls.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The preferencesDataStore delegate keeps a single store for the file "keto_preferences" however
 * many Context objects use it, so every helper instance and any other code using this extension
 * share the same data. A process may have only one active DataStore per file, so the delegate sits
 * at top level rather than in the class.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "keto_preferences")

/**
 * The user's settings and counters in one preferences DataStore: a save function and a flow for
 * each key. A flow gives the key's default until a value is saved.
 */
class DataStorePreferenceHelper @Inject constructor(@ApplicationContext private val context: Context) {

    // The strings are the names stored on disk, and each key's type is fixed by its factory.
    // Renaming a key loses what was already saved under the old name, and reusing a name with
    // another type breaks reading the stored value. Some names look like flags but have another
    // type, e.g. isUserFeedBack is an Int key.
    companion object {
        private val GOAL = stringPreferencesKey("goal")
        private val GENDER = stringPreferencesKey("gender")
        private val AGE = intPreferencesKey("age")
        /**
         * Height in cm and in ft are separate keys, and each save writes only its own key. Nothing
         * here converts between them, and HEIGHT_UNIT does not choose which one a reader gets.
         */
        private val HEIGHT_IN_CM = doublePreferencesKey("heightInCm")
        private val HEIGHT_IN_FT = doublePreferencesKey("heightInFt")
        private val HEIGHT_UNIT = stringPreferencesKey("heightUnit")
        private val WEIGHT_TRACKER = booleanPreferencesKey("weightTracker")
        /**
         * Weight and goal weight likewise have independent kg and lbs entries, and saving one
         * never updates the other.
         */
        private val WEIGHT_IN_KG = doublePreferencesKey("weightInKg")
        private val WEIGHT_IN_LBS = doublePreferencesKey("weightInLbs")
        private val WEIGHT_UNIT = stringPreferencesKey("weightUnit")
        private val GOAL_WEIGHT_IN_KG = doublePreferencesKey("goalWeightInKg")
        private val GOAL_WEIGHT_IN_LBS = doublePreferencesKey("goalWeightInLbs")
        /**
         * BMR is only stored here: it holds whatever number the caller saved, with no link to the
         * height, weight, age or gender entries.
         */
        private val BMR = doublePreferencesKey("bmr")
        private val ON_BOARDING_STATE = booleanPreferencesKey("onBoardingState")
        private val PLATFORM = stringPreferencesKey("platform")
        private val WATER_DRINK_SIZE = stringPreferencesKey("waterDrinkSize")
        private val WATER_MEASUREMENT_UNIT = stringPreferencesKey("waterMeasurementUnit")
        private val WATER_TRACKER = booleanPreferencesKey("waterTracker")
        private val WATER_REMINDER = booleanPreferencesKey("waterReminder")
        private val WATER_ANIMATION = booleanPreferencesKey("waterAnimation")
        private val WATER_INTAKE_COMPLETE = booleanPreferencesKey("waterIntakeComplete")
        private val HEALTH_CONNECT = booleanPreferencesKey("healthConnect")
        private val NOTES_TRACKER = booleanPreferencesKey("notesTracker")
        private val GOOGLE_FIT_CONNECT = booleanPreferencesKey("googleFitConnect")
        private val FITBIT_CONNECT = booleanPreferencesKey("fitbitConnect")
        private val FITNESS_KEY = stringPreferencesKey("fitnessKey")
        /**
         * The three macro percentages are separate Int keys with no check on range or total, so
         * 70, 20 and 20 are stored as given.
         */
        private val CARB_PER = intPreferencesKey("carbPer")
        private val PROTEIN_PER = intPreferencesKey("proteinPer")
        private val FAT_PER = intPreferencesKey("fatPer")
        private val CARB_TYPE = stringPreferencesKey("carbType")
        private val MANUAL_DAILY_ALLOWANCE = intPreferencesKey("manualDailyAllowance")
        private val ACTIVITY_ALLOWANCE = booleanPreferencesKey("activityAllowance")
        private val CALORIE_DEFICIT = intPreferencesKey("calorieDeficit")
        private val IS_FOOD_TRACK = booleanPreferencesKey("isFoodTrack")
        private val IS_NOTE_TRIGGER = booleanPreferencesKey("isNoteTrigger")
        private val PREMIUM = booleanPreferencesKey("premium")
        private val TIMER_PREMIUM_VISITED = booleanPreferencesKey("timerPremiumVisited")
        private val SHOW_BLOG_POPUP = booleanPreferencesKey("showBlogPopup")
        private val IS_MIC_USED = booleanPreferencesKey("isMicUsed")
        private val TOOL_TIP_POPUP = booleanPreferencesKey("toolTipPopup")
        private val IS_SCANNER_USED = booleanPreferencesKey("isScannerUsed")
        /**
         * The count entries are plain Ints that hold whatever was last saved. Nothing here
         * increments them, so raising a count means reading the flow and then saving the new
         * number, and those two steps are not one transaction.
         */
        private val MEASUREMENT_POPUP_COUNT = intPreferencesKey("measurementPopupCount")
        private val RESTAURANT_POPUP_COUNT = intPreferencesKey("restaurantPopupCount")
        private val TRACK_FOOD_COUNT = intPreferencesKey("trackFoodCount")
        private val DINNER_COUNT = intPreferencesKey("dinnerCount")
        private val NOTE_COUNT = intPreferencesKey("noteCount")
        private val CUSTOM_RECIPE_COUNT = intPreferencesKey("customRecipeCount")
        private val CUSTOM_STEP_COUNT = intPreferencesKey("customStepCount")
        private val IS_WATER_TRIGGER = booleanPreferencesKey("isWaterTrigger")
        private val IS_CARB_TRIGGER = booleanPreferencesKey("isCarbTrigger")
        private val IS_WEIGHT_TRIGGER_SHOW = booleanPreferencesKey("isWeightTriggerShow")
        private val IS_WEIGHT_TRIGGER_SHOW_FIRST = booleanPreferencesKey("isWeightTriggerShowFirst")
        private val IS_WEIGHT_TRIGGER_SHOW_SECOND = booleanPreferencesKey("isWeightTriggerShowSecond")
        private val IS_WEIGHT_TRIGGER_SHOW_THIRD = booleanPreferencesKey("isWeightTriggerShowThird")
        /**
         * The water and carb date entries are single strings; any format inside them is up to the
         * callers.
         */
        private val WATER_DATES = stringPreferencesKey("waterDates")
        private val CARB_DATES = stringPreferencesKey("carbDates")
        private val LAUNCH_COUNT = intPreferencesKey("launchCount")
        private val SPEAK_COUNT = intPreferencesKey("speakCount")
        private val NOTE_COUNT_DIALOG = intPreferencesKey("noteCountDialog")
        private val WEIGHT_COUNTER_PHOTO = intPreferencesKey("weightCounterPhoto")
        private val BARCODE_COUNT = intPreferencesKey("barcodeCount")
        private val IS_WATER_GOAL = booleanPreferencesKey("isWaterGoal")
        private val WATER_NEED = stringPreferencesKey("waterNeed")
        private val IS_STORY_COMPLETE = booleanPreferencesKey("isStoryComplete")
        private val IS_STORY_RATING = booleanPreferencesKey("isStoryRating")
        private val IS_WEIGHT_RATING = booleanPreferencesKey("isWeightRating")
        private val IS_SHOW_SHARE_RATE = booleanPreferencesKey("isShowShareRate")
        private val BARCODE_COUNT_APP_REVIEW = booleanPreferencesKey("barcodeCountAppReview")
        private val IS_CUSTOM_RECIPE_RATING = booleanPreferencesKey("isCustomRecipeRating")
        private val FIRST_ENTER_SHOW_APP_IN_REVIEW = booleanPreferencesKey("firstEnterShowAppInReview")
        private val IS_ACTIVITY_RATING = booleanPreferencesKey("isActivityRating")
        private val IS_ACTIVITY_TRACK = booleanPreferencesKey("isActivityTrack")
        private val SAVE_ARTICLE_COUNT = intPreferencesKey("saveArticleCount")
        private val FIRST_ENTER_SHOW = booleanPreferencesKey("firstEnterShow")
        private val TOOL_TIP_COUNT = intPreferencesKey("toolTipCount")
        private val SET_NOTIFICATION = booleanPreferencesKey("setNotification")
        private val REQUEST_CODE = intPreferencesKey("requestCode")
        private val APP_LANGUAGE = stringPreferencesKey("appLanguage")
        private val DATABASE_LANGUAGE = stringPreferencesKey("databaseLanguage")
        private val IS_USER_DATA_SAVED = booleanPreferencesKey("isUserDataSaved")
        private val IS_USER_FEED_BACK = intPreferencesKey("isUserFeedBack")
        private val SHOW_RATING = intPreferencesKey("showRating")
        private val DISMISS_COUNT = intPreferencesKey("dismissCount")
        private val SUBSCRIPTION_TYPE = intPreferencesKey("subscriptionType")
        private val SIGN_UP_OFFER = intPreferencesKey("signUpOffer")
        private val NORMAL_RATING = intPreferencesKey("normalRating")
        private val RATING_TYPE = intPreferencesKey("ratingType")
        private val MEDICAL_NOTICE = intPreferencesKey("medicalNotice")
        private val ONE_TIME_PURCHASE = intPreferencesKey("oneTimePurchase")
        private val REVIEW_VERSION = stringPreferencesKey("reviewVersion")
        /**
         * FILTER_RECIPE has no save or get pair; filterRecipe is its only writer, and it stores
         * Gson JSON text.
         */
        private val FILTER_RECIPE = stringPreferencesKey("filterRecipe")
    }

    // dataStore.edit runs the lambda as one transaction on the current preferences and suspends
    // until the change is written. When a saveX call returns, the value is persisted and new
    // collections see it. An I/O failure is thrown from this call and leaves the stored data
    // unchanged. Each save is its own transaction, so a collector can observe the state between
    // two saves made in a row.
    private suspend fun <T> save(key: Preferences.Key<T>, value: T) {
        context.dataStore.edit { it[key] = value }
    }

    // Every save function forwards to save with its own key and does no checking: saveAge(-3)
    // stores -3, and nothing ties a saved value to any other key.
    suspend fun saveGoal(value: String) = save(GOAL, value)
    suspend fun saveGender(value: String) = save(GENDER, value)
    suspend fun saveAge(value: Int) = save(AGE, value)
    suspend fun saveHeightInCm(value: Double) = save(HEIGHT_IN_CM, value)
    suspend fun saveHeightInFt(value: Double) = save(HEIGHT_IN_FT, value)
    suspend fun saveHeightUnit(value: String) = save(HEIGHT_UNIT, value)
    suspend fun saveWeightTracker(value: Boolean) = save(WEIGHT_TRACKER, value)
    suspend fun saveWeightInKg(value: Double) = save(WEIGHT_IN_KG, value)
    suspend fun saveWeightInLbs(value: Double) = save(WEIGHT_IN_LBS, value)
    suspend fun saveWeightUnit(value: String) = save(WEIGHT_UNIT, value)
    suspend fun saveGoalWeightInKg(value: Double) = save(GOAL_WEIGHT_IN_KG, value)
    suspend fun saveGoalWeightInLbs(value: Double) = save(GOAL_WEIGHT_IN_LBS, value)
    suspend fun saveBMR(value: Double) = save(BMR, value)
    suspend fun saveOnBoardingState(value: Boolean) = save(ON_BOARDING_STATE, value)
    suspend fun savePlatform(value: String) = save(PLATFORM, value)
    suspend fun saveWaterDrinkSize(value: String) = save(WATER_DRINK_SIZE, value)
    suspend fun saveWaterMeasurementUnit(value: String) = save(WATER_MEASUREMENT_UNIT, value)
    suspend fun saveWaterTracker(value: Boolean) = save(WATER_TRACKER, value)
    suspend fun saveWaterReminder(value: Boolean) = save(WATER_REMINDER, value)
    suspend fun saveWaterAnimation(value: Boolean) = save(WATER_ANIMATION, value)
    suspend fun saveWaterIntakeComplete(value: Boolean) = save(WATER_INTAKE_COMPLETE, value)
    suspend fun saveHealthConnect(value: Boolean) = save(HEALTH_CONNECT, value)
    suspend fun saveNotesTracker(value: Boolean) = save(NOTES_TRACKER, value)
    suspend fun saveGoogleFitConnect(value: Boolean) = save(GOOGLE_FIT_CONNECT, value)
    suspend fun saveFitbitConnect(value: Boolean) = save(FITBIT_CONNECT, value)
    suspend fun saveFitnessKey(value: String) = save(FITNESS_KEY, value)
    suspend fun saveCarbPer(value: Int) = save(CARB_PER, value)
    suspend fun saveProteinPer(value: Int) = save(PROTEIN_PER, value)
    suspend fun saveFatPer(value: Int) = save(FAT_PER, value)
    suspend fun saveCarbType(value: String) = save(CARB_TYPE, value)
    suspend fun saveManualDailyAllowance(value: Int) = save(MANUAL_DAILY_ALLOWANCE, value)
    suspend fun saveActivityAllowance(value: Boolean) = save(ACTIVITY_ALLOWANCE, value)
    suspend fun saveCalorieDeficit(value: Int) = save(CALORIE_DEFICIT, value)
    suspend fun saveIsFoodTrack(value: Boolean) = save(IS_FOOD_TRACK, value)
    suspend fun saveIsNoteTrigger(value: Boolean) = save(IS_NOTE_TRIGGER, value)
    suspend fun savePremium(value: Boolean) = save(PREMIUM, value)
    suspend fun saveTimerPremiumVisited(value: Boolean) = save(TIMER_PREMIUM_VISITED, value)
    suspend fun saveShowBlogPopup(value: Boolean) = save(SHOW_BLOG_POPUP, value)
    suspend fun saveIsMicUsed(value: Boolean) = save(IS_MIC_USED, value)
    suspend fun saveToolTipPopup(value: Boolean) = save(TOOL_TIP_POPUP, value)
    suspend fun saveIsScannerUsed(value: Boolean) = save(IS_SCANNER_USED, value)
    suspend fun saveMeasurementPopupCount(value: Int) = save(MEASUREMENT_POPUP_COUNT, value)
    suspend fun saveRestaurantPopupCount(value: Int) = save(RESTAURANT_POPUP_COUNT, value)
    suspend fun saveTrackFoodCount(value: Int) = save(TRACK_FOOD_COUNT, value)
    suspend fun saveDinnerCount(value: Int) = save(DINNER_COUNT, value)
    suspend fun saveNoteCount(value: Int) = save(NOTE_COUNT, value)
    suspend fun saveCustomRecipeCount(value: Int) = save(CUSTOM_RECIPE_COUNT, value)
    suspend fun saveCustomStepCount(value: Int) = save(CUSTOM_STEP_COUNT, value)
    suspend fun saveIsWaterTrigger(value: Boolean) = save(IS_WATER_TRIGGER, value)
    suspend fun saveIsCarbTrigger(value: Boolean) = save(IS_CARB_TRIGGER, value)
    suspend fun saveIsWeightTriggerShow(value: Boolean) = save(IS_WEIGHT_TRIGGER_SHOW, value)
    suspend fun saveIsWeightTriggerShowFirst(value: Boolean) = save(IS_WEIGHT_TRIGGER_SHOW_FIRST, value)
    suspend fun saveIsWeightTriggerShowSecond(value: Boolean) = save(IS_WEIGHT_TRIGGER_SHOW_SECOND, value)
    suspend fun saveIsWeightTriggerShowThird(value: Boolean) = save(IS_WEIGHT_TRIGGER_SHOW_THIRD, value)
    suspend fun saveWaterDates(value: String) = save(WATER_DATES, value)
    suspend fun saveCarbDates(value: String) = save(CARB_DATES, value)
    suspend fun saveLaunchCount(value: Int) = save(LAUNCH_COUNT, value)
    suspend fun saveSpeakCount(value: Int) = save(SPEAK_COUNT, value)
    suspend fun saveNoteCountDialog(value: Int) = save(NOTE_COUNT_DIALOG, value)
    suspend fun saveWeightCounterPhoto(value: Int) = save(WEIGHT_COUNTER_PHOTO, value)
    suspend fun saveBarcodeCount(value: Int) = save(BARCODE_COUNT, value)
    suspend fun saveIsWaterGoal(value: Boolean) = save(IS_WATER_GOAL, value)
    suspend fun saveWaterNeed(value: String) = save(WATER_NEED, value)
    suspend fun saveIsStoryComplete(value: Boolean) = save(IS_STORY_COMPLETE, value)
    suspend fun saveIsStoryRating(value: Boolean) = save(IS_STORY_RATING, value)
    suspend fun saveIsWeightRating(value: Boolean) = save(IS_WEIGHT_RATING, value)
    suspend fun saveIsShowShareRate(value: Boolean) = save(IS_SHOW_SHARE_RATE, value)
    suspend fun saveBarcodeCountAppReview(value: Boolean) = save(BARCODE_COUNT_APP_REVIEW, value)
    suspend fun saveIsCustomRecipeRating(value: Boolean) = save(IS_CUSTOM_RECIPE_RATING, value)
    suspend fun saveFirstEnterShowAppInReview(value: Boolean) = save(FIRST_ENTER_SHOW_APP_IN_REVIEW, value)
    suspend fun saveIsActivityRating(value: Boolean) = save(IS_ACTIVITY_RATING, value)
    suspend fun saveIsActivityTrack(value: Boolean) = save(IS_ACTIVITY_TRACK, value)
    suspend fun saveSaveArticleCount(value: Int) = save(SAVE_ARTICLE_COUNT, value)
    suspend fun saveFirstEnterShow(value: Boolean) = save(FIRST_ENTER_SHOW, value)
    suspend fun saveToolTipCount(value: Int) = save(TOOL_TIP_COUNT, value)
    suspend fun saveSetNotification(value: Boolean) = save(SET_NOTIFICATION, value)
    suspend fun saveRequestCode(value: Int) = save(REQUEST_CODE, value)
    suspend fun saveAppLanguage(value: String) = save(APP_LANGUAGE, value)
    suspend fun saveDatabaseLanguage(value: String) = save(DATABASE_LANGUAGE, value)
    suspend fun saveIsUserDataSaved(value: Boolean) = save(IS_USER_DATA_SAVED, value)
    suspend fun saveIsUserFeedBack(value: Int) = save(IS_USER_FEED_BACK, value)
    suspend fun saveShowRating(value: Int) = save(SHOW_RATING, value)
    suspend fun saveDismissCount(value: Int) = save(DISMISS_COUNT, value)
    suspend fun saveSubscriptionType(value: Int) = save(SUBSCRIPTION_TYPE, value)
    suspend fun saveSignUpOffer(value: Int) = save(SIGN_UP_OFFER, value)
    suspend fun saveNormalRating(value: Int) = save(NORMAL_RATING, value)
    suspend fun saveRatingType(value: Int) = save(RATING_TYPE, value)
    suspend fun saveMedicalNotice(value: Int) = save(MEDICAL_NOTICE, value)
    suspend fun saveOneTimePurchase(value: Int) = save(ONE_TIME_PURCHASE, value)
    suspend fun saveReviewVersion(value: String) = save(REVIEW_VERSION, value)

    // Every reader maps context.dataStore.data, which emits the whole preference set again after a
    // change to any key. map does not drop repeats, so a collector of getGoal() also receives a
    // new, possibly equal, value when an unrelated key such as age is saved. A missing key yields
    // the default after ?:.
    fun getGoal(): Flow<String> = context.dataStore.data.map { it[GOAL] ?: "" }
    fun getGender(): Flow<String> = context.dataStore.data.map { it[GENDER] ?: "" }
    // A default cannot be told apart from a saved value equal to it: getAge() emits 0 both before
    // any save and after saveAge(0).
    fun getAge(): Flow<Int> = context.dataStore.data.map { it[AGE] ?: 0 }
    fun getHeightInCm(): Flow<Double> = context.dataStore.data.map { it[HEIGHT_IN_CM] ?: 0.0 }
    fun getHeightInFt(): Flow<Double> = context.dataStore.data.map { it[HEIGHT_IN_FT] ?: 0.0 }
    fun getHeightUnit(): Flow<String> = context.dataStore.data.map { it[HEIGHT_UNIT] ?: "" }
    // Most Boolean entries default to false. The weight, water and notes trackers, water reminder,
    // animation and intake-complete, activity allowance and timer-premium-visited default to true,
    // so readers report them as on before a first save.
    fun getWeightTracker(): Flow<Boolean> = context.dataStore.data.map { it[WEIGHT_TRACKER] ?: true }
    fun getWeightInKg(): Flow<Double> = context.dataStore.data.map { it[WEIGHT_IN_KG] ?: 0.0 }
    fun getWeightInLbs(): Flow<Double> = context.dataStore.data.map { it[WEIGHT_IN_LBS] ?: 0.0 }
    fun getWeightUnit(): Flow<String> = context.dataStore.data.map { it[WEIGHT_UNIT] ?: "" }
    fun getGoalWeightInKg(): Flow<Double> = context.dataStore.data.map { it[GOAL_WEIGHT_IN_KG] ?: 0.0 }
    fun getGoalWeightInLbs(): Flow<Double> = context.dataStore.data.map { it[GOAL_WEIGHT_IN_LBS] ?: 0.0 }
    fun getBMR(): Flow<Double> = context.dataStore.data.map { it[BMR] ?: 0.0 }
    fun getOnBoardingState(): Flow<Boolean> = context.dataStore.data.map { it[ON_BOARDING_STATE] ?: false }
    fun getPlatform(): Flow<String> = context.dataStore.data.map { it[PLATFORM] ?: "" }
    // The drink size defaults to "G" rather than an empty string.
    fun getWaterDrinkSize(): Flow<String> = context.dataStore.data.map { it[WATER_DRINK_SIZE] ?: "G" }
    // This is the only reader with no default: it emits null until a value is saved, and its
    // nullable type makes callers handle that.
    fun getWaterMeasurementUnit(): Flow<String?> = context.dataStore.data.map { it[WATER_MEASUREMENT_UNIT] }
    fun getWaterTracker(): Flow<Boolean> = context.dataStore.data.map { it[WATER_TRACKER] ?: true }
    fun getWaterReminder(): Flow<Boolean> = context.dataStore.data.map { it[WATER_REMINDER] ?: true }
    fun getWaterAnimation(): Flow<Boolean> = context.dataStore.data.map { it[WATER_ANIMATION] ?: true }
    fun getWaterIntakeComplete(): Flow<Boolean> = context.dataStore.data.map { it[WATER_INTAKE_COMPLETE] ?: true }
    fun getHealthConnect(): Flow<Boolean> = context.dataStore.data.map { it[HEALTH_CONNECT] ?: false }
    fun getNotesTracker(): Flow<Boolean> = context.dataStore.data.map { it[NOTES_TRACKER] ?: true }
    fun getGoogleFitConnect(): Flow<Boolean> = context.dataStore.data.map { it[GOOGLE_FIT_CONNECT] ?: false }
    fun getFitbitConnect(): Flow<Boolean> = context.dataStore.data.map { it[FITBIT_CONNECT] ?: false }
    fun getFitnessKey(): Flow<String> = context.dataStore.data.map { it[FITNESS_KEY] ?: "" }
    fun getCarbPer(): Flow<Int> = context.dataStore.data.map { it[CARB_PER] ?: 0 }
    fun getProteinPer(): Flow<Int> = context.dataStore.data.map { it[PROTEIN_PER] ?: 0 }
    fun getFatPer(): Flow<Int> = context.dataStore.data.map { it[FAT_PER] ?: 0 }
    fun getCarbType(): Flow<String> = context.dataStore.data.map { it[CARB_TYPE] ?: "" }
    fun getManualDailyAllowance(): Flow<Int> = context.dataStore.data.map { it[MANUAL_DAILY_ALLOWANCE] ?: 0 }
    fun getActivityAllowance(): Flow<Boolean> = context.dataStore.data.map { it[ACTIVITY_ALLOWANCE] ?: true }
    fun getCalorieDeficit(): Flow<Int> = context.dataStore.data.map { it[CALORIE_DEFICIT] ?: 0 }
    fun getIsFoodTrack(): Flow<Boolean> = context.dataStore.data.map { it[IS_FOOD_TRACK] ?: false }
    fun getIsNoteTrigger(): Flow<Boolean> = context.dataStore.data.map { it[IS_NOTE_TRIGGER] ?: false }
    fun getPremium(): Flow<Boolean> = context.dataStore.data.map { it[PREMIUM] ?: false }
    fun getTimerPremiumVisited(): Flow<Boolean> = context.dataStore.data.map { it[TIMER_PREMIUM_VISITED] ?: true }
    fun getShowBlogPopup(): Flow<Boolean> = context.dataStore.data.map { it[SHOW_BLOG_POPUP] ?: false }
    fun getIsMicUsed(): Flow<Boolean> = context.dataStore.data.map { it[IS_MIC_USED] ?: false }
    // From here to speakCount most readers are val properties rather than functions. Each of these
    // Flows is built once when the helper is constructed, while a get function builds a new Flow
    // per call. Both kinds are cold and read the store only when collected, so they see the same
    // values.
    val toolTipPopup: Flow<Boolean> = context.dataStore.data.map { it[TOOL_TIP_POPUP] ?: false }
    fun getIsScannerUsed(): Flow<Boolean> = context.dataStore.data.map { it[IS_SCANNER_USED] ?: false }
    val measurementPopupCount: Flow<Int> = context.dataStore.data.map { it[MEASUREMENT_POPUP_COUNT] ?: 0 }
    val restaurantPopupCount: Flow<Int> = context.dataStore.data.map { it[RESTAURANT_POPUP_COUNT] ?: 0 }
    val trackFoodCount: Flow<Int> = context.dataStore.data.map { it[TRACK_FOOD_COUNT] ?: 0 }
    val dinnerCount: Flow<Int> = context.dataStore.data.map { it[DINNER_COUNT] ?: 0 }
    val noteCount: Flow<Int> = context.dataStore.data.map { it[NOTE_COUNT] ?: 0 }
    val customRecipeCount: Flow<Int> = context.dataStore.data.map { it[CUSTOM_RECIPE_COUNT] ?: 0 }
    val customStepCount: Flow<Int> = context.dataStore.data.map { it[CUSTOM_STEP_COUNT] ?: 0 }
    val isWaterTrigger: Flow<Boolean> = context.dataStore.data.map { it[IS_WATER_TRIGGER] ?: false }
    val isCarbTrigger: Flow<Boolean> = context.dataStore.data.map { it[IS_CARB_TRIGGER] ?: false }
    val isWeightTriggerShow: Flow<Boolean> = context.dataStore.data.map { it[IS_WEIGHT_TRIGGER_SHOW] ?: false }
    val isWeightTriggerShowFirst: Flow<Boolean> = context.dataStore.data.map { it[IS_WEIGHT_TRIGGER_SHOW_FIRST] ?: false }
    val isWeightTriggerShowSecond: Flow<Boolean> = context.dataStore.data.map { it[IS_WEIGHT_TRIGGER_SHOW_SECOND] ?: false }
    val isWeightTriggerShowThird: Flow<Boolean> = context.dataStore.data.map { it[IS_WEIGHT_TRIGGER_SHOW_THIRD] ?: false }
    val waterDates: Flow<String> = context.dataStore.data.map { it[WATER_DATES] ?: "" }
    val carbDates: Flow<String> = context.dataStore.data.map { it[CARB_DATES] ?: "" }
    val launchCount: Flow<Int> = context.dataStore.data.map { it[LAUNCH_COUNT] ?: 0 }
    val speakCount: Flow<Int> = context.dataStore.data.map { it[SPEAK_COUNT] ?: 0 }
    fun getNoteCountDialog(): Flow<Int> = context.dataStore.data.map { it[NOTE_COUNT_DIALOG] ?: 0 }
    fun getWeightCounterPhoto(): Flow<Int> = context.dataStore.data.map { it[WEIGHT_COUNTER_PHOTO] ?: 0 }
    fun getBarcodeCount(): Flow<Int> = context.dataStore.data.map { it[BARCODE_COUNT] ?: 0 }
    fun getIsWaterGoal(): Flow<Boolean> = context.dataStore.data.map { it[IS_WATER_GOAL] ?: false }
    fun getWaterNeed(): Flow<String> = context.dataStore.data.map { it[WATER_NEED] ?: "" }
    fun getIsStoryComplete(): Flow<Boolean> = context.dataStore.data.map { it[IS_STORY_COMPLETE] ?: false }
    fun getIsStoryRating(): Flow<Boolean> = context.dataStore.data.map { it[IS_STORY_RATING] ?: false }
    fun getIsWeightRating(): Flow<Boolean> = context.dataStore.data.map { it[IS_WEIGHT_RATING] ?: false }
    fun getIsShowShareRate(): Flow<Boolean> = context.dataStore.data.map { it[IS_SHOW_SHARE_RATE] ?: false }
    fun getBarcodeCountAppReview(): Flow<Boolean> = context.dataStore.data.map { it[BARCODE_COUNT_APP_REVIEW] ?: false }
    fun getIsCustomRecipeRating(): Flow<Boolean> = context.dataStore.data.map { it[IS_CUSTOM_RECIPE_RATING] ?: false }
    fun getFirstEnterShowAppInReview(): Flow<Boolean> = context.dataStore.data.map { it[FIRST_ENTER_SHOW_APP_IN_REVIEW] ?: false }
    fun getIsActivityRating(): Flow<Boolean> = context.dataStore.data.map { it[IS_ACTIVITY_RATING] ?: false }
    fun getIsActivityTrack(): Flow<Boolean> = context.dataStore.data.map { it[IS_ACTIVITY_TRACK] ?: false }
    fun getSaveArticleCount(): Flow<Int> = context.dataStore.data.map { it[SAVE_ARTICLE_COUNT] ?: 0 }
    fun getFirstEnterShow(): Flow<Boolean> = context.dataStore.data.map { it[FIRST_ENTER_SHOW] ?: false }
    fun getToolTipCount(): Flow<Int> = context.dataStore.data.map { it[TOOL_TIP_COUNT] ?: 0 }
    fun getSetNotification(): Flow<Boolean> = context.dataStore.data.map { it[SET_NOTIFICATION] ?: false }
    fun getRequestCode(): Flow<Int> = context.dataStore.data.map { it[REQUEST_CODE] ?: 0 }
    fun getAppLanguage(): Flow<String> = context.dataStore.data.map { it[APP_LANGUAGE] ?: "" }
    fun getDatabaseLanguage(): Flow<String> = context.dataStore.data.map { it[DATABASE_LANGUAGE] ?: "" }
    fun getIsUserDataSaved(): Flow<Boolean> = context.dataStore.data.map { it[IS_USER_DATA_SAVED] ?: false }
    // The feedback, show-rating and normal-rating readers default to -1, which is distinct from a
    // saved 0. A collector can therefore tell a never-saved entry from one set to 0.
    fun getIsUserFeedBack(): Flow<Int> = context.dataStore.data.map { it[IS_USER_FEED_BACK] ?: -1 }
    fun getShowRating(): Flow<Int> = context.dataStore.data.map { it[SHOW_RATING] ?: -1 }
    fun getDismissCount(): Flow<Int> = context.dataStore.data.map { it[DISMISS_COUNT] ?: 0 }
    fun getSubscriptionType(): Flow<Int> = context.dataStore.data.map { it[SUBSCRIPTION_TYPE] ?: 0 }
    fun getSignUpOffer(): Flow<Int> = context.dataStore.data.map { it[SIGN_UP_OFFER] ?: 0 }
    fun getNormalRating(): Flow<Int> = context.dataStore.data.map { it[NORMAL_RATING] ?: -1 }
    fun getRatingType(): Flow<Int> = context.dataStore.data.map { it[RATING_TYPE] ?: 0 }
    fun getMedicalNotice(): Flow<Int> = context.dataStore.data.map { it[MEDICAL_NOTICE] ?: 0 }
    fun getOneTimePurchase(): Flow<Int> = context.dataStore.data.map { it[ONE_TIME_PURCHASE] ?: 0 }
    fun getReviewVersion(): Flow<String> = context.dataStore.data.map { it[REVIEW_VERSION] ?: "" }

    // Counts filterRecipe calls. Each call takes the next value as its version, and its launched
    // write goes through only if no later call has bumped the counter since.
    private val filterVersion = AtomicLong()

    /** Stores the recipe filter (key -> chosen values) as JSON. */
    fun filterRecipe(filter: HashMap<String, List<String>>) {
        // The map becomes JSON on the caller's thread before the coroutine starts, so changes made
        // to the map after filterRecipe returns do not reach the stored text.
        val json = Gson().toJson(filter)
        // incrementAndGet is atomic, so calls from different threads each get a distinct,
        // increasing version.
        val version = filterVersion.incrementAndGet()
        // Each call creates a new scope on the IO dispatcher that is not tied to any lifecycle.
        // filterRecipe therefore returns at once, and the write finishes later even if the caller
        // is gone.
        CoroutineScope(Dispatchers.IO).launch {
            // The version is compared inside the edit transaction. Two calls in a row get versions
            // 1 and 2. If the first write runs after the second call, filterVersion is 2, so the
            // first edit writes nothing and only the second's JSON is stored. If the first write
            // runs before the second call, it lands and the second then replaces it, so the newest
            // filter wins either way.
            context.dataStore.edit { if (version == filterVersion.get()) it[FILTER_RECIPE] = json }
        }
    }
}
