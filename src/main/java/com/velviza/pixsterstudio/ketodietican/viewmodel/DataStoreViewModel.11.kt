/*
 * Holds the Compose-observable state for profile data, video and recipe lists, favorites, weights,
 * subscription plans, foods, meals and fasting flags, and ties that state to
 * DataStorePreferenceHelper. Save methods each launch one write on viewModelScope with the IO
 * dispatcher and return its Job. Read methods collect a helper flow and copy every emitted value
 * into uiState. The init block starts the loaders once, at construction.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class DataStoreViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Built from the application context injected by Hilt, so the helper never holds an Activity.
     */
    private val dataStoreHelper = DataStorePreferenceHelper(context)

    /**
     * Treated as an immutable snapshot: collectors replace it with copy() so observers see one new
     * ProfileUiState per change rather than an in-place mutation.
     */
    var uiState = mutableStateOf(ProfileUiState())
    var videoListState = mutableStateListOf<VideoRes>()
    var recipeListState = mutableStateListOf<RecipeRes>()
    var favoriteVideoState = mutableStateListOf<VideoRes>()
    var favoriteRecipeState = mutableStateListOf<RecipeRes>()
    /**
     * Keyed by String, with each key mapping to a whole list of Weight entries.
     */
    var weighCardUiDataState = mutableStateMapOf<String, List<Weight>>()
    var subscriptionPlansState = mutableStateListOf<ProductDetail>()
    var mainFoodsUiState = mutableStateMapOf<String, UserFood>()
    var mealListUiState = mutableStateListOf<Meal>()
    var isIntermittentFasting = mutableStateOf(false)
    /**
     * Starts true, so the UI treats the screen as loading until some code sets it to false.
     */
    var isLoading = mutableStateOf(true)

    /**
     * Kotlin runs initializers and init blocks in textual order, so dataStoreHelper and every
     * state field above already exist here, while signupOffer below is still unset during this
     * block.
     */
    init {
        getBloodSugar()
        getBloodKeto()
        getWater()
        getLanguage()
        getSubscription()
        getSubscriptionPlan()
        getPurchase()
        getWaterTracking()
        getMedicalNotice()
        getRating()
        getPrivacyPolicy()
        getTermsOfUse()
        getFastingProgress()
        getFastingProgressDate()
        getFastingFeeling()
        getBurnPerDay()
        getEarlyAccess()
        getRatingRemoveTime()
        getPauseFasting()
        getFastingExtend()
        getWeighGraph()
        getFastingEnd()
        getPlayServiceReference()
        getCM()
        getBMI()
        getBMIUnit()
        getPoundExcess()
        getKgExcess()
        getStepPreference()
        getFastingKgProgress()
        getDailyNutritionState()
        getReferralCode()
        getRewardEarned()
        getRewardUsed()
        getRewardValue()
        getFirebaseId()
        getInstallDate()
        getIdentifyReferral()
        getPlanId()
        getOneDayTrial()
        getRetentionOffer()
        getGoalData()
    }

    /**
     * Assigned once at construction, after init has run, from whatever getSignUpOffer returns.
     */
    val signupOffer=dataStoreHelper.getSignUpOffer()
    /**
     * The returned Job lets a caller join or cancel the write, and viewModelScope cancels it when
     * the view model is cleared.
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
    /**
     * Unlike the other save methods, this one stores a String rather than an Int.
     */
    fun saveReviewVersion(value : String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveReviewVersion(value)
        }

    // The collectors below run in their own IO scope, not tied to the view model's lifecycle.
    private fun getGoal() = CoroutineScope(Dispatchers.IO).launch {
        // Each emission rewrites only the goal field, and collection lasts as long as the flow
        // keeps emitting.
        dataStoreHelper.getGoal().collect {
            uiState.value = uiState.value.copy(goal = it)
        }
    }
    private fun getGender() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getGender().collect {
            uiState.value = uiState.value.copy(gender = it)
        }
    }
    private fun getAge() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getAge().collect {
            uiState.value = uiState.value.copy(age = it)
        }
    }
    private fun getHeightInCm() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getHeightInCm().collect {
            uiState.value = uiState.value.copy(heightInCm = it)
        }
    }
}
