package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Saves preference values through the data store helper on the IO dispatcher.
class DataStoreViewModel(private val dataStoreHelper: DataStorePreferenceHelper) : ViewModel() {

    /**
     * Each save runs in viewModelScope, so it is cancelled when this ViewModel is cleared and a
     * write still in flight may not finish. The returned Job lets a caller join or cancel the
     * write.
     */
    fun saveIsWeightTriggerShow(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsWeightTriggerShow(value)
        }
    }

    /**
     * Launches are independent: two quick calls to the same setter run concurrently on IO threads,
     * so the order in which their values land is not guaranteed.
     */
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
     * The string is handed to the helper as is; nothing here checks or parses the date format.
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
     * The count is stored as given, not incremented here; callers pass the new total.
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

}
