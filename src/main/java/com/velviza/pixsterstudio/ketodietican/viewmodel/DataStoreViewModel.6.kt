package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Each save function writes its value to the data store on the IO dispatcher.
class DataStoreViewModel(application: Application) : ViewModel() {

    /**
     * The helper is built from the Application, not an Activity, so it holds no reference that
     * this ViewModel would keep alive past a screen's lifetime.
     */
    private val dataStoreHelper = DataStorePreferenceHelper(application)

    // Save Methods for Diet Preferences
    fun saveFatPer(fatPer: Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveFatPer(fatPer)
    }

    /**
     * Separate saves run as independent coroutines, so two calls in a row carry no guarantee of
     * which write completes first.
     */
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

    /**
     * Writes launched here are cancelled with viewModelScope when the ViewModel is cleared, so a
     * save started just before that may never land.
     */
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



}
