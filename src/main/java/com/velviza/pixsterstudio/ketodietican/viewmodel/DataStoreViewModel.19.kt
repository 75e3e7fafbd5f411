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

/**
 * Holds one StateFlow per stored preference; each has its own loader that collects the matching
 * preference flow and copies every emitted value into it.
 */
class DataStoreViewModel(application: Application) : ViewModel() {
    private val dataStoreHelper = DataStorePreferenceHelper(application)

    // Exposed read-only; the collectors below push the stored preference values into them.
    private val isUserDataSaved: StateFlow<Boolean> = MutableStateFlow(false)
    private val isUserFeedBack: StateFlow<Int> = MutableStateFlow(-1)
    /**
     * The value shown here is only a default until a loader has run and the first stored value
     * arrives; a loader must be started for this to change.
     */
    val showRating: StateFlow<Int> = MutableStateFlow(-1)
    val dismissCount: StateFlow<Int> = MutableStateFlow(0)
    val subscriptionType: StateFlow<Int> = MutableStateFlow(0)
    val signUpOffer: StateFlow<Int> = MutableStateFlow(0)
    val normalRating: StateFlow<Int> = MutableStateFlow(-1)
    val ratingType: StateFlow<Int> = MutableStateFlow(0)
    val medicalNotice: StateFlow<Int> = MutableStateFlow(0)
    val oneTimePurchase: StateFlow<Int> = MutableStateFlow(0)
    /**
     * Starts empty until the stored review version is collected.
     */
    val reviewVersion: StateFlow<String> = MutableStateFlow("")

    /**
     * Each loader starts a new scope on Dispatchers.IO rather than viewModelScope, so the
     * collection is not cancelled when this ViewModel is cleared; the returned Job is the only
     * handle to stop it.
     */
    private fun getIsUserDataSaved(): Job = CoroutineScope(Dispatchers.IO).launch {
        // Collects for as long as the preference flow emits, so the StateFlow follows later
        // writes, not just the first read.
        dataStoreHelper.getIsUserDataSaved().collect {
            (isUserDataSaved as MutableStateFlow).value = it
        }
    }

    private fun getIsUserFeedBack(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getIsUserFeedBack().collect {
            (isUserFeedBack as MutableStateFlow).value = it
        }
    }

    private fun loadShowRating(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getShowRating().collect {
            (showRating as MutableStateFlow).value = it
        }
    }


    private fun loadDismissCount(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getDismissCount().collect {
            (dismissCount as MutableStateFlow).value = it
        }
    }

    private fun loadSubscriptionType(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getSubscriptionType().collect {
            (subscriptionType as MutableStateFlow).value = it
        }
    }

    private fun loadSignUpOffer(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getSignUpOffer().collect {
            (signUpOffer as MutableStateFlow).value = it
        }
    }

    private fun loadNormalRating(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getNormalRating().collect {
            (normalRating as MutableStateFlow).value = it
        }
    }

    private fun loadRatingType(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getRatingType().collect {
            (ratingType as MutableStateFlow).value = it
        }
    }

    private fun loadMedicalNotice(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getMedicalNotice().collect {
            (medicalNotice as MutableStateFlow).value = it
        }
    }

    private fun loadOneTimePurchase(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getOneTimePurchase().collect {
            (oneTimePurchase as MutableStateFlow).value = it
        }
    }

    private fun loadReviewVersion(): Job = CoroutineScope(Dispatchers.IO).launch {
        dataStoreHelper.getReviewVersion().collect {
            (reviewVersion as MutableStateFlow).value = it
        }
    }

    /**
     * Passes the filter map straight to the helper, which decides how it is stored.
     */
    fun filterRecipe(filter: HashMap<String, List<String>>) {
        dataStoreHelper.filterRecipe(filter)
    }

}
