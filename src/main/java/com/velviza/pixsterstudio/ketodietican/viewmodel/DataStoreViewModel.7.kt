package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Saves popup flags, scanner and trigger flags, and meal and recipe counters to the
// data store, each launched on the IO dispatcher in the view model scope.
class DataStoreViewModel(private val dataStoreHelper: DataStorePreferenceHelper) : ViewModel() {


    /**
     * Each save returns the launched Job without waiting, so callers that must read the value back
     * have to join it first. Saves are cancelled along with viewModelScope when the view model is
     * cleared, so a write started just before that may never land.
     */
    fun saveToolTipPopup(toolTipPopup: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveToolTipPopup(toolTipPopup)
    }

    /**
     * Separate launches are not ordered against each other; two quick calls here may finish in
     * either order, so the last call is not sure to win.
     */
    fun saveIsScannerUsed(isScannerUsed: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsScannerUsed(isScannerUsed)
    }

    /**
     * The count is passed through as given; nothing here checks for negatives or increments it.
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

    fun saveIsWaterTrigger(value: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsWaterTrigger(value)
    }

    fun saveIsCarbTrigger(value: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveIsCarbTrigger(value)
    }
}
