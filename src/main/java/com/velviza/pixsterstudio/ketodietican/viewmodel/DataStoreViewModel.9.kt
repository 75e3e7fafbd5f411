/*
 * Exposes stored preference values as LiveData and writes single flags and strings back through
 * DataStorePreferenceHelper. Reads come straight from the helper's LiveData fields, picked up once
 * during construction. Each save method launches its own coroutine on viewModelScope with
 * Dispatchers.IO and returns the Job. Saves are independent launches, so no order between two of
 * them is promised.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Saves single preference values through the data store helper, each one
// launched on the view model scope with the IO dispatcher.
class DataStoreViewModel(application: Application) : ViewModel() {

    private val dataStoreHelper: DataStorePreferenceHelper
    var isGoal: LiveData<Boolean>

    var weightKg: LiveData<String>
    private lateinit var tempFilltPath: MutableLiveData<String>
    lateinit var getUserIdforBuy: LiveData<String>
    internal var TAG = "DataStoreViewModel"
    var mEmail = ""
    var mPassword = ""

    /**
     * isGoal, weightKg and getUserIdforBuy are the helper's own LiveData objects, so observers see
     * whatever the helper publishes without this class re-reading storage.
     */
    init {
        dataStoreHelper = DataStorePreferenceHelper(application)
        isGoal = dataStoreHelper.isGoal
        weightKg = dataStoreHelper.weightKg
        tempFilltPath = MutableLiveData()
        tempFilltPath.value = ""
        getUserIdforBuy = dataStoreHelper.getUserIdforBuy

    }
    /**
     * The returned Job lets a caller join or cancel the write. The write runs off the main thread
     * and is cancelled along with viewModelScope if the view model is cleared before it finishes.
     */
    fun saveIsWaterGoal(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsWaterGoal(value)
        }
    }

    /**
     * Same launch pattern as the boolean saves, but passes a String to the helper unchanged, with
     * no parsing or checks here.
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
    /**
     * Like every save above, this method returns right after launching, so a read made straight
     * after it may still see the old value.
     */
    fun saveIsActivityTrack(value: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveIsActivityTrack(value)
        }
    }

}
