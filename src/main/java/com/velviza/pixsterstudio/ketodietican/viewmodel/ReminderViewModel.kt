/*
 * Holds reminder data for the UI as read-only state flows fed by the repository, and passes
 * reminder writes on to it. At construction the init block starts one coroutine per flow. Each
 * coroutine collects a repository flow for as long as viewModelScope lives and copies every
 * emission into its private MutableStateFlow. The public flows therefore hold an empty list or a
 * blank Reminder() until the first emission arrives. The write methods launch in the same scope
 * and return their Job without waiting for it.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.repository.ReminderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReminderViewModel @Inject constructor(
    private val reminderRepository: ReminderRepository,
) : ViewModel() {
    /**
     * Backing flows stay private so only the collectors below write them; a StateFlow drops a
     * value equal to its current one, so an unchanged list from the repository reaches no
     * observer.
     */
    private val _defaultWaterNotification = MutableStateFlow<List<Reminder>>(emptyList())
    val defaultWaterNotification = _defaultWaterNotification.asStateFlow()

    private val _customWaterNotification = MutableStateFlow<List<Reminder>>(emptyList())
    val customWaterNotification = _customWaterNotification.asStateFlow()

    private val _allNotification = MutableStateFlow<List<Reminder>>(emptyList())
    val allNotification = _allNotification.asStateFlow()

    private val _defaultBreakfastNotification = MutableStateFlow(Reminder())
    val defaultBreakfastNotification = _defaultBreakfastNotification.asStateFlow()

    private val _defaultLaunchNotification = MutableStateFlow(Reminder())
    val defaultLaunchNotification = _defaultLaunchNotification.asStateFlow()

    private val _defaultDinnerNotification = MutableStateFlow(Reminder())
    val defaultDinnerNotification = _defaultDinnerNotification.asStateFlow()

    private val _defaultWeightNotification = MutableStateFlow(Reminder())
    val defaultWeightNotification = _defaultWeightNotification.asStateFlow()

    /**
     * Compose state starting at 100; any holder of this view model can read and change it.
     */
    val requestCode = mutableIntStateOf(100)

    /**
     * The launch order doesn't matter, because each collector writes only its own flow.
     */
    init {

        getDefaultWaterNotification()
        getCustomWaterNotification()

        getNotificationList()
        getDefaultBreakfastNotification()
        getDefaultLaunchNotification()
        getDefaultDinnerNotification()
        getDefaultWeightNotification()
    }

    /**
     * Each write returns the launched Job, which is cancelled along with viewModelScope, so a
     * write still running when the view model is cleared may not finish.
     */
    fun insertReminder(reminder: Reminder) = viewModelScope.launch {
        reminderRepository.insertReminder(reminder = reminder)
    }

    fun deleteReminder(reminder: Reminder) = viewModelScope.launch {
        reminderRepository.deleteReminder(reminder = reminder)
    }

    fun deleteReminderWithId(id: Int) = viewModelScope.launch {
        reminderRepository.deleteReminderWithId(id = id)
    }

    fun updateReminder(forever: String, id: Int) = viewModelScope.launch {
        reminderRepository.updateReminder(forever = forever, id = id)
    }

    private fun getDefaultWaterNotification() =
        viewModelScope.launch {
            reminderRepository.getDefaultWaterNotification().collect {
                _defaultWaterNotification.emit(it)
            }
        }

    private fun getCustomWaterNotification() =
        viewModelScope.launch {
            reminderRepository.getCustomWaterNotification().collect {
                _customWaterNotification.emit(it)
            }
        }

    private fun getNotificationList() =
        viewModelScope.launch {
            reminderRepository.getNotificationList().collect {
                _allNotification.emit(it)
            }
        }

    /**
     * The single-reminder flows assign value, which on a MutableStateFlow has the same effect as
     * the emit calls above.
     */
    private fun getDefaultBreakfastNotification() =
        viewModelScope.launch {
            reminderRepository.getDefaultBreakfastNotification().collect {
                _defaultBreakfastNotification.value = it
            }
        }

    private fun getDefaultLaunchNotification() =
        viewModelScope.launch {
            reminderRepository.getDefaultLaunchNotification().collect {
                _defaultLaunchNotification.value = it
            }
        }

    private fun getDefaultDinnerNotification() =
        viewModelScope.launch {
            reminderRepository.getDefaultDinnerNotification().collect {
                _defaultDinnerNotification.value = it
            }
        }

    /**
     * Unlike the other getters this one is public, and each call starts another collector that
     * also writes the weight flow, alongside the one started in init.
     */
    fun getDefaultWeightNotification() =
        viewModelScope.launch {
            reminderRepository.getDefaultWeightNotification().collect {
                _defaultWeightNotification.value = it
            }
        }

    private fun delete() = viewModelScope.launch {
        reminderRepository.deleteAllNotification()
    }
}
