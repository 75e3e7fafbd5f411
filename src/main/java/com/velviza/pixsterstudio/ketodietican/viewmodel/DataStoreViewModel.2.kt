package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Each screen-facing value is a private MutableStateFlow paired with a read-only StateFlow view,
 * so only this class can change it and observers only collect.
 */
class DataStoreViewModel @Inject constructor(
    private val dataStoreHelper: DataStorePreferenceHelper
) : ViewModel() {
    /**
     * Every flow starts with a fixed default (empty string, 0, 0.0, true or false) that observers
     * see until the flow is first assigned. A collector cannot tell that default apart from a
     * stored value that happens to be equal to it.
     */
    private val _proTap = MutableStateFlow("")
    val proTap: StateFlow<String> = _proTap.asStateFlow()
    private val _userGoal: MutableStateFlow<String> = MutableStateFlow("")
    val userGoal: StateFlow<String> = _userGoal.asStateFlow()
    private val _userGender: MutableStateFlow<String> = MutableStateFlow("")
    val userGender: StateFlow<String> = _userGender.asStateFlow()
    private val _userAge: MutableStateFlow<Int> = MutableStateFlow(0)
    val userAge: StateFlow<Int> = _userAge.asStateFlow()
    private val _userHeightInCm: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userHeightInCm: StateFlow<Double> = _userHeightInCm.asStateFlow()
    private val _userHeightInFt: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userHeightInFt: StateFlow<Double> = _userHeightInFt.asStateFlow()
    private val _userHeightUnit: MutableStateFlow<String> = MutableStateFlow("")
    val userHeightUnit: StateFlow<String> = _userHeightUnit.asStateFlow()
    /**
     * The tracker toggles default to true, so these features start enabled.
     */
    private val _weightTracker: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val weightTracker: StateFlow<Boolean> = _weightTracker.asStateFlow()
    private val _userWeightInKg: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userWeightInKg: StateFlow<Double> = _userWeightInKg.asStateFlow()
    private val _userWeightInLbs: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userWeightInLbs: StateFlow<Double> = _userWeightInLbs.asStateFlow()
    private val _userWeightUnit: MutableStateFlow<String> = MutableStateFlow("")
    val userWeightUnit: StateFlow<String> = _userWeightUnit.asStateFlow()
    private val _userGoalWeightInKg: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userGoalWeightInKg: StateFlow<Double> = _userGoalWeightInKg.asStateFlow()
    private val _userGoalWeightInLbs: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userGoalWeightInLbs: StateFlow<Double> = _userGoalWeightInLbs.asStateFlow()
    private val _bmr: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val bmr: StateFlow<Double> = _bmr.asStateFlow()
    private val _platform: MutableStateFlow<String> = MutableStateFlow("")
    val platform: StateFlow<String> = _platform.asStateFlow()
    private val _waterDrinkSize: MutableStateFlow<String> = MutableStateFlow("")
    val waterDrinkSize: StateFlow<String> = _waterDrinkSize.asStateFlow()
    private val _waterMeasurementUnit: MutableStateFlow<String> = MutableStateFlow("")
    val waterMeasurementUnit: StateFlow<String> = _waterMeasurementUnit.asStateFlow()
    private val _waterTracker: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val waterTracker: StateFlow<Boolean> = _waterTracker.asStateFlow()
    private val _waterReminder: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val waterReminder: StateFlow<Boolean> = _waterReminder.asStateFlow()
    private val _waterAnimation: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val waterAnimation: StateFlow<Boolean> = _waterAnimation.asStateFlow()
    private val _waterIntakeComplete: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val waterIntakeComplete: StateFlow<Boolean> = _waterIntakeComplete.asStateFlow()
    private val _notesTracker: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val notesTracker: StateFlow<Boolean> = _notesTracker.asStateFlow()
    /**
     * The connection flags default to false, so these integrations start disconnected.
     */
    private val _googleFitConnect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val googleFitConnect: StateFlow<Boolean> = _googleFitConnect.asStateFlow()
    private val _fitbitConnect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fitbitConnect: StateFlow<Boolean> = _fitbitConnect.asStateFlow()
    private val _fitnessKey: MutableStateFlow<String> = MutableStateFlow("")
    val fitnessKey: StateFlow<String> = _fitnessKey.asStateFlow()
    private val _healthConnect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val healthConnect: StateFlow<Boolean> = _healthConnect.asStateFlow()
    private val _carbPer: MutableStateFlow<Int> = MutableStateFlow(0)
    val carbPer: StateFlow<Int> = _carbPer.asStateFlow()
    private val _proteinPer: MutableStateFlow<Int> = MutableStateFlow(0)
    val proteinPer: StateFlow<Int> = _proteinPer.asStateFlow()
    private val _fatPer: MutableStateFlow<Int> = MutableStateFlow(0)
    val fatPer: StateFlow<Int> = _fatPer.asStateFlow()
    private val _carbType: MutableStateFlow<String> = MutableStateFlow("")
    val carbType: StateFlow<String> = _carbType.asStateFlow()
    /**
     * From here on the backing fields are declared var, but each public view wraps the flow
     * instance present at construction. If a field were reassigned to a new MutableStateFlow, the
     * public view would keep reporting the old instance, so update the value and never the
     * reference.
     */
    private var _manualDailyAllowance: MutableStateFlow<Int> = MutableStateFlow(0)
    val manualDailyAllowance: StateFlow<Int> = _manualDailyAllowance.asStateFlow()
    private var _activityAllowance: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val activityAllowance: StateFlow<Boolean> = _activityAllowance.asStateFlow()
    private var _calorieDeficit: MutableStateFlow<Int> = MutableStateFlow(0)
    val calorieDeficit: StateFlow<Int> = _calorieDeficit.asStateFlow()
    /**
     * This view is private, so nothing outside this class can observe it.
     */
    private var _isFoodTrack: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isFoodTrack: StateFlow<Boolean> = _isFoodTrack.asStateFlow()
    private var _isNoteTrigger: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isNoteTrigger: StateFlow<Boolean> = _isNoteTrigger.asStateFlow()
    private var _premium: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val premium: StateFlow<Boolean> = _premium.asStateFlow()
    private var _timerPremiumVisited: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val timerPremiumVisited: StateFlow<Boolean> = _timerPremiumVisited.asStateFlow()
    private var _showBlogPopup: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showBlogPopup: StateFlow<Boolean> = _showBlogPopup.asStateFlow()
    /**
     * Like isFoodTrack, this view is private and visible only inside this class.
     */
    private var _isMicUsed: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isMicUsed: StateFlow<Boolean> = _isMicUsed.asStateFlow()
    private var _toolTipPopup: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val toolTipPopup: StateFlow<Boolean> = _toolTipPopup.asStateFlow()
    private var _isScannerUsed: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isScannerUsed: StateFlow<Boolean> = _isScannerUsed.asStateFlow()
    private var _measurementPopupCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val measurementPopupCount: StateFlow<Int> = _measurementPopupCount.asStateFlow()
    private var _restaurantPopupCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val restaurantPopupCount: StateFlow<Int> = _restaurantPopupCount.asStateFlow()
    /**
     * This count has no StateFlow view at all, so it is readable and writable only inside this
     * class.
     */
    private var _trackFoodCount: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Kotlin runs property initializers and init blocks in textual order. This block therefore has
     * to stay below every flow declaration. If it were moved above them, the getters would run
     * while the backing fields are still null.
     */
    init {
        // The getters run in sequence on the constructing thread, in the order listed. Any getter
        // that depends on a value set by another must come after it in this list.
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
}
