package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Launches coroutines on the IO dispatcher to save user settings through the data store helper.
class DataStoreViewModel(
    private val dataStoreHelper: DataStorePreferenceHelper
) : ViewModel() {

    /**
     * Each save returns its Job so a caller can join or cancel it; the launch is tied to
     * viewModelScope, so a write still running when the ViewModel is cleared gets cancelled.
     */
    fun saveWeightTracker(weightTracker: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveWeightTracker(weightTracker)
    }

    /**
     * Kg and lbs are saved by separate calls that don't depend on each other, so nothing here
     * keeps the two values in step or orders their writes.
     */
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
     * Only the last call to finish decides the stored state, because concurrent launches may
     * finish in any order.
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

}
