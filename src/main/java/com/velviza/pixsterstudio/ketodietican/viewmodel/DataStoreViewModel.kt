package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the user's settings and counters as observable state. Each value sits in a private mutable
 * flow and is exposed read-only, so only this class can change it. The empty, zero and false
 * starting values look the same as a stored empty, zero or false, so collectors cannot tell "not
 * yet set" apart from a real value.
 */
class DataStoreViewModel(
    private val dataStoreHelper: DataStorePreferenceHelper
) : ViewModel() {


    /**
     * A StateFlow skips a new value that equals the current one, so setting the same string twice
     * notifies collectors only once.
     */
    private val _proTap: MutableStateFlow<String> = MutableStateFlow("")
    val proTap: StateFlow<String> = _proTap

    private val _userGoal: MutableStateFlow<String> = MutableStateFlow("")
    val userGoal: StateFlow<String> = _userGoal

    private val _userGender: MutableStateFlow<String> = MutableStateFlow("")
    val userGender: StateFlow<String> = _userGender

    /**
     * An age of 0 is the starting value, not a real age. Code that divides by or checks the age
     * should treat 0 as unset.
     */
    private val _userAge: MutableStateFlow<Int> = MutableStateFlow(0)
    val userAge: StateFlow<Int> = _userAge

    /**
     * Height is kept both in centimetres and in feet, and nothing here converts one to the other.
     * Whoever writes one must write the other, or the two can disagree. For example, 180.0 cm goes
     * with about 5.91 ft.
     */
    private val _userHeightInCm: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userHeightInCm: StateFlow<Double> = _userHeightInCm

    private val _userHeightInFt: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userHeightInFt: StateFlow<Double> = _userHeightInFt

    /**
     * This unit string decides which of the two height flows is meant. Its starting value is
     * empty, so it matches neither unit until it is set.
     */
    private val _userHeightUnit: MutableStateFlow<String> = MutableStateFlow("")
    val userHeightUnit: StateFlow<String> = _userHeightUnit

    private val _weightTracker: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val weightTracker: StateFlow<Boolean> = _weightTracker

    /**
     * Weight follows the same paired layout as height. For example, 70.0 kg goes with about 154.32
     * lbs, and both values must be written together.
     */
    private val _userWeightInKg: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userWeightInKg: StateFlow<Double> = _userWeightInKg

    private val _userWeightInLbs: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userWeightInLbs: StateFlow<Double> = _userWeightInLbs

    private val _userWeightUnit: MutableStateFlow<String> = MutableStateFlow("")
    val userWeightUnit: StateFlow<String> = _userWeightUnit

    /**
     * The goal weight is paired by unit in the same way, and it is read with userWeightUnit.
     */
    private val _userGoalWeightInKg: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userGoalWeightInKg: StateFlow<Double> = _userGoalWeightInKg

    private val _userGoalWeightInLbs: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val userGoalWeightInLbs: StateFlow<Double> = _userGoalWeightInLbs

    /**
     * BMR starts at 0.0 and nothing in this class computes it. A value of 0.0 means it has not
     * been derived yet.
     */
    private val _bmr: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val bmr: StateFlow<Double> = _bmr

    private val _platform: MutableStateFlow<String> = MutableStateFlow("")
    val platform: StateFlow<String> = _platform


    private val _waterDrinkSize: MutableStateFlow<String> = MutableStateFlow("")
    val waterDrinkSize: StateFlow<String> = _waterDrinkSize

    private val _waterMeasurementUnit: MutableStateFlow<String> = MutableStateFlow("")
    val waterMeasurementUnit: StateFlow<String> = _waterMeasurementUnit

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

    private val _googleFitConnect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val googleFitConnect: StateFlow<Boolean> = _googleFitConnect

    private val _fitbitConnect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fitbitConnect: StateFlow<Boolean> = _fitbitConnect

    private val _fitnessKey: MutableStateFlow<String> = MutableStateFlow("")
    val fitnessKey: StateFlow<String> = _fitnessKey

    private val _healthConnect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val healthConnect: StateFlow<Boolean> = _healthConnect

    /**
     * The carb, protein and fat shares are separate integers, and nothing here makes them add up
     * to anything. Callers must keep them consistent themselves.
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
     * From here on the private fields are declared var rather than val. Each public flow is bound
     * once, when the class is created. If a backing field were later given a new MutableStateFlow,
     * the public flow would keep pointing at the old one and would stop receiving updates. Change
     * the value inside the flow, never the field itself.
     */
    private var _manualDailyAllowance: MutableStateFlow<Int> = MutableStateFlow(0)
    val manualDailyAllowance: StateFlow<Int> = _manualDailyAllowance

    private var _activityAllowance: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val activityAllowance: StateFlow<Boolean> = _activityAllowance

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
     * The popup and usage counts start at 0. A StateFlow does not guard against two writers each
     * reading a value and then writing value + 1, so increments should go through the flow's
     * update function.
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

    private var _isWeightTriggerShow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWeightTriggerShow: StateFlow<Boolean> = _isWeightTriggerShow

    private var _isWeightTriggerShowFirst: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWeightTriggerShowFirst: StateFlow<Boolean> = _isWeightTriggerShowFirst

    private var _isWeightTriggerShowSecond: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWeightTriggerShowSecond: StateFlow<Boolean> = _isWeightTriggerShowSecond

    private var _isWeightTriggerShowThird: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isWeightTriggerShowThird: StateFlow<Boolean> = _isWeightTriggerShowThird

    /**
     * The date lists are held as a single string. Their format is set by whoever writes them, and
     * this class does not parse or check it.
     */
    private var _waterDates: MutableStateFlow<String> = MutableStateFlow("")
    val waterDates: StateFlow<String> = _waterDates

    private var _carbDates: MutableStateFlow<String> = MutableStateFlow("")
    val carbDates: StateFlow<String> = _carbDates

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

    private var _toolTipCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val toolTipCount: StateFlow<Int> = _toolTipCount

    private var _setNotification: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val setNotification: StateFlow<Boolean> = _setNotification

    /**
     * The request code starts at 0, so 0 cannot be told apart from "never set".
     */
    private var _setRequestCode: MutableStateFlow<Int> = MutableStateFlow(0)
    val setRequestCode: StateFlow<Int> = _setRequestCode

    private var _appLanguage: MutableStateFlow<String> = MutableStateFlow("")
    val appLanguage: StateFlow<String> = _appLanguage

    private var _databaseLanguage: MutableStateFlow<String> = MutableStateFlow("")
    val databaseLanguage: StateFlow<String> = _databaseLanguage

    private var _isUserDataSaved: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isUserDataSaved: StateFlow<Boolean> = _isUserDataSaved

    private var _isUserFeedBack: MutableStateFlow<Int> = MutableStateFlow(0)
    val isUserFeedBack: StateFlow<Int> = _isUserFeedBack

    private var _showRating: MutableStateFlow<Int> = MutableStateFlow(0)
    val showRating: StateFlow<Int> = _showRating

    private var _dismissCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val dismissCount: StateFlow<Int> = _dismissCount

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

    private var _reviewVersion: MutableStateFlow<String> = MutableStateFlow("")
    val reviewVersion: StateFlow<String> = _reviewVersion

    /**
     * This is Compose state rather than a flow, and it is private with no accessor. Only this
     * class can read it, and reads are seen by a recomposition, not by flow collectors.
     */
    private val singularTag: MutableState<String> = mutableStateOf("")

}
