/*
 * Exposes the signed-in user's weight entries and weight-journey images to the UI as state flows,
 * backed by WeightDataInterface. The user id is read once, at construction. Methods that use it
 * skip their repository call when no user is signed in. Creating the view model starts collecting
 * weight snapshots into weightData. Upsert and image calls publish Loading and then the
 * repository's Resource, and clearDataFlow resets those flows to null so that a screen can tell a
 * new operation from a stale result.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.data.source.WeightDataInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.firestore.QuerySnapshot
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WeightDataViewModel @Inject constructor(
    private val weightDataInterface: WeightDataInterface,
    authInterface: AuthInterface
) : ViewModel() {

    /**
     * Captured once: if a user signs in after the view model is created, this stays null and every
     * call that uses it does nothing.
     */
    private val user_uid = authInterface.getCurrentUser()?.uid

    val addWeightSource: MutableState<String> = mutableStateOf("")


    private val _weightData = MutableStateFlow<QuerySnapshot?>(null)
    val weightData: StateFlow<QuerySnapshot?> = _weightData.asStateFlow()

    private val _addWeightFlow = MutableStateFlow<Resource<Void>?>(null)
    val addWeightFlow: StateFlow<Resource<Void>?> = _addWeightFlow.asStateFlow()

    private val _imageFlow = MutableStateFlow<Resource<Uri>?>(null)
    val imageFlow: StateFlow<Resource<Uri>?> = _imageFlow.asStateFlow()

    private val _imageListFlow = MutableStateFlow<Resource<List<WeightData>>?>(null)
    val imageListFlow: StateFlow<Resource<List<WeightData>>?> = _imageListFlow.asStateFlow()



    private val _weightDataId = MutableStateFlow("")
    val weightDataId: StateFlow<String> = _weightDataId.asStateFlow()

    // Start observing the user's weight entries as soon as the view model exists
    init {
        getWeightData_2()
    }


    /**
     * With no user the block is skipped, so addWeightFlow keeps whatever value it last held rather
     * than showing Loading.
     */
    fun upsertWeightData(platform : String, weightData: WeightData): Job = viewModelScope.launch(Dispatchers.IO) {
        user_uid?.let {
            _addWeightFlow.value = Resource.Loading
            val response = weightDataInterface.upsertWeightData(
                platform,
                weightData,
                it
                )

            _addWeightFlow.value = response
        }
    }

    /**
     * Takes the user id from the caller instead of user_uid, and its result is not published to
     * any flow.
     */
    fun addFirstWeight(platform: String, weightData: WeightData, userId: String) = viewModelScope.launch(Dispatchers.IO) {
      weightDataInterface.upsertWeightData(
          platform,
          weightData,
          userId
          )
    }

    fun addUserWeightImage(imageUri: ByteArray, uniqueId:String) {
        viewModelScope.launch {
           _imageFlow.value = Resource.Loading
           // With no user, response is null, so imageFlow goes from Loading straight back to null.
           val response = user_uid?.let { weightDataInterface.addUserWeightImage(imageUri, uniqueId, it) }
           _imageFlow.value = response
        }
    }

    fun getWeightJourneyImages() {
        viewModelScope.launch {
            _imageListFlow.value = Resource.Loading
            val response = user_uid?.let { weightDataInterface.getWeightJourneyImages(it) }
            _imageListFlow.value = response

        }
    }

    /**
     * The collect runs until viewModelScope is cancelled, and each call launches another collector
     * that writes to the same _weightData.
     */
    fun getWeightData_2(): Job = viewModelScope.launch(Dispatchers.IO){
        val userId = user_uid ?: return@launch
        weightDataInterface.getWeightData(userId).collect { userData ->
            _weightData.value = userData
        }
    }


    fun deleteUserWeight(weightId:String): Job = viewModelScope.launch(Dispatchers.IO) {
        user_uid?.let { weightDataInterface.deleteUserWeight(weightId,it) }
    }

    /**
     * Only the two single-operation results are reset; weightData and imageListFlow keep their
     * values.
     */
    fun clearDataFlow() {
        _addWeightFlow.value = null
        _imageFlow.value = null
    }



}
