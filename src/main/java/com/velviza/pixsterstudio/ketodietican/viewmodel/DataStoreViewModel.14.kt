package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds settings as StateFlows that are kept in step with DataStorePreferenceHelper by one
 * collector job per setting.
 */
class DataStoreViewModel : ViewModel() {
    /**
     * Must be assigned before any get* method runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataStoreHelper : DataStorePreferenceHelper
    /**
     * Each flow must be assigned a MutableStateFlow before its collector starts, because the
     * collector casts it back to write values.
     */
    lateinit var proteinPer : StateFlow<Int>
        private set
    lateinit var fatPer : StateFlow<Int>
        private set
    lateinit var carbType : StateFlow<String>
        private set
    lateinit var manualDailyAllowance : StateFlow<Int>
        private set
    lateinit var activityAllowance : StateFlow<Boolean>
        private set
    lateinit var calorieDeficit : StateFlow<Int>
        private set
    /**
     * These two flows are private and have no public reader, so values collected into them stay
     * inside this class.
     */
    private lateinit var isFoodTrack : StateFlow<Boolean>
    private lateinit var isNoteTrigger : StateFlow<Boolean>
    lateinit var premium : StateFlow<Boolean>
        private set
    lateinit var timerPremiumVisited : StateFlow<Boolean>
        private set
    lateinit var showBlogPopup : StateFlow<Boolean>
        private set
    /**
     * Returns the collector's Job; collection stops only when that Job is cancelled or the source
     * flow completes.
     */
    private fun getProteinPer(): Job {
        // This scope is created here rather than taken from the ViewModel, so clearing the
        // ViewModel does not cancel the job.
        return CoroutineScope(Dispatchers.IO).launch{
            // The helper's flow is read again on every call, so calling this twice starts two
            // collectors writing the same value.
            val  data = dataStoreHelper.getProteinPer()
            // Each value emitted by the store replaces the current one; a value equal to the
            // current one does not notify observers.
            data.collect{
                (proteinPer as MutableStateFlow<Int>).value = it
            }
        }
    }

    private fun getFatPer(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getFatPer()
            data.collect{
                (fatPer as MutableStateFlow<Int>).value = it
            }
        }
    }

    private fun getCarbType(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getCarbType()
            data.collect{
                (carbType as MutableStateFlow<String>).value = it
            }
        }
    }

    private fun getManualDailyAllowance(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getManualDailyAllowance()
            data.collect{
                (manualDailyAllowance as MutableStateFlow<Int>).value = it
            }
        }
    }

    private fun getActivityAllowance(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getActivityAllowance()
            data.collect{
                (activityAllowance as MutableStateFlow<Boolean>).value = it
            }
        }
    }

    private fun getCalorieDeficit(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getCalorieDeficit()
            data.collect{
                (calorieDeficit as MutableStateFlow<Int>).value = it
            }
        }
    }

    private fun getIsFoodTrack(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getIsFoodTrack()
            data.collect{
                (isFoodTrack as MutableStateFlow<Boolean>).value = it
            }
        }
    }

    private fun getIsNoteTrigger(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getIsNoteTrigger()
            data.collect{
                (isNoteTrigger as MutableStateFlow<Boolean>).value = it
            }
        }
    }

    private fun getPremium(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getPremium()
            data.collect{
                (premium as MutableStateFlow<Boolean>).value = it
            }
        }
    }

    private fun getTimerPremiumVisited(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getTimerPremiumVisited()
            data.collect{
                (timerPremiumVisited as MutableStateFlow<Boolean>).value = it
            }
        }
    }

    private fun getShowBlogPopup(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val data = dataStoreHelper.getShowBlogPopup()
            data.collect{
                (showBlogPopup as MutableStateFlow<Boolean>).value = it
            }
        }
    }
}
