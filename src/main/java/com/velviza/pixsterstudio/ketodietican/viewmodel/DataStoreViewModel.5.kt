package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each save runs on viewModelScope, so a write still in flight is cancelled when this ViewModel is
 * cleared. The persisted value then depends on whether the helper's write had finished.
 */
class DataStoreViewModel(application: Application) : ViewModel() {
    /**
     * The helper is built from the Application rather than an Activity, so it does not hold on to
     * a screen that may be destroyed before this ViewModel is.
     */
    private val dataStoreHelper: DataStorePreferenceHelper = DataStorePreferenceHelper(application)

    /**
     * Dispatchers.IO keeps the storage write off the main thread. Callers can join the returned
     * Job to wait until the value is stored.
     */
    fun saveWaterTracker(waterTracker: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWaterTracker(waterTracker)
        }

    /**
     * Separate launches are not ordered with respect to each other, so two quick calls may finish
     * in either order.
     */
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

}
