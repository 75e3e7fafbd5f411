/*
 * Loads and saves the signed-in user's measurement records through MeasurementInterface, and
 * publishes each call's outcome as a Resource in its own StateFlow. Each call sets Loading first
 * and then replaces it with the result. A null value in either flow means nothing is pending or
 * the last outcome was cleared. The three snapshot lists are only exposed here; nothing in this
 * class fills them.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.QuerySnapshot
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.data.model.GraphData
import com.velviza.pixsterstudio.ketodietican.data.model.MeasurementData
import com.velviza.pixsterstudio.ketodietican.data.source.MeasurementInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Body measurements: the days of the measurement shown, its chart points and history. */
@HiltViewModel
class MeasurementViewModel @Inject constructor(
    private val measurementInterface: MeasurementInterface,
    authInterface: AuthInterface
) : ViewModel() {
    /**
     * The uid is read once, when the view model is built. If no user was signed in then, it stays
     * null and both calls do nothing for the life of this instance.
     */
    private val user_uid = authInterface.getCurrentUser()?.uid

    private val _dataGet = MutableStateFlow<Resource<QuerySnapshot>?>(null)
    val dataGet: StateFlow<Resource<QuerySnapshot>?> = _dataGet

    private val _dataSet = MutableStateFlow<Resource<Void>?>(null)
    val dataSet: StateFlow<Resource<Void>?> = _dataSet

    val measurementListFormat1 = mutableStateListOf<MeasurementData>()
    val graphList = mutableStateListOf<GraphData>()
    val history = mutableStateListOf<GraphData>()

    fun getMeasurementData(key: String) = viewModelScope.launch {
        // With no user, the call returns before touching _dataGet, so observers see neither
        // Loading nor a result.
        val uid = user_uid ?: return@launch
        // Loading is emitted before the suspending call so the screen can show progress until the
        // result replaces it.
        _dataGet.value = Resource.Loading
        _dataGet.value = measurementInterface.getMeasurementData(key, uid)
    }

    fun addMeasurementData(key: String, day: String, measurementData: MeasurementData) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _dataSet.value = Resource.Loading
        _dataSet.value = measurementInterface.addMeasurementData(key, day, measurementData, uid)
    }

    /** Forgets the last save, so the details screen reloads when it is shown again. */
    fun setTagNullOnBackNavigate() {
        _dataSet.value = null
        // The loaded snapshot is cleared too, so a collector waiting for a non-null value will not
        // act on the old one again.
        _dataGet.value = null
    }
}
