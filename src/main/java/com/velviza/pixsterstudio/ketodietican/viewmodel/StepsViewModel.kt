/*
 * Holds step-tracking state for the UI. It saves and loads a user's step details through
 * StepsInterface, and totals today's Health Connect step records into a Compose int state. The
 * signed-in user's uid is read once when the view model is built, so store calls are keyed to it
 * and are skipped if no user was signed in then. Writes report progress through stepsFlow, which
 * moves from null to Loading to the store's result, and clearDataFlow sets it back to null. Store
 * and Health Connect work runs on the IO dispatcher inside viewModelScope.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.data.model.StepsData
import com.velviza.pixsterstudio.ketodietican.data.source.StepsInterface
import com.velviza.pixsterstudio.ketodietican.util.HealthConnectHelper
import com.velviza.pixsterstudio.ketodietican.util.Resource

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class StepsViewModel @Inject constructor(
    private val stepsInterface: StepsInterface,
    private val healthConnectHelper: HealthConnectHelper,
    authInterface: AuthInterface
) : ViewModel() {
    /**
     * Read once at construction, so a later sign-in or sign-out is not seen by this instance.
     */
    private val user_uid = authInterface.getCurrentUser()?.uid
    /**
     * Starts with a default StepsData rather than null, so observers have a value before any load
     * finishes.
     */
    private val _stepsData = MutableStateFlow<StepsData?>(
        StepsData()
    )
    val stepsData = _stepsData.asStateFlow()
    val steps = mutableIntStateOf(0)
    val selectedDate = mutableStateOf("")

    val permissions = setOf(
        HealthPermission.getReadPermission(StepsRecord::class),
    )
    val permissionsLauncher = healthConnectHelper.requestPermissionsActivityContract()

    private var _stepId = MutableStateFlow("")
    val stepId = _stepId.asStateFlow()

    /**
     * Null means no write has run or its result was cleared by clearDataFlow.
     */
    private var _stepsFlow = MutableStateFlow<Resource<Void>?>(null)
    val stepsFlow = _stepsFlow.asStateFlow()

    fun upsertUserStepsDetails(stepsData: StepsData, name: String, type: String) =
        viewModelScope.launch(Dispatchers.IO) {
            _stepsFlow.value = Resource.Loading
            // With no uid the let yields null, so the flow drops from Loading back to null without
            // calling the store.
            _stepsFlow.value =
                user_uid?.let {
                    stepsInterface.upsertUserStepsDetails(
                        stepsData,
                        name,
                        type,
                        it
                    )
                }
        }

    fun getUserStepsDetails(date: LocalDate, name: String, type: String) =
        viewModelScope.launch(Dispatchers.IO) {
            user_uid?.let {
                val t = stepsInterface.getUserStepsDetails(
                    date,
                    name,
                    type,
                    it
                )
                // A null result keeps the previously shown data instead of clearing it.
                if (t != null) {
                    _stepsData.value = t
                }
            }
        }

    /**
     * Launched on IO so the Health Connect read does not block the caller.
     */
    fun checkData(date: Date) = viewModelScope.launch(Dispatchers.IO) {
        autoUpload(date)
    }

    fun clearDataFlow() {
        _stepsFlow.value = null
    }


    private var stepCount = MutableStateFlow(0)
    suspend fun autoUpload(date: Date) {
        readExerciseSessions()
    }

    // Sums the steps recorded in Health Connect from local midnight until now.
    private suspend fun readExerciseSessions() {
        val start = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
            .toInstant()
        // Midnight is taken in the device's default time zone.
        val startOfTheDay = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
        val endOfTheDay = Instant.now()
        val response =
            healthConnectHelper.readStepsData(startOfTheDay, endOfTheDay)
        var totalSteps = 0L
        for (stepRecord in response) {
            totalSteps += stepRecord.count
        }

        // The Long total is narrowed to Int and copied into steps, the Compose state the UI reads.
        stepCount.value = totalSteps.toInt()
        steps.intValue = stepCount.value
    }
}
