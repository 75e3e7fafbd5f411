package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Each setter hands its value to DataStorePreferenceHelper unchanged, with no range or empty
 * checks, so any validation belongs to callers or the helper.
 */
class DataStoreViewModel @Inject constructor(
    private val dataStoreHelper: DataStorePreferenceHelper

) : ViewModel() {

    /**
     * Only setProTap writes this flow; the class never reads it or exposes it, and it starts at
     * "4" until setProTap changes it.
     */
    private val _proTap = MutableStateFlow("4")

    /**
     * These lateinit flows are never assigned in this class; reading one before some other code
     * sets it throws UninitializedPropertyAccessException.
     */
    lateinit var carbType: StateFlow<String>
    lateinit var manualDailyAllowance: StateFlow<Int>
    lateinit var activityAllowance: StateFlow<Boolean>
    lateinit var calorieDeficit: StateFlow<Int>
    lateinit var isFoodTrack: StateFlow<Boolean>
    lateinit var isNoteTrigger: StateFlow<Boolean>
    lateinit var premium: StateFlow<Boolean>
    lateinit var timerPremiumVisited: StateFlow<Boolean>
    lateinit var showBlogPopup: StateFlow<Boolean>
    lateinit var isMicUsed: StateFlow<Boolean>
    lateinit var toolTipPopup: StateFlow<Boolean>
    lateinit var isScannerUsed : StateFlow<Boolean>
    lateinit var measurementPopupCount: StateFlow<Int>
    lateinit var restaurantPopupCount: StateFlow<Int>
    lateinit var trackFoodCount : StateFlow<Int>
    lateinit var dinnerCount : StateFlow<Int>
    lateinit var noteCount : StateFlow<Int>
    lateinit var customRecipeCount : StateFlow<Int>
    lateinit var customStepCount : StateFlow<Int>
    lateinit var isWaterTrigger : StateFlow<Boolean>
    lateinit var isCarbTrigger : StateFlow<Boolean>
    lateinit var isWeightTriggerShow: StateFlow<Boolean>
    lateinit var isWeightTriggerShowFirst: StateFlow<Boolean>
    lateinit var isWeightTriggerShowSecond: StateFlow<Boolean>
    lateinit var isWeightTriggerShowThird : StateFlow<Boolean>
    lateinit var waterDates: StateFlow<String>
    lateinit var carbDates : StateFlow<String>

    lateinit var launchCount: StateFlow<Int>
    lateinit var speakCount: StateFlow<Int>
    lateinit var noteCountDialog: StateFlow<Int>
    lateinit var weightCounterPhoto: StateFlow<Int>

    lateinit var barcodeCount: StateFlow<Int>
    lateinit var isWaterGoal: StateFlow<Boolean>
    lateinit var waterNeed : StateFlow<String>



    lateinit var isStoryComplete: StateFlow<Boolean>
    lateinit var isStoryRating: StateFlow<Boolean>
    lateinit var isWeightRating: StateFlow<Boolean>
    lateinit var isShowShareRate: StateFlow<Boolean>
    lateinit var barcodeCountAppReview: StateFlow<Boolean>
    lateinit var isCustomRecipeRating : StateFlow<Boolean>
    lateinit var firstEnterShowAppInReview: StateFlow<Boolean>
    lateinit var isActivityRating : StateFlow<Boolean>
    lateinit var isActivityTrack : StateFlow<Boolean>
    lateinit var saveArticleCount: StateFlow<Int>
    lateinit var firstEnterShow : StateFlow<Boolean>

    lateinit var toolTipCount : StateFlow<Int>
    //todo setNotification
    lateinit var setNotification: StateFlow<Boolean>
    lateinit var setRequestCode: StateFlow<Int>

    // todo localization
    lateinit var appLanguage : StateFlow<String>
    lateinit var databaseLanguage : StateFlow<String>
    lateinit var isUserDataSaved : StateFlow<Boolean>
    lateinit var isUserFeedBack : StateFlow<Int>
    lateinit var showRating : StateFlow<Int>
    lateinit var dismissCount: StateFlow<Int>
    lateinit var subscriptionType : StateFlow<Int>
    lateinit var signUpOffer : StateFlow<Int>
    lateinit var normalRating : StateFlow<Int>
    lateinit var ratingType : StateFlow<Int>
    lateinit var medicalNotice : StateFlow<Int>
    lateinit var oneTimePurchase : StateFlow<Int>
    lateinit var reviewVersion : StateFlow<String>

    /**
     * Unlike the fields above, this is Compose MutableState, so writes to it trigger recomposition
     * directly and are not a Flow to collect.
     */
    lateinit var singularTag: MutableState<String>

    /**
     * Setting the same string again emits nothing new, because MutableStateFlow skips values equal
     * to its current one.
     */
    fun setProTap(value: String) {
        _proTap.value = value

    }
    /**
     * Each save runs on Dispatchers.IO inside viewModelScope, so the write is cancelled if the
     * ViewModel is cleared first; callers can join the returned Job when a later step must see the
     * stored value.
     */
    fun saveGoal(goal: String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveGoal(goal)
    }

    fun saveGender(gender: String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveGender(gender)
    }

    fun saveAge(age: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveAge(age)
    }

    /**
     * Centimetres and feet are kept under separate calls; saving one does not update the other
     * here, so callers store both or rely on saveHeightUnit to pick which one applies.
     */
    fun saveHeightInCm(heightInCm: Double): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveHeightInCm(heightInCm)
    }

    fun saveHeightInFt(heightInFt: Double): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveHeightInFt(heightInFt)
    }

    fun saveHeightUnit(heightUnit: String): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveHeightUnit(heightUnit)
    }

}
