package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Starts collectors on the IO dispatcher that forward the preference flows
 * of the data store helper into the view model's state.
 */
class DataStoreViewModel(private val dataStoreHelper: DataStorePreferenceHelper) : ViewModel() {
    /**
     * Collectors write into these through a MutableStateFlow cast, so each must hold a
     * MutableStateFlow instance or the first write throws ClassCastException.
     */
    private val noteCountDialog: StateFlow<Int>
    private val weightCounterPhoto: StateFlow<Int>
    private val barcodeCount: StateFlow<Int>
    private val isWaterGoal: StateFlow<Boolean>
    private val waterNeed: StateFlow<String>
    private val isStoryComplete: StateFlow<Boolean>
    private val isStoryRating: StateFlow<Boolean>
    private val isWeightRating: StateFlow<Boolean>
    private val isShowShareRate: StateFlow<Boolean>
    private val barcodeCountAppReview: StateFlow<Boolean>

    /**
     * The scope is created on the spot and is not viewModelScope, so clearing the view model does
     * not stop it. The returned Job is the only handle that cancels the collector.
     */
    private fun collectNoteCountDialog(): Job = CoroutineScope(Dispatchers.IO).launch {
        // Runs until the helper's flow completes or the Job is cancelled. Assigning a value equal
        // to the current one emits nothing, because StateFlow skips equal values.
        dataStoreHelper.getNoteCountDialog().collect {
            (noteCountDialog as MutableStateFlow<Int>).value = it
        }
    }

    private fun collectWeightCounterPhoto(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getWeightCounterPhoto().collect {
            (weightCounterPhoto as MutableStateFlow<Int>).value = it
        }
    }

    private fun collectBarcodeCount(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getBarcodeCount().collect {
            (barcodeCount as MutableStateFlow<Int>).value = it
        }
    }

    /**
     * Despite the get prefix, this starts a collector like the others and returns its Job rather
     * than a value.
     */
    private fun getIsWaterGoal(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getIsWaterGoal().collect {
            (isWaterGoal as MutableStateFlow<Boolean>).value = it
        }
    }

    /**
     * Forwards the string from getWaterNeed unchanged. No unit conversion happens here.
     */
    private fun getWaterNeedUnit(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getWaterNeed().collect {
            (waterNeed as MutableStateFlow<String>).value = it
        }
    }

    private fun getIsStoryComplete(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getIsStoryComplete().collect {
            (isStoryComplete as MutableStateFlow<Boolean>).value = it
        }
    }

    private fun getIsStoryRating(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getIsStoryRating().collect {
            (isStoryRating as MutableStateFlow<Boolean>).value = it
        }
    }

    private fun getIsWeightRating(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getIsWeightRating().collect {
            (isWeightRating as MutableStateFlow<Boolean>).value = it
        }
    }

    private fun getIsShowShareRate(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getIsShowShareRate().collect {
            (isShowShareRate as MutableStateFlow<Boolean>).value = it
        }
    }

    /**
     * Unlike barcodeCount, this holds a Boolean, not a count.
     */
    private fun collectBarcodeCountAppReview(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getBarcodeCountAppReview().collect {
            (barcodeCountAppReview as MutableStateFlow<Boolean>).value = it
        }
    }
}
