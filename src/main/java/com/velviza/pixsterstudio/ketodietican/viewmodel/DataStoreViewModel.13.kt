package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Holds the DataStore preference values as state flows; each private helper starts a
// coroutine on the IO dispatcher that collects one preference flow into its state.
class DataStoreViewModel(application: Application) : ViewModel() {

    private val dataStoreHelper = DataStorePreferenceHelper(application)

    /**
     * Reads as an empty string until the first value arrives from DataStore, and again whenever
     * the stored unit is null.
     */
    private val _waterMeasurementUnit = MutableStateFlow("")
    val waterMeasurementUnit: StateFlow<String> = _waterMeasurementUnit

    /**
     * Each boolean flag starts false, so observers see false until the first stored value has been
     * collected.
     */
    private val _waterTracker = MutableStateFlow(false)
    val waterTracker: StateFlow<Boolean> = _waterTracker

    private val _waterReminder = MutableStateFlow(false)
    val waterReminder: StateFlow<Boolean> = _waterReminder

    private val _waterAnimation = MutableStateFlow(false)
    val waterAnimation: StateFlow<Boolean> = _waterAnimation

    private val _waterIntakeComplete = MutableStateFlow(false)
    val waterIntakeComplete: StateFlow<Boolean> = _waterIntakeComplete
    private val _notesTracker = MutableStateFlow(false)
    val notesTracker: StateFlow<Boolean> = _notesTracker
    
    private val _googleFitConnect = MutableStateFlow(false)
    val googleFitConnect: StateFlow<Boolean> = _googleFitConnect

    private val _fitbitConnect = MutableStateFlow(false)
    val fitbitConnect: StateFlow<Boolean> = _fitbitConnect

    /**
     * An empty string here means either that nothing has been collected yet or that the stored key
     * itself is empty; the two cannot be told apart.
     */
    private val _fitnessKey = MutableStateFlow("")
    val fitnessKey: StateFlow<String> = _fitnessKey

    // Track whether Health Connect is connected
    private val _healthConnect = MutableStateFlow(false)
    val healthConnect: StateFlow<Boolean> = _healthConnect

    /**
     * Starts at 0 until the stored value is collected, so 0 does not by itself mean a saved value
     * of zero.
     */
    private val _carbPer = MutableStateFlow(0)
    val carbPer: StateFlow<Int> = _carbPer

    init {
        // Start observing the DataStore values when ViewModel is created
        getWaterMeasurementUnit()
        // Each call launches its own coroutine, so the order here does not decide which state
        // fills first, and one slow read does not hold back the others.
        getWaterTracker()
        getWaterReminder()
        getWaterAnimation()
        getWaterIntakeComplete()
        getNotesTracker()
        getGoogleFitConnect()
        getFitbitConnect()
        getFitnessKey()
        getHealthConnect()
        getCarbPer()
    }

    /**
     * The returned Job is not kept by the caller, so these collections are never cancelled from
     * this class.
     */
    private fun getWaterMeasurementUnit(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            // A null from the helper is mapped to an empty string, because the state flow holds a
            // non-null String.
            dataStoreHelper.getWaterMeasurementUnit().collect { unit ->
                _waterMeasurementUnit.value = unit ?: ""
            }
        }

    private fun getWaterTracker(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            // A StateFlow does not re-notify collectors when the new value equals the current one,
            // so repeated identical writes cause no extra updates.
            dataStoreHelper.getWaterTracker().collect { tracker ->
                _waterTracker.value = tracker
            }
        }

    private fun getWaterReminder(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getWaterReminder().collect { reminder ->
                _waterReminder.value = reminder
            }
        }

    private fun getWaterAnimation(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getWaterAnimation().collect { animation ->
                _waterAnimation.value = animation
            }
        }

    private fun getWaterIntakeComplete(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getWaterIntakeComplete().collect { complete ->
                _waterIntakeComplete.value = complete
            }
        }

    private fun getHealthConnect(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getHealthConnect().collect { connect ->
                _healthConnect.value = connect
            }
        }
    private fun getNotesTracker(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getNotesTracker().collect { connect ->
                _notesTracker.value = connect
            }
        }

    private fun getGoogleFitConnect(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getGoogleFitConnect().collect { connect ->
                _googleFitConnect.value = connect
            }
        }
    private fun getFitbitConnect(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getFitbitConnect().collect { connect ->
                _fitbitConnect.value = connect
            }
        }

    private fun getFitnessKey(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getFitnessKey().collect { connect ->
                _fitnessKey.value = connect
            }
        }

    private fun getCarbPer(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            // The value is copied as is, with no check that it falls in any range.
            dataStoreHelper.getCarbPer().collect { connect ->
                _carbPer.value = connect
            }
        }


}
