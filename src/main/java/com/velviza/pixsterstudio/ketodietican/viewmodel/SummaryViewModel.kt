/*
 * Loads one user's foods and activities for a date through SummaryInterface and publishes each
 * result in its own StateFlow for the summary screen. It also keeps a nutrient title and its
 * values, set together by setMoreNutrition. The user id is read once, when the view model is
 * built. getSummary runs in viewModelScope, so a load still pending when the view model is cleared
 * is cancelled.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.QuerySnapshot
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.data.source.SummaryInterface
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import javax.inject.Inject

/** A day's foods and activities, and the nutrient chosen on the more-nutrients list. */
@HiltViewModel
class SummaryViewModel @Inject constructor(
    private val summaryInterface: SummaryInterface,
    authInterface: AuthInterface
) : ViewModel() {
    /**
     * This is null when no one is signed in at construction. A later sign-in does not update it,
     * and null is handed on to every query.
     */
    private val user_uid = authInterface.getCurrentUser()?.uid

    private val _moreNutritionTitle = MutableStateFlow("")
    val moreNutritionTitle: StateFlow<String> = _moreNutritionTitle

    private val _moreNutritionData = MutableStateFlow<List<Double>>(emptyList())
    val moreNutritionData: StateFlow<List<Double>> = _moreNutritionData

    /**
     * Null means no load has started yet, which is distinct from Resource.Loading.
     */
    private val _foodList = MutableStateFlow<Resource<QuerySnapshot>?>(null)
    val foodList: StateFlow<Resource<QuerySnapshot>?> = _foodList

    private val _activityList = MutableStateFlow<Resource<QuerySnapshot>?>(null)
    val activityList: StateFlow<Resource<QuerySnapshot>?> = _activityList

    fun setMoreNutrition(title: String, values: List<Double>) {
        _moreNutritionTitle.value = title
        _moreNutritionData.value = values
    }

    /** Loads the foods and the activities tracked on date (activities of the platform's collection). */
    fun getSummary(date: LocalDate, platform: String) = viewModelScope.launch {
        val timestamp = DateUtil.convertLocalDateToTimestamp(date)
        _foodList.value = Resource.Loading
        _foodList.value = summaryInterface.getFoodListFromData(user_uid, timestamp, DateUtil.localDateToString(date))
        // This call starts only after the food call returns. The activity list never gets a
        // Loading state and keeps its old value until then. "Android" in any letter case picks the
        // Android query, and any other value, empty included, picks the iOS one.
        _activityList.value = if (platform.equals("android", ignoreCase = true))
            summaryInterface.getActivityDataAndroid(user_uid, timestamp)
        else summaryInterface.getActivityDataiOS(user_uid, timestamp)
    }
}
