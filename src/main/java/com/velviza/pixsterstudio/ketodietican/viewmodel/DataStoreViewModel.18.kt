package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// State flows fed from the data store helper; each collector runs in its own IO-dispatcher scope.
class DataStoreViewModel(
    private val dataStoreHelper: DataStorePreferenceHelper
) : ViewModel() {

    /**
     * The read-only StateFlow views expose the backing flows, so outside code can observe the
     * values but not emit new ones.
     */
    private val isCustomRecipeRating: StateFlow<Boolean> = _isCustomRecipeRatingFlow
    val firstEnterShowAppInReview: StateFlow<Boolean> = _firstEnterShowAppInReviewFlow
    private val isActivityRating: StateFlow<Boolean> = _isActivityRatingFlow
    private val isActivityTrack: StateFlow<Boolean> = _isActivityTrackFlow
    val saveArticleCount: StateFlow<Int> = _saveArticleCountFlow
    val firstEnterShow: StateFlow<Boolean> = _firstEnterShowFlow
    val toolTipCount: StateFlow<Int> = _toolTipCountFlow
    val setNotification: StateFlow<Boolean> = _setNotificationFlow
    /**
     * A StateFlow does not re-notify collectors when a value equal to the current one is set, so
     * rewriting the same language to the store causes no new UI update.
     */
    val appLanguage: StateFlow<String> = _appLanguageFlow
    val databaseLanguage: StateFlow<String> = _databaseLanguageFlow

    /**
     * Each collector launches in a new scope on the IO dispatcher, and the returned Job is the
     * only handle to stop it. Collection lasts until the helper's flow completes or that Job is
     * cancelled.
     */
    private fun collectIsCustomRecipeRating(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getIsCustomRecipeRating().collect {
                // The emit call suspends inside the IO collector, so a value from the store
                // reaches observers only after that write, and values arrive in the order the
                // helper produced them.
                _isCustomRecipeRatingFlow.emit(it)
            }
        }
    }

    private fun collectFirstEnterShowAppInReview(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getFirstEnterShowAppInReview().collect {
                _firstEnterShowAppInReviewFlow.emit(it)
            }
        }
    }

    private fun collectIsActivityRating(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getIsActivityRating().collect {
                _isActivityRatingFlow.emit(it)
            }
        }
    }

    private fun collectIsActivityTrack(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getIsActivityTrack().collect {
                _isActivityTrackFlow.emit(it)
            }
        }
    }

    /**
     * The count is relayed exactly as stored, and no clamping or defaulting of zero or negative
     * values happens here.
     */
    private fun collectSaveArticleCount(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getSaveArticleCount().collect {
                _saveArticleCountFlow.emit(it)
            }
        }
    }

    private fun collectFirstEnterShow(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getFirstEnterShow().collect {
                _firstEnterShowFlow.emit(it)
            }
        }
    }

    private fun collectToolTipCount(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getToolTipCount().collect {
                _toolTipCountFlow.emit(it)
            }
        }
    }

    private fun collectSetNotification(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getSetNotification().collect {
                _setNotificationFlow.emit(it)
            }
        }
    }

    /**
     * This is the only collector here whose target has no read-only StateFlow declared in this
     * class.
     */
    private fun collectSetRequestCode(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getRequestCode().collect {
                _setRequestCodeFlow.emit(it)
            }
        }
    }

    private fun collectAppLanguage(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getAppLanguage().collect {
                _appLanguageFlow.emit(it)
            }
        }
    }

    private fun collectDatabaseLanguage(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            dataStoreHelper.getDatabaseLanguage().collect {
                _databaseLanguageFlow.emit(it)
            }
        }
    }
}
