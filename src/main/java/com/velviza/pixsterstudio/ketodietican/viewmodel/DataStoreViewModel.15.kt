package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Each launcher starts a background collector on the IO dispatcher that reads a preference
// flow from the data store helper and mirrors its values into the matching state flow.
class DataStoreViewModel(app: Application) : ViewModel() {
    private val dataStoreHelper = DataStorePreferenceHelper(app)

    /**
     * Each call opens a new scope on the IO dispatcher that is not tied to this ViewModel's
     * lifecycle, so the returned Job is the only handle for stopping the collection.
     */
    private fun collectIsMicUsed(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // Collection suspends for as long as the preference flow stays open, and each new
            // stored value replaces the current one.
            dataStoreHelper.getIsMicUsed().collect {
                (isMicUsed as MutableStateFlow).value = it
            }
        }

    }

    /**
     * Null means the stored value has not been read yet, so observers can tell "not loaded" apart
     * from a real false.
     */
    val isMicUsed: StateFlow<Boolean?> = MutableStateFlow<Boolean?>(null)

    private fun collectToolTipPopup(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.toolTipPopup.collect {
                (toolTipPopup as MutableStateFlow).value = it

            }
        }

    }

    /**
     * Properties are initialized in declaration order, and this one is declared after its
     * collector. Starting a collector from an init block placed above its property would hit an
     * uninitialized field.
     */
    val toolTipPopup: StateFlow<Boolean?> = MutableStateFlow<Boolean?>(null)

    private fun collectIsScannerUsed(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getIsScannerUsed().collect {
                (isScannerUsed as MutableStateFlow).value = it
            }
        }

    }

    val isScannerUsed: StateFlow<Boolean?> = MutableStateFlow<Boolean?>(null)

    private fun collectMeasurementPopupCount(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.measurementPopupCount.collect {
                (measurementPopupCount as MutableStateFlow).value = it
            }
        }

    }

    /**
     * Popup and usage counts also start as null rather than zero, so a stored zero stays distinct
     * from a count that has not loaded yet.
     */
    val measurementPopupCount: StateFlow<Int?> = MutableStateFlow<Int?>(null)

    private fun collectRestaurantPopupCount(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.restaurantPopupCount.collect {
                (restaurantPopupCount as MutableStateFlow).value = it
            }
        }

    }

    val restaurantPopupCount: StateFlow<Int?> = MutableStateFlow<Int?>(null)

    private fun collectTrackFoodCount(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.trackFoodCount.collect {
                (trackFoodCount as MutableStateFlow).value = it
            }
        }

    }

    val trackFoodCount: StateFlow<Int?> = MutableStateFlow<Int?>(null)

    private fun collectDinnerCount(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.dinnerCount.collect {
                (dinnerCount as MutableStateFlow).value = it
            }
        }

    }

    val dinnerCount: StateFlow<Int?> = MutableStateFlow<Int?>(null)


    private fun collectNoteCount(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.noteCount.collect {
                (noteCount as MutableStateFlow).value = it
            }
        }

    }

    val noteCount: StateFlow<Int?> = MutableStateFlow<Int?>(null)

    private fun collectCustomRecipeCount(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.customRecipeCount.collect {
                (customRecipeCount as MutableStateFlow).value = it
            }
        }

    }

    val customRecipeCount: StateFlow<Int?> = MutableStateFlow<Int?>(null)

    private fun collectCustomStepCount(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.customStepCount.collect {
                (customStepCount as MutableStateFlow).value = it
            }
        }

    }

    val customStepCount: StateFlow<Int?> = MutableStateFlow<Int?>(null)



}
