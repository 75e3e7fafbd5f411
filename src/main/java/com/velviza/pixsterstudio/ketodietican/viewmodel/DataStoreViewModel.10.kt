package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Saves preference values through the data store helper on the IO dispatcher.
class DataStoreViewModel(
    private val dataStoreHelper: DataStorePreferenceHelper
) : ViewModel() {

    /**
     * Must be assigned before saveRequestCode runs; otherwise reading it inside the coroutine
     * throws UninitializedPropertyAccessException, which surfaces as a failure of that launched
     * job.
     */
    lateinit var _setRequestCode: MutableStateFlow<Int>


    /**
     * Each save returns its Job so a caller can join it before reading the value back. Writes
     * launch in viewModelScope, so one still pending is cancelled when the ViewModel is cleared.
     */
    fun saveSaveArticleCount(count: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveSaveArticleCount(count)
    }


    fun saveFirstEnterShow(value: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveFirstEnterShow(value)
    }

    fun saveToolTipCount(value: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveToolTipCount(value)
    }

    fun saveSetNotification(value: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveSetNotification(value)
    }

    // Persists the request code, then publishes it to the state flow.
    fun saveRequestCode(value: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveRequestCode(value)
        // Emitting only after the write returns means collectors never see a code that has not
        // been stored yet.
        _setRequestCode.emit(value)
    }


    fun saveAppLanguage(value: String): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveAppLanguage(value)
    }

    fun saveDatabaseLanguage(value: String): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveDatabaseLanguage(value)
    }

    fun saveIsUserDataSaved(value: Boolean): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveIsUserDataSaved(value)
    }

    fun saveIsUserFeedBack(value: Int): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveIsUserFeedBack(value)
    }

    fun saveShowRating(value: Int): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveShowRating(value)
    }

    fun saveDismissCount(value: Int): Job = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveDismissCount(value)
    }

}
