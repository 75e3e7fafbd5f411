/*
 * Mirrors the app's stored preferences into observable state and writes changes back through
 * DataStorePreferenceHelper. When the view model is built, the init block starts a collector for
 * each stored preference it exposes. Each collector copies the helper's flow into a private
 * MutableStateFlow, which the UI reads through a read-only StateFlow. Writes go the other way:
 * each save method launches an IO coroutine that hands the value to the helper and returns its
 * Job. The matching state flow changes only when the helper's flow emits again, except in
 * saveRequestCode. Flows hold empty, zero or false until their first emission.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the helper through the constructor, and it is the only dependency, so every
 * persisted value read or written here passes through that one object. Because the class extends
 * ViewModel, viewModelScope is cancelled when the view model is cleared. That ends the collectors
 * launched there and any save job that has not finished.
 */
@HiltViewModel
class DataStoreViewModel @Inject constructor(
    private val dataStoreHelper: DataStorePreferenceHelper
) : ViewModel() {


    /**
     * Held only in memory: nothing loads it from the helper or saves it. It starts as an empty
     * string in each new view model and changes only through setProTap.
     */
    private val _proTap: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Each public flow here is the very object held by its private backing field, typed as
     * read-only. Observers see every write without a copy, and they cannot set the value without a
     * cast.
     */
    val proTap: StateFlow<String> = _proTap

    /**
     * Empty until the helper's getGoal flow first emits, so a screen reading userGoal.value right
     * after construction may still get the empty string.
     */
    private val _userGoal: MutableStateFlow<String> = MutableStateFlow("")
    val userGoal: StateFlow<String> = _userGoal

    /**
     * Gender and goal are free strings; this class checks no set of allowed values before saving
     * or after loading them.
     */
    private val _userGender: MutableStateFlow<String> = MutableStateFlow("")
    val userGender: StateFlow<String> = _userGender

    /**
     * Zero is both the starting value and a number the store could hold, so a reader cannot tell
     * from 0 alone whether the age has loaded.
     */
    private val _userAge: MutableStateFlow<Int> = MutableStateFlow(0)
    val userAge: StateFlow<Int> = _userAge

    /**
     * Centimetre and feet heights are separate values with no conversion in this class. Saving
     * 170.0 with saveHeightInCm leaves userHeightInFt as it was, so callers must save both forms
     * if the two are to agree.
     */
    private val _userHeightInCm: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userHeightInCm: StateFlow<Double> = _userHeightInCm

    private val _userHeightInFt: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userHeightInFt: StateFlow<Double> = _userHeightInFt

    /**
     * The unit is a free string; nothing here checks it or uses it to choose between the cm and ft
     * values.
     */
    private val _userHeightUnit: MutableStateFlow<String> = MutableStateFlow("")
    val userHeightUnit: StateFlow<String> = _userHeightUnit

    /**
     * Declared internal rather than private, so code in this module can reach it, the same as
     * _userWeightInLbs and _userWeightUnit. WeightTrackerCollector, built in getWeightTracker and
     * referenced here without an import, is one such piece of code.
     */
    internal val _weightTracker: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val weightTracker: StateFlow<Boolean> = _weightTracker

    /**
     * Like height, kilogram and pound weights are kept apart: saving 70.0 with saveWeightInKg does
     * not change userWeightInLbs.
     */
    private val _userWeightInKg: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userWeightInKg: StateFlow<Double> = _userWeightInKg

    internal val _userWeightInLbs: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userWeightInLbs: StateFlow<Double> = _userWeightInLbs

    /**
     * Empty until loaded; as with the height unit, this class never uses it to pick between the kg
     * and lbs flows.
     */
    internal val _userWeightUnit: MutableStateFlow<String> = MutableStateFlow("")
    val userWeightUnit: StateFlow<String> = _userWeightUnit

    /**
     * Goal weight follows the same rule as current weight: independent kg and lbs values with no
     * conversion between them.
     */
    private val _userGoalWeightInKg: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userGoalWeightInKg: StateFlow<Double> = _userGoalWeightInKg

    private val _userGoalWeightInLbs: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userGoalWeightInLbs: StateFlow<Double> = _userGoalWeightInLbs

    /**
     * Holds whatever saveBMR last stored; nothing in this class computes it from age, height or
     * weight.
     */
    private val _bmr: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val bmr: StateFlow<Double> = _bmr

    private val _platform: MutableStateFlow<String> = MutableStateFlow("")
    val platform: StateFlow<String> = _platform

    /**
     * True once onboarding has finished (saveOnBoardingState); the splash screen reads it to pick
     * onboarding or the main screen.
     */
    private val _onBoardingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Before the first emission it reads false, so a check made that early behaves as if
     * onboarding had not finished.
     */
    val onBoardingState: StateFlow<Boolean> = _onBoardingState


    /**
     * The drink size is a String, not a number, so any arithmetic on it needs the caller to parse
     * it first.
     */
    private val _waterDrinkSize: MutableStateFlow<String> = MutableStateFlow("")
    val waterDrinkSize: StateFlow<String> = _waterDrinkSize

    /**
     * Its loader turns a null from the helper into an empty string, so this flow never holds null.
     */
    private val _waterMeasurementUnit: MutableStateFlow<String> = MutableStateFlow("")
    val waterMeasurementUnit: StateFlow<String> = _waterMeasurementUnit

    /**
     * The water flags from here down to waterIntakeComplete each have their own save and get pair;
     * none is derived from another in this class.
     */
    private val _waterTracker: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val waterTracker: StateFlow<Boolean> = _waterTracker

    private val _waterReminder: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val waterReminder: StateFlow<Boolean> = _waterReminder

    private val _waterAnimation: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val waterAnimation: StateFlow<Boolean> = _waterAnimation

    private val _waterIntakeComplete: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val waterIntakeComplete: StateFlow<Boolean> = _waterIntakeComplete

    private val _notesTracker: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val notesTracker: StateFlow<Boolean> = _notesTracker

    /**
     * Google Fit, Fitbit and Health Connect flags are separate Booleans; nothing here keeps them
     * exclusive, so more than one can be true at once.
     */
    private val _googleFitConnect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val googleFitConnect: StateFlow<Boolean> = _googleFitConnect

    private val _fitbitConnect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fitbitConnect: StateFlow<Boolean> = _fitbitConnect

    private val _fitnessKey: MutableStateFlow<String> = MutableStateFlow("")
    val fitnessKey: StateFlow<String> = _fitnessKey

    private val _healthConnect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val healthConnect: StateFlow<Boolean> = _healthConnect

    /**
     * Carb, protein and fat shares are three separate Ints with no check that they add up. Saving
     * a new carb share leaves the protein and fat values exactly as stored.
     */
    private val _carbPer: MutableStateFlow<Int> = MutableStateFlow(0)
    val carbPer: StateFlow<Int> = _carbPer

    private val _proteinPer: MutableStateFlow<Int> = MutableStateFlow(0)
    val proteinPer: StateFlow<Int> = _proteinPer

    private val _fatPer: MutableStateFlow<Int> = MutableStateFlow(0)
    val fatPer: StateFlow<Int> = _fatPer

    private val _carbType: MutableStateFlow<String> = MutableStateFlow("")
    val carbType: StateFlow<String> = _carbType

    /**
     * Declared var, unlike the fields above, but the code here only ever assigns its value. The
     * public flow captured the first instance at construction. Replacing this field with a new
     * MutableStateFlow would leave manualDailyAllowance watching the old one, and the same holds
     * for every var backing flow below.
     */
    private var _manualDailyAllowance: MutableStateFlow<Int> = MutableStateFlow(0)
    val manualDailyAllowance: StateFlow<Int> = _manualDailyAllowance

    /**
     * This flag does not adjust manualDailyAllowance or calorieDeficit anywhere in this class; how
     * they combine is left to whoever reads them.
     */
    private var _activityAllowance: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val activityAllowance: StateFlow<Boolean> = _activityAllowance

    /**
     * An Int with no sign or range check on save or load, so a negative number passed by a caller
     * is stored as given.
     */
    private var _calorieDeficit: MutableStateFlow<Int> = MutableStateFlow(0)
    val calorieDeficit: StateFlow<Int> = _calorieDeficit

    private var _isFoodTrack: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isFoodTrack: StateFlow<Boolean> = _isFoodTrack

    private var _isNoteTrigger: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isNoteTrigger: StateFlow<Boolean> = _isNoteTrigger

    private var _premium: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val premium: StateFlow<Boolean> = _premium

    private var _timerPremiumVisited: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val timerPremiumVisited: StateFlow<Boolean> = _timerPremiumVisited

    private var _showBlogPopup: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showBlogPopup: StateFlow<Boolean> = _showBlogPopup

    private var _isMicUsed: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isMicUsed: StateFlow<Boolean> = _isMicUsed

    private var _toolTipPopup: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val toolTipPopup: StateFlow<Boolean> = _toolTipPopup

    private var _isScannerUsed: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isScannerUsed: StateFlow<Boolean> = _isScannerUsed

    /**
     * Counters such as this are saved as whole values, not as steps. To count one more showing, a
     * caller reads measurementPopupCount.value, for example 2, and passes 3 to
     * saveMeasurementPopupCount.
     */
    private var _measurementPopupCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val measurementPopupCount: StateFlow<Int> = _measurementPopupCount

    private var _restaurantPopupCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val restaurantPopupCount: StateFlow<Int> = _restaurantPopupCount

    private var _trackFoodCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val trackFoodCount: StateFlow<Int> = _trackFoodCount

    private var _dinnerCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val dinnerCount: StateFlow<Int> = _dinnerCount

    private var _noteCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val noteCount: StateFlow<Int> = _noteCount

    private var _customRecipeCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val customRecipeCount: StateFlow<Int> = _customRecipeCount

    private var _customStepCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val customStepCount: StateFlow<Int> = _customStepCount

    private var _isWaterTrigger: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWaterTrigger: StateFlow<Boolean> = _isWaterTrigger

    private var _isCarbTrigger: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isCarbTrigger: StateFlow<Boolean> = _isCarbTrigger

    /**
     * The general flag and the first, second and third flags are four independent Booleans.
     * Nothing here orders them, so setting the third leaves the first and second as they were
     * stored.
     */
    private var _isWeightTriggerShow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWeightTriggerShow: StateFlow<Boolean> = _isWeightTriggerShow

    private var _isWeightTriggerShowFirst: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWeightTriggerShowFirst: StateFlow<Boolean> = _isWeightTriggerShowFirst

    private var _isWeightTriggerShowSecond: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWeightTriggerShowSecond: StateFlow<Boolean> = _isWeightTriggerShowSecond

    private var _isWeightTriggerShowThird: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWeightTriggerShowThird: StateFlow<Boolean> = _isWeightTriggerShowThird

    /**
     * Dates are kept as one opaque string; any splitting or parsing happens outside this class.
     */
    private var _waterDates: MutableStateFlow<String> = MutableStateFlow("")
    val waterDates: StateFlow<String> = _waterDates

    private var _carbDates: MutableStateFlow<String> = MutableStateFlow("")
    val carbDates: StateFlow<String> = _carbDates

    /**
     * A caller that increments from launchCount.value before the first emission starts from 0 and
     * writes 1 over whatever was stored, so the increment should wait until the stored count has
     * arrived.
     */
    private var _launchCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val launchCount: StateFlow<Int> = _launchCount

    private var _speakCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val speakCount: StateFlow<Int> = _speakCount

    private var _noteCountDialog: MutableStateFlow<Int> = MutableStateFlow(0)
    val noteCountDialog: StateFlow<Int> = _noteCountDialog

    private var _weightCounterPhoto: MutableStateFlow<Int> = MutableStateFlow(0)
    val weightCounterPhoto: StateFlow<Int> = _weightCounterPhoto

    private var _barcodeCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val barcodeCount: StateFlow<Int> = _barcodeCount

    private var _isWaterGoal: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWaterGoal: StateFlow<Boolean> = _isWaterGoal

    private val _waterNeed: MutableStateFlow<String> = MutableStateFlow("")
    val waterNeed: StateFlow<String> = _waterNeed

    private var _isStoryComplete: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isStoryComplete: StateFlow<Boolean> = _isStoryComplete

    /**
     * Like the rating and review flags around it, this defaults to false, so before loading every
     * one of them reads false whatever is stored.
     */
    private var _isStoryRating: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isStoryRating: StateFlow<Boolean> = _isStoryRating

    private var _isWeightRating: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWeightRating: StateFlow<Boolean> = _isWeightRating

    private var _isShowShareRate: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isShowShareRate: StateFlow<Boolean> = _isShowShareRate

    private var _barcodeCountAppReview: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val barcodeCountAppReview: StateFlow<Boolean> = _barcodeCountAppReview

    private var _isCustomRecipeRating: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isCustomRecipeRating: StateFlow<Boolean> = _isCustomRecipeRating

    private var _firstEnterShowAppInReview: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val firstEnterShowAppInReview: StateFlow<Boolean> = _firstEnterShowAppInReview

    private var _isActivityRating: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isActivityRating: StateFlow<Boolean> = _isActivityRating

    private var _isActivityTrack: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isActivityTrack: StateFlow<Boolean> = _isActivityTrack

    private var _saveArticleCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val saveArticleCount: StateFlow<Int> = _saveArticleCount

    private var _firstEnterShow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val firstEnterShow: StateFlow<Boolean> = _firstEnterShow

    /**
     * Separate from the toolTipPopup flag: saving a new count leaves that flag unchanged.
     */
    private var _toolTipCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val toolTipCount: StateFlow<Int> = _toolTipCount

    private var _setNotification: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val setNotification: StateFlow<Boolean> = _setNotification

    /**
     * Besides its collector, this flow is also set directly by saveRequestCode after the write. It
     * can therefore change before the helper's flow reports the new value.
     */
    private var _setRequestCode: MutableStateFlow<Int> = MutableStateFlow(0)
    val setRequestCode: StateFlow<Int> = _setRequestCode

    /**
     * The app language and the database language are stored and loaded apart, so one can differ
     * from the other; this class does not apply either to the locale or the database.
     */
    private var _appLanguage: MutableStateFlow<String> = MutableStateFlow("")
    val appLanguage: StateFlow<String> = _appLanguage

    private var _databaseLanguage: MutableStateFlow<String> = MutableStateFlow("")
    val databaseLanguage: StateFlow<String> = _databaseLanguage

    private var _isUserDataSaved: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isUserDataSaved: StateFlow<Boolean> = _isUserDataSaved

    /**
     * An Int, saved and loaded unchanged, and zero before loading like the other Int flows.
     */
    private var _isUserFeedBack: MutableStateFlow<Int> = MutableStateFlow(0)
    val isUserFeedBack: StateFlow<Int> = _isUserFeedBack

    private var _showRating: MutableStateFlow<Int> = MutableStateFlow(0)
    val showRating: StateFlow<Int> = _showRating

    private var _dismissCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val dismissCount: StateFlow<Int> = _dismissCount

    /**
     * These Int codes, down to oneTimePurchase, are stored and read back unchanged; this class
     * gives their numbers no meaning and checks no range.
     */
    private var _subscriptionType: MutableStateFlow<Int> = MutableStateFlow(0)
    val subscriptionType: StateFlow<Int> = _subscriptionType

    private var _signUpOffer: MutableStateFlow<Int> = MutableStateFlow(0)
    val signUpOffer: StateFlow<Int> = _signUpOffer

    private var _normalRating: MutableStateFlow<Int> = MutableStateFlow(0)
    val normalRating: StateFlow<Int> = _normalRating

    private var _ratingType: MutableStateFlow<Int> = MutableStateFlow(0)
    val ratingType: StateFlow<Int> = _ratingType

    private var _medicalNotice: MutableStateFlow<Int> = MutableStateFlow(0)
    val medicalNotice: StateFlow<Int> = _medicalNotice

    private var _oneTimePurchase: MutableStateFlow<Int> = MutableStateFlow(0)
    val oneTimePurchase: StateFlow<Int> = _oneTimePurchase

    /**
     * A plain string written by saveReviewVersion and copied back by its loader; any comparison
     * with it is done by callers.
     */
    private var _reviewVersion: MutableStateFlow<String> = MutableStateFlow("")
    val reviewVersion: StateFlow<String> = _reviewVersion

    /**
     * This is Compose state rather than a flow: writes to it trigger recomposition directly and
     * are not a Flow to collect.
     */
    val singularTag: MutableState<String> = mutableStateOf("")

    /**
     * All backing flows are declared above this block, and Kotlin runs initializers in source
     * order, so every flow exists before any collector is launched. Moving this block above the
     * fields would let an IO coroutine write to a field that is still null. Each call only
     * launches a coroutine and returns at once, so this order does not decide which value arrives
     * first.
     */
    init {
        getGoal()
        getGender()
        getAge()
        getHeightInCm()
        getHeightInFt()
        getHeightUnit()
        getWeightInKg()
        getWeightInLbs()
        getWeightUnit()
        getGoalWeightInKg()
        getGoalWeightInLbs()
        getBMR()
        getWaterDrinkSize()
        getWaterMeasurementUnit()
        getWaterTracker()
        getWaterReminder()
        getWaterAnimation()
        getWaterIntakeComplete()
        getWaterNeedUnit()
        getNotesTracker()
        getGoogleFitConnect()
        getFitbitConnect()
        getFitnessKey()
        getWeightTracker()
        getHealthConnect()
        getCarbPer()
        getProteinPer()
        getFatPer()
        getCarbType()
        getManualDailyAllowance()
        getActivityAllowance()
        getCalorieDeficit()
        getPremium()
        getTimerPremiumVisited()
        getIsFoodTrack()
        getIsNoteTrigger()
        getShowBlogPopup()
        getIsMicUsed()
        getToolTipPopup()
        getIsScannerUsed()
        getMeasurementPopupCount()
        getRestaurantPopupCount()
        getTrackFoodCount()
        getDinnerCount()
        getNoteCount()
        getCustomRecipeCount()
        getCustomStepCount()
        getIsWaterTrigger()
        getIsCarbTrigger()
        getIsWeightTriggerShow()
        getIsWeightTriggerShowFirst()
        getIsWeightTriggerShowSecond()
        getIsWeightTriggerShowThird()
        getWaterDates()
        getCarbDates()
        getLaunchCount()
        getPlatform()
        getOnBoardingState()
        getSaveArticleCount()
        getFirstEnterShow()
        getToolTipCount()
        getSetNotification()
        getSetRequestCode()
        getAppLanguage()
        getDatabaseLanguage()
        getIsActivityRating()
        getIsActivityTrack()
        getFirstEnterShowAppInReview()
        getIsCustomRecipeRating()
        getBarcodeCountAppReview()
        getIsShowShareRate()
        getIsWeightRating()
        getIsStoryComplete()
        getIsStoryRating()
        getIsWaterGoal()
        getBarcodeCount()
        getWeightCounterPhoto()
        getNoteCountDialog()
        getSpeakCount()
        getIsUserDataSaved()
        getIsUserFeedBack()
        getShowRating()
        getDismissCount()
        getSubscriptionType()
        getSignUpOffer()
        getNormalRating()
        getRatingType()
        getMedicalNotice()
        getOneTimePurchase()
        getReviewVersion()
    }

    /**
     * Sets the in-memory value directly on the caller's thread and writes nothing to the store, so
     * the value is lost with the view model.
     */
    fun setProTap(value: String) {
        _proTap.value = value

    }

    /**
     * Returns as soon as the coroutine is launched, and callers that must know the write happened
     * can join the returned Job. userGoal is not touched here; it changes only once the helper's
     * getGoal flow emits the new value. Every save method below works this way except
     * saveRequestCode.
     */
    fun saveGoal(goal: String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveGoal(goal)
    }

    fun saveGender(gender: String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveGender(gender)
    }

    /**
     * The age is passed through without a check, so zero or a negative number is saved as given.
     */
    fun saveAge(age: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveAge(age)
    }

    fun saveHeightInCm(heightInCm: Double): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveHeightInCm(heightInCm)
    }

    fun saveHeightInFt(heightInFt: Double): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveHeightInFt(heightInFt)
    }

    fun saveHeightUnit(heightUnit: String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveHeightUnit(heightUnit)
    }

    fun saveWeightTracker(weightTracker: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveWeightTracker(weightTracker)
    }

    fun saveWeightInKg(weightInKg: Double): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveWeightInKg(weightInKg)
    }

    fun saveWeightInLbs(weightInLbs: Double): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveWeightInLbs(weightInLbs)
    }

    fun saveWeightUnit(weightUnit: String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveWeightUnit(weightUnit)
    }

    fun saveGoalWeightInKg(goalWeightInKg: Double): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveGoalWeightInKg(goalWeightInKg)
    }

    fun saveGoalWeightInLbs(goalWeightInLbs: Double): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveGoalWeightInLbs(goalWeightInLbs)
    }

    fun saveBMR(bmr: Double): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveBMR(bmr)
    }

    /**
     * Passing false writes false, so this same call can both mark onboarding done and clear that
     * mark.
     */
    fun saveOnBoardingState(completed: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveOnBoardingState(completed)
    }

    fun savePlatform(platform: String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.savePlatform(platform)
    }

    fun saveWaterDrinkSize(waterDrinkSize: String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveWaterDrinkSize(waterDrinkSize)
    }

    fun saveWaterMeasurementUnit(waterMeasurementUnit: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWaterMeasurementUnit(waterMeasurementUnit)
        }

    fun saveWaterTracker(waterTracker: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWaterTracker(waterTracker)
        }

    fun saveWaterReminder(waterReminder: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWaterReminder(waterReminder)
        }

    fun saveWaterAnimation(waterAnimation: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWaterAnimation(waterAnimation)
        }

    fun saveWaterIntakeComplete(waterIntakeComplete: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWaterIntakeComplete(waterIntakeComplete)
        }

    /**
     * Saving true only records the flag; this method connects to nothing and requests no
     * permission.
     */
    fun saveHealthConnect(healthConnect: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveHealthConnect(healthConnect)
        }

    fun saveNotesTracker(notesTracker: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveNotesTracker(notesTracker)
        }

    fun saveGoogleFitConnect(googleFitConnect: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveGoogleFitConnect(googleFitConnect)
        }

    fun saveFitbitConnect(fitbitConnect: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveFitbitConnect(fitbitConnect)
        }

    fun saveFitnessKey(fitnessKey: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveFitnessKey(fitnessKey)
        }

    fun saveCarbPer(carbPer: Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveCarbPer(carbPer)
        }

    fun saveProteinPer(proteinPer: Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveProteinPer(proteinPer)
        }

    // Save Methods for Diet Preferences
    fun saveFatPer(fatPer: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveFatPer(fatPer)
    }

    fun saveCarbType(carbType: String) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveCarbType(carbType)
    }

    fun saveManualDailyAllowance(manualDailyAllowance: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveManualDailyAllowance(manualDailyAllowance)
    }

    fun saveActivityAllowance(activityAllowance: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveActivityAllowance(activityAllowance)
    }

    fun saveCalorieDeficit(calorieDeficit: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveCalorieDeficit(calorieDeficit)
    }

    // Other Save Methods
    fun saveIsFoodTrack(isFoodTrack: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsFoodTrack(isFoodTrack)
    }

    fun saveIsNoteTrigger(isNoteTrigger: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsNoteTrigger(isNoteTrigger)
    }

    fun savePremium(premium: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.savePremium(premium)
    }

    fun saveTimerPremiumVisited(visited: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveTimerPremiumVisited(visited)
    }

    fun saveShowBlogPopup(showBlogPopup: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveShowBlogPopup(showBlogPopup)
    }

    fun saveIsMicUsed(isMicUsed: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsMicUsed(isMicUsed)
    }

    fun saveToolTipPopup(toolTipPopup: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveToolTipPopup(toolTipPopup)
    }

    fun saveIsScannerUsed(isScannerUsed: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsScannerUsed(isScannerUsed)
    }

    /**
     * Each call starts its own coroutine, so two calls made back to back are not guaranteed to
     * finish in call order; the stored count is whichever write lands last.
     */
    fun saveMeasurementPopupCount(count: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveMeasurementPopupCount(count)
    }

    fun saveRestaurantPopupCount(count: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveRestaurantPopupCount(count)
    }

    fun saveTrackFoodCount(count: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveTrackFoodCount(count)
    }

    fun saveDinnerCount(count: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveDinnerCount(count)
    }

    fun saveNoteCount(count: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveNoteCount(count)
    }

    fun saveCustomRecipeCount(count: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveCustomRecipeCount(count)
    }

    fun saveCustomStepCount(count: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveCustomStepCount(count)
    }

    /**
     * Trigger flags are overwritten, not toggled: pass the wanted value, for example false to
     * clear a trigger that has been shown.
     */
    fun saveIsWaterTrigger(value: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsWaterTrigger(value)
    }

    fun saveIsCarbTrigger(value: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsCarbTrigger(value)
    }

    /**
     * This block body does the same as the expression bodies above: launch the write on IO and
     * return its Job.
     */
    fun saveIsWeightTriggerShow(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsWeightTriggerShow(value)
        }
    }

    fun saveIsWeightTriggerShowFirst(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsWeightTriggerShowFirst(value)
        }
    }

    fun saveIsWeightTriggerShowSecond(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsWeightTriggerShowSecond(value)
        }
    }

    fun saveIsWeightTriggerShowThird(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsWeightTriggerShowThird(value)
        }
    }

    /**
     * The whole string the caller built is passed on; this method does not read or merge with the
     * current waterDates value.
     */
    fun saveWaterDates(value: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWaterDates(value)
        }
    }

    fun saveCarbDates(value: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveCarbDates(value)
        }
    }

    /**
     * Called with the next total, such as launchCount.value + 1; launchCount reflects it only
     * after the helper's flow emits again.
     */
    fun saveLaunchCount(count: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveLaunchCount(count)
        }
    }

    fun saveSpeakCount(count: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveSpeakCount(count)
        }
    }

    fun saveNoteCountDialog(count: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveNoteCountDialog(count)
        }
    }

    fun saveWeightCounterPhoto(count: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWeightCounterPhoto(count)
        }
    }

    fun saveBarcodeCount(count: Int): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveBarcodeCount(count)
        }
    }

    fun saveIsWaterGoal(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsWaterGoal(value)
        }
    }

    /**
     * Water need is a String here, matching the type of the waterNeed flow that its loader fills.
     */
    fun saveWaterNeed(waterNeed: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWaterNeed(waterNeed)
        }
    }

    fun saveIsStoryComplete(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsStoryComplete(value)
        }
    }

    fun saveIsStoryRating(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsStoryRating(value)
        }
    }

    fun saveIsWeightRating(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsWeightRating(value)
        }
    }

    fun saveIsShowShareRate(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsShowShareRate(value)
        }
    }

    fun saveBarcodeCountAppReview(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveBarcodeCountAppReview(value)
        }
    }

    fun saveIsCustomRecipeRating(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsCustomRecipeRating(value)
        }
    }

    fun saveFirstEnterShowAppInReview(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveFirstEnterShowAppInReview(value)
        }
    }

    fun saveIsActivityRating(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsActivityRating(value)
        }
    }

    fun saveIsActivityTrack(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsActivityTrack(value)
        }
    }

    /**
     * Like the other counters, it takes the new total: going from 3 saved articles to 4 means
     * passing 4.
     */
    fun saveSaveArticleCount(count: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveSaveArticleCount(count)
    }

    fun saveFirstEnterShow(value: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveFirstEnterShow(value)
    }

    fun saveToolTipCount(value: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveToolTipCount(value)
    }

    fun saveSetNotification(value: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveSetNotification(value)
    }

    // Persists the request code, then publishes it to the state flow.
    fun saveRequestCode(value: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        // The helper call finishes before the emit, so the flow shows the new code only after the
        // write returns. If that call throws, the emit is skipped.
        dataStoreHelper.saveRequestCode(value)
        // When getSetRequestCode's collector later delivers the same code, the StateFlow ignores a
        // value equal to its current one, so observers are notified once.
        _setRequestCode.emit(value)
    }

    fun saveAppLanguage(value: String): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveAppLanguage(value)
    }

    fun saveDatabaseLanguage(value: String): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveDatabaseLanguage(value)
    }

    /**
     * Only records the flag; this call saves no user data itself.
     */
    fun saveIsUserDataSaved(value: Boolean): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveIsUserDataSaved(value)
    }

    fun saveIsUserFeedBack(value: Int): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveIsUserFeedBack(value)
    }

    fun saveShowRating(value: Int): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveShowRating(value)
    }

    fun saveDismissCount(value: Int): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveDismissCount(value)
    }

    /**
     * Subscription, sign-up offer, rating, notice and purchase codes are plain Ints passed
     * straight to the helper; what each number means is decided by callers.
     */
    fun saveSubscriptionType(value : Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveSubscriptionType(value)
        }

    fun saveSignUpOffer(value : Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveSignUpOffer(value)
        }

    fun saveNormalRating(value : Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveNormalRating(value)
        }

    fun saveRatingType(value : Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveRatingType(value)
        }

    fun saveMedicalNotice(value : Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveMedicalNotice(value)
        }

    fun saveOneTimePurchase(value : Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveOneTimePurchase(value)
        }

    fun saveReviewVersion(value : String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveReviewVersion(value)
        }

    // The collectors below run on IO in viewModelScope, so they stop when the view model is cleared;
    // the premium, premium-visit and purchase collectors keep their own IO scope.
    private fun getGoal() = viewModelScope.launch(Dispatchers.IO) {
        // collect does not return while the helper's flow stays open, so each of these launches
        // holds a coroutine for the life of its scope. Each emission overwrites the previous
        // value.
        dataStoreHelper.getGoal().collect {
            _userGoal.value = it
        }
    }

    private fun getGender() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getGender().collect {
            _userGender.value = it
        }
    }

    private fun getAge() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getAge().collect {
            _userAge.value = it
        }
    }

    private fun getHeightInCm() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getHeightInCm().collect {
            _userHeightInCm.value = it
        }
    }

    // Individual collect methods, each collecting one data store value on the IO dispatcher
    private fun getHeightInFt() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getHeightInFt().collect { _userHeightInFt.value = it }
    }

    private fun getHeightUnit() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getHeightUnit().collect { _userHeightUnit.value = it }
    }

    private fun getWeightTracker() = viewModelScope.launch(Dispatchers.IO) {
        // Passes a WeightTrackerCollector built with this view model instead of a lambda. Each
        // emitted Boolean goes to that object, and because the class sits in this package it can
        // use internal members such as _weightTracker.
        dataStoreHelper.getWeightTracker().collect(WeightTrackerCollector(this@DataStoreViewModel))
    }

    private fun getWeightInKg() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getWeightInKg().collect { _userWeightInKg.value = it }
    }

    private fun getWeightInLbs() = viewModelScope.launch(Dispatchers.IO) {
        // Same collector-object pattern as getWeightTracker, here for the pound weight, which is
        // why _userWeightInLbs is internal rather than private.
        dataStoreHelper.getWeightInLbs().collect(WeightInLbsCollector(this@DataStoreViewModel))
    }

    private fun getWeightUnit() = viewModelScope.launch(Dispatchers.IO) {
        // Same collector-object pattern again, for the weight unit string held in the internal
        // _userWeightUnit.
        dataStoreHelper.getWeightUnit().collect(WeightUnitCollector(this@DataStoreViewModel))
    }

    private fun getGoalWeightInKg() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getGoalWeightInKg().collect { _userGoalWeightInKg.value = it }
    }

    private fun getGoalWeightInLbs() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getGoalWeightInLbs().collect { _userGoalWeightInLbs.value = it }
    }

    private fun getBMR() = viewModelScope.launch(Dispatchers.IO) {
        // The BMR is copied as the stored Double, with no rounding in this class.
        dataStoreHelper.getBMR().collect { _bmr.value = it }
    }

    private fun getOnBoardingState() = viewModelScope.launch(Dispatchers.IO) {
        // Each new true or false replaces the current value, so clearing onboarding through
        // saveOnBoardingState also shows up here.
        dataStoreHelper.getOnBoardingState().collect { _onBoardingState.value = it }
    }

    private fun getPlatform() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getPlatform().collect { _platform.value = it }
    }

    private fun getWaterDrinkSize() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getWaterDrinkSize().collect { _waterDrinkSize.value = it }
    }

    /**
     * The returned Job is not kept by the caller, so these collections end only when viewModelScope
     * is cancelled as the view model is cleared.
     */
    private fun getWaterMeasurementUnit(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // The elvis operator turns a null unit into an empty string, the same as the flow's
            // starting value, so readers treat a missing unit and a not-yet-loaded unit alike.
            dataStoreHelper.getWaterMeasurementUnit().collect { unit ->
                _waterMeasurementUnit.value = unit ?: ""
            }
        }

    private fun getWaterTracker(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // From here down, each water and connection loader names its lambda parameter but only
            // copies the emitted value; names like tracker or connect do not change what is
            // stored.
            dataStoreHelper.getWaterTracker().collect { tracker ->
                _waterTracker.value = tracker
            }
        }

    private fun getWaterReminder(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getWaterReminder().collect { reminder ->
                _waterReminder.value = reminder
            }
        }

    private fun getWaterAnimation(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getWaterAnimation().collect { animation ->
                _waterAnimation.value = animation
            }
        }

    private fun getWaterIntakeComplete(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getWaterIntakeComplete().collect { complete ->
                _waterIntakeComplete.value = complete
            }
        }

    private fun getHealthConnect(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getHealthConnect().collect { connect ->
                _healthConnect.value = connect
            }
        }

    private fun getNotesTracker(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getNotesTracker().collect { connect ->
                _notesTracker.value = connect
            }
        }

    private fun getGoogleFitConnect(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getGoogleFitConnect().collect { connect ->
                _googleFitConnect.value = connect
            }
        }

    private fun getFitbitConnect(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getFitbitConnect().collect { connect ->
                _fitbitConnect.value = connect
            }
        }

    private fun getFitnessKey(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // Here the parameter named connect carries a String, since the fitness key flow is a
            // String flow, not a Boolean one.
            dataStoreHelper.getFitnessKey().collect { connect ->
                _fitnessKey.value = connect
            }
        }

    private fun getCarbPer(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getCarbPer().collect { connect ->
                _carbPer.value = connect
            }
        }

    private fun getProteinPer(): Job {
        // The job runs in the ViewModel's own scope, so clearing the ViewModel cancels it.
        return viewModelScope.launch(Dispatchers.IO){
            // Keeping the flow in a local before collecting it does the same as collecting the
            // call's result directly, as the other loaders do.
            val  data = dataStoreHelper.getProteinPer()
            data.collect{
                _proteinPer.value = it
            }
        }
    }

    private fun getFatPer(): Job {
        return viewModelScope.launch(Dispatchers.IO){
            val data = dataStoreHelper.getFatPer()
            data.collect{
                _fatPer.value = it
            }
        }
    }

    private fun getCarbType(): Job {
        return viewModelScope.launch(Dispatchers.IO){
            val data = dataStoreHelper.getCarbType()
            data.collect{
                _carbType.value = it
            }
        }
    }

    private fun getManualDailyAllowance(): Job {
        return viewModelScope.launch(Dispatchers.IO){
            val data = dataStoreHelper.getManualDailyAllowance()
            data.collect{
                _manualDailyAllowance.value = it
            }
        }
    }

    private fun getActivityAllowance(): Job {
        return viewModelScope.launch(Dispatchers.IO){
            val data = dataStoreHelper.getActivityAllowance()
            data.collect{
                _activityAllowance.value = it
            }
        }
    }

    private fun getCalorieDeficit(): Job {
        return viewModelScope.launch(Dispatchers.IO){
            val data = dataStoreHelper.getCalorieDeficit()
            data.collect{
                _calorieDeficit.value = it
            }
        }
    }

    private fun getIsFoodTrack(): Job {
        return viewModelScope.launch(Dispatchers.IO){
            val data = dataStoreHelper.getIsFoodTrack()
            data.collect{
                _isFoodTrack.value = it
            }
        }
    }

    private fun getIsNoteTrigger(): Job {
        return viewModelScope.launch(Dispatchers.IO){
            val data = dataStoreHelper.getIsNoteTrigger()
            data.collect{
                _isNoteTrigger.value = it
            }
        }
    }

    private fun getPremium(): Job {
        // CoroutineScope(Dispatchers.IO) makes a new scope with no parent, so clearing the view
        // model does not cancel this collection. It ends only if the helper's flow completes, and
        // the ignored Job is the only handle that could stop it.
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getPremium()
            data.collect{
                _premium.value = it
            }
        }
    }

    private fun getTimerPremiumVisited(): Job {
        // Uses the same parentless scope as getPremium, so updates keep landing in
        // _timerPremiumVisited after the view model's other collectors have stopped.
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getTimerPremiumVisited()
            data.collect{
                _timerPremiumVisited.value = it
            }
        }
    }

    private fun getShowBlogPopup(): Job {
        return viewModelScope.launch(Dispatchers.IO){
            val data = dataStoreHelper.getShowBlogPopup()
            data.collect{
                _showBlogPopup.value = it
            }
        }
    }

    /**
     * Each call launches on the IO dispatcher in viewModelScope, so the collection stops when this
     * ViewModel is cleared.
     */
    private fun getIsMicUsed(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getIsMicUsed().collect {
                _isMicUsed.value = it
            }
        }

    }

    private fun getToolTipPopup(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // The helper exposes this flow as a property rather than a function, but it is
            // collected the same way; several count loaders below use the same property form.
            dataStoreHelper.toolTipPopup.collect {
                _toolTipPopup.value = it

            }
        }

    }

    private fun getIsScannerUsed(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getIsScannerUsed().collect {
                _isScannerUsed.value = it
            }
        }

    }

    private fun getMeasurementPopupCount(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.measurementPopupCount.collect {
                _measurementPopupCount.value = it
            }
        }

    }

    private fun getRestaurantPopupCount(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.restaurantPopupCount.collect {
                _restaurantPopupCount.value = it
            }
        }

    }

    private fun getTrackFoodCount(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.trackFoodCount.collect {
                _trackFoodCount.value = it
            }
        }

    }

    private fun getDinnerCount(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.dinnerCount.collect {
                _dinnerCount.value = it
            }
        }

    }

    private fun getNoteCount(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.noteCount.collect {
                _noteCount.value = it
            }
        }

    }

    private fun getCustomRecipeCount(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.customRecipeCount.collect {
                _customRecipeCount.value = it
            }
        }

    }

    private fun getCustomStepCount(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.customStepCount.collect {
                _customStepCount.value = it
            }
        }

    }

    /**
     * This collection runs in the view model's own scope, so it stops when the view model is
     * cleared.
     */
    private fun getIsWaterTrigger() = viewModelScope.launch(Dispatchers.IO) {
        // Each emitted Boolean is copied as is. An emission equal to the current value does not
        // notify observers, since a StateFlow skips values equal to the one it holds.
        dataStoreHelper.isWaterTrigger.collect { getIsWaterTriggered ->
            _isWaterTrigger.value = getIsWaterTriggered
        }
    }

    private fun getIsCarbTrigger() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.isCarbTrigger.collect { getIsCarbTriggered ->
            _isCarbTrigger.value = getIsCarbTriggered
        }
    }

    private fun getIsWeightTriggerShow() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.isWeightTriggerShow.collect { getIsWeightTriggered ->
            _isWeightTriggerShow.value = getIsWeightTriggered
        }
    }

    private fun getIsWeightTriggerShowFirst() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.isWeightTriggerShowFirst.collect { getIsWeightTriggeredFirst ->
            _isWeightTriggerShowFirst.value = getIsWeightTriggeredFirst
        }
    }

    private fun getIsWeightTriggerShowSecond() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.isWeightTriggerShowSecond.collect { getIsWeightTriggeredSecond ->
            _isWeightTriggerShowSecond.value = getIsWeightTriggeredSecond
        }
    }

    private fun getIsWeightTriggerShowThird() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.isWeightTriggerShowThird.collect { getIsWeightTriggeredThird ->
            _isWeightTriggerShowThird.value = getIsWeightTriggeredThird
        }
    }

    private fun getWaterDates() = viewModelScope.launch(Dispatchers.IO) {
        // Each emission replaces the whole date string; nothing here keeps earlier strings.
        dataStoreHelper.waterDates.collect { getWaterTriggerDates ->
            _waterDates.value = getWaterTriggerDates
        }
    }

    private fun getCarbDates() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.carbDates.collect { getcarbTriggerDates ->
            _carbDates.value = getcarbTriggerDates
        }
    }

    private fun getLaunchCount() = viewModelScope.launch(Dispatchers.IO) {
        // The lambda parameter shares the function's name, but inside the lambda it is only the
        // emitted Int.
        dataStoreHelper.launchCount.collect { getLaunchCount ->
            _launchCount.value = getLaunchCount
        }
    }

    private fun getSpeakCount() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.speakCount.collect { getSpeakCount ->
            _speakCount.value = getSpeakCount
        }
    }

    /**
     * The collector runs in viewModelScope, so clearing the view model stops it.
     */
    private fun getNoteCountDialog(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getNoteCountDialog().collect {
            _noteCountDialog.value = it
        }
    }

    private fun getWeightCounterPhoto(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getWeightCounterPhoto().collect {
            _weightCounterPhoto.value = it
        }
    }

    private fun getBarcodeCount(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getBarcodeCount().collect {
            _barcodeCount.value = it
        }
    }

    private fun getIsWaterGoal(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getIsWaterGoal().collect {
            _isWaterGoal.value = it
        }
    }

    private fun getWaterNeedUnit(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getWaterNeed().collect {
            _waterNeed.value = it
        }
    }

    private fun getIsStoryComplete(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getIsStoryComplete().collect {
            _isStoryComplete.value = it
        }
    }

    private fun getIsStoryRating(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getIsStoryRating().collect {
            _isStoryRating.value = it
        }
    }

    private fun getIsWeightRating(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getIsWeightRating().collect {
            _isWeightRating.value = it
        }
    }

    private fun getIsShowShareRate(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getIsShowShareRate().collect {
            _isShowShareRate.value = it
        }
    }

    private fun getBarcodeCountAppReview(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getBarcodeCountAppReview().collect {
            _barcodeCountAppReview.value = it
        }
    }

    /**
     * Each collector launches on the IO dispatcher in viewModelScope. Collection lasts until the
     * helper's flow completes or the view model is cleared.
     */
    private fun getIsCustomRecipeRating(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getIsCustomRecipeRating().collect {
                // On a MutableStateFlow, emit sets the value and never suspends, so these loaders
                // behave just like the ones that assign value.
                _isCustomRecipeRating.emit(it)
            }
        }
    }

    private fun getFirstEnterShowAppInReview(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getFirstEnterShowAppInReview().collect {
                _firstEnterShowAppInReview.emit(it)
            }
        }
    }

    private fun getIsActivityRating(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getIsActivityRating().collect {
                _isActivityRating.emit(it)
            }
        }
    }

    private fun getIsActivityTrack(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getIsActivityTrack().collect {
                _isActivityTrack.emit(it)
            }
        }
    }

    private fun getSaveArticleCount(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getSaveArticleCount().collect {
                _saveArticleCount.emit(it)
            }
        }
    }

    private fun getFirstEnterShow(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getFirstEnterShow().collect {
                _firstEnterShow.emit(it)
            }
        }
    }

    private fun getToolTipCount(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getToolTipCount().collect {
                _toolTipCount.emit(it)
            }
        }
    }

    private fun getSetNotification(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getSetNotification().collect {
                _setNotification.emit(it)
            }
        }
    }

    private fun getSetRequestCode(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getRequestCode().collect {
                // Both this collector and saveRequestCode write _setRequestCode, and whichever
                // runs last sets what observers see.
                _setRequestCode.emit(it)
            }
        }
    }

    private fun getAppLanguage(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getAppLanguage().collect {
                _appLanguage.emit(it)
            }
        }
    }

    private fun getDatabaseLanguage(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getDatabaseLanguage().collect {
                _databaseLanguage.emit(it)
            }
        }
    }

    /**
     * Each loader runs on Dispatchers.IO in viewModelScope, so the collection is cancelled when
     * this ViewModel is cleared, except the subscription, sign-up offer and one-time purchase
     * loaders, which start their own scope and keep running.
     */
    private fun getIsUserDataSaved(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getIsUserDataSaved().collect {
            _isUserDataSaved.value = it
        }
    }

    private fun getIsUserFeedBack(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getIsUserFeedBack().collect {
            _isUserFeedBack.value = it
        }
    }

    private fun getShowRating(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getShowRating().collect {
            _showRating.value = it
        }
    }

    private fun getDismissCount(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getDismissCount().collect {
            _dismissCount.value = it
        }
    }

    private fun getSubscriptionType(): Job = CoroutineScope(Dispatchers.IO).launch {
        // The Job returned here is discarded by init, and the scope has no parent, so nothing in
        // this class ever cancels this collection.
        dataStoreHelper.getSubscriptionType().collect {
            _subscriptionType.value = it
        }
    }

    private fun getSignUpOffer(): Job = CoroutineScope(Dispatchers.IO).launch {
        // With getSubscriptionType, getOneTimePurchase, getPremium and getTimerPremiumVisited,
        // this makes five loaders that launch in a parentless IO scope instead of viewModelScope.
        dataStoreHelper.getSignUpOffer().collect {
            _signUpOffer.value = it
        }
    }

    private fun getNormalRating(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getNormalRating().collect {
            _normalRating.value = it
        }
    }

    private fun getRatingType(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getRatingType().collect {
            _ratingType.value = it
        }
    }

    private fun getMedicalNotice(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getMedicalNotice().collect {
            _medicalNotice.value = it
        }
    }

    private fun getOneTimePurchase(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getOneTimePurchase().collect {
            _oneTimePurchase.value = it
        }
    }

    private fun getReviewVersion(): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getReviewVersion().collect {
            _reviewVersion.value = it
        }
    }

    /**
     * Unlike the other public methods, this neither launches a coroutine nor returns a Job. It
     * returns only after the helper call finishes, on the caller's thread.
     */
    fun filterRecipe(filter: HashMap<String, List<String>>) {
        // The map is handed over as is; nothing here copies or checks it first.
        dataStoreHelper.filterRecipe(filter)
    }
}
