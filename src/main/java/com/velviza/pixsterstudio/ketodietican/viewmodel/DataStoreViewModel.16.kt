package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Each private helper below starts a coroutine on the IO dispatcher and collects one
// preference flow from the data store helper into the matching state of this view model.
class DataStoreViewModel(private val dataStoreHelper: DataStorePreferenceHelper)
    : ViewModel() {
    /**
     * Until the matching collector delivers its first value, each state shows these defaults:
     * false, an empty string or zero.
     */
    private val _isWaterTrigger = MutableStateFlow(false)
    /**
     * The public side is typed as read-only StateFlow, so only this class writes the values.
     */
    val isWaterTrigger: StateFlow<Boolean> = _isWaterTrigger
    private val _isCarbTrigger = MutableStateFlow(false)
    val isCarbTrigger: StateFlow<Boolean> = _isCarbTrigger
    private val _isWeightTriggerShow = MutableStateFlow(false)
    val isWeightTriggerShow: StateFlow<Boolean> = _isWeightTriggerShow
    private val _isWeightTriggerShowFirst = MutableStateFlow(false)
    val isWeightTriggerShowFirst: StateFlow<Boolean> = _isWeightTriggerShowFirst
    private val _isWeightTriggerShowSecond = MutableStateFlow(false)
    val isWeightTriggerShowSecond: StateFlow<Boolean> = _isWeightTriggerShowSecond
    private val _isWeightTriggerShowThird = MutableStateFlow(false)
    val isWeightTriggerShowThird: StateFlow<Boolean> = _isWeightTriggerShowThird
    private val _waterDates = MutableStateFlow("")
    val waterDates: StateFlow<String> = _waterDates
    private val _carbDates = MutableStateFlow("")
    val carbDates: StateFlow<String> = _carbDates
    private val _launchCount = MutableStateFlow(0)
    val launchCount: StateFlow<Int> = _launchCount
    private val _speakCount = MutableStateFlow(0)
    val speakCount: StateFlow<Int> = _speakCount

    /**
     * The returned Job is the only handle for stopping this collection, because the scope is
     * created here and is not the view model's own scope.
     */
    private fun getIsWaterTrigger() = CoroutineScope(Dispatchers.IO).launch {
        // Writing MutableStateFlow.value from an IO thread is allowed because StateFlow is
        // thread-safe. Observers see only the latest value, and an emission equal to the current
        // value does not notify them again.
        dataStoreHelper.isWaterTrigger.collect { getIsWaterTriggered ->
            _isWaterTrigger.value = getIsWaterTriggered
        }
    }

    private fun getIsCarbTrigger() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.isCarbTrigger.collect { getIsCarbTriggered ->
            _isCarbTrigger.value = getIsCarbTriggered
        }
    }

    private fun getIsWeightTriggerShow() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.isWeightTriggerShow.collect { getIsWeightTriggered ->
            _isWeightTriggerShow.value = getIsWeightTriggered
        }
    }

    private fun getIsWeightTriggerShowFirst() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.isWeightTriggerShowFirst.collect { getIsWeightTriggeredFirst ->
            _isWeightTriggerShowFirst.value = getIsWeightTriggeredFirst
        }
    }

    private fun getIsWeightTriggerShowSecond() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.isWeightTriggerShowSecond.collect { getIsWeightTriggeredSecond ->
            _isWeightTriggerShowSecond.value = getIsWeightTriggeredSecond
        }
    }

    private fun getIsWeightTriggerShowThird() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.isWeightTriggerShowThird.collect { getIsWeightTriggeredThird ->
            _isWeightTriggerShowThird.value = getIsWeightTriggeredThird
        }
    }

    /**
     * Both date states hold the raw string exactly as the helper emits it, with no parsing or
     * splitting done here.
     */
    private fun getWaterDates() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.waterDates.collect { getWaterTriggerDates ->
            _waterDates.value = getWaterTriggerDates
        }
    }

    private fun getCarbDates() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.carbDates.collect { getcarbTriggerDates ->
            _carbDates.value = getcarbTriggerDates
        }
    }

    /**
     * The launch count and speak count are mirrored as they are. This class never increments them.
     */
    private fun getLaunchCount() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.launchCount.collect { getLaunchCount ->
            _launchCount.value = getLaunchCount
        }
    }

    private fun getSpeakCount() = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.speakCount.collect { getSpeakCount ->
            _speakCount.value = getSpeakCount
        }
    }

}
