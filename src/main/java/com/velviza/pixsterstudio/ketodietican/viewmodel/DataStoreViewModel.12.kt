package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each stored value is mirrored into a StateFlow, so readers always get the latest value
 * synchronously without touching DataStore.
 */
class DataStoreViewModel(application: Application) : ViewModel() {


    // Data store helper
    private val dataStoreHelper = DataStorePreferenceHelper(application.applicationContext)

    // StateFlow to collect DataStore changes
    private val _weightTracker = MutableStateFlow(false)
    /**
     * Read-only view of the private MutableStateFlow, so only this class can write it. It reads
     * false until DataStore emits for the first time.
     */
    val weightTracker: StateFlow<Boolean> = _weightTracker
    private val _bmr = MutableStateFlow(0.0)
    private val bmr: StateFlow<Double> = _bmr
    private val _platform = MutableStateFlow("")
    /**
     * An empty string here means nothing has been loaded yet; it does not confirm what is stored.
     */
    val platform: StateFlow<String> = _platform
    private val _waterDrinkSize = MutableStateFlow("")
    val waterDrinkSize: StateFlow<String> = _waterDrinkSize

    init {
        // Start collecting DataStore changes
        getHeightInFt()
        // Each launch runs on its own, so the order of these calls does not decide which value
        // arrives first.
        getHeightUnit()
        getWeightTracker()
        getWeightInKg()
        getWeightInLbs()
        getWeightUnit()
        getGoalWeightInKg()
        getGoalWeightInLbs()
        getBMR()
        getPlatform()
        getWaterDrinkSize()

    }

    // Individual collect methods, each collecting one data store value on the IO dispatcher
    private fun getHeightInFt() = CoroutineScope(Dispatchers.IO).launch {
        // collect suspends for as long as the flow keeps emitting, so every key needs its own
        // coroutine. Two collects in one launch would leave the second never reached.
        dataStoreHelper.getHeightInFt().collect { heightInFt.value = it }
    }




    private fun getHeightUnit() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getHeightUnit().collect { heightUnit.value = it }
    }


    private fun getWeightTracker() = CoroutineScope(Dispatchers.IO).launch {
        // StateFlow skips a value equal to the current one, so a repeated stored value does not
        // notify collectors again.
        dataStoreHelper.getWeightTracker().collect { _weightTracker.value = it }
    }


    private fun getWeightInKg() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getWeightInKg().collect { weightInKg.value = it }
    }

    private fun getWeightInLbs() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getWeightInLbs().collect { weightInLbs.value = it }
    }

    private fun getWeightUnit() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getWeightUnit().collect { weightUnit.value = it }
    }


    private fun getGoalWeightInKg() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getGoalWeightInKg().collect { goalWeightInKg.value = it }
    }

    private fun getGoalWeightInLbs() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getGoalWeightInLbs().collect { goalWeightInLbs.value = it }
    }






    private fun getBMR() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getBMR().collect { _bmr.value = it }
    }



    private fun getPlatform() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getPlatform().collect { _platform.value = it }
    }



    private fun getWaterDrinkSize() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getWaterDrinkSize().collect { _waterDrinkSize.value = it }
    }

}
