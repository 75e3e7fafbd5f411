/*
 * Holds Compose state for a screen that reads step records through HealthConnectHelper.
 * initialLoad starts a coroutine in viewModelScope that checks the permissions set, runs
 * readExerciseSessions only when that check passes, and publishes the outcome as a UiState. Step
 * records land in sessionsList, and permissionsLauncher is the contract the UI uses to ask for
 * those permissions.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.os.RemoteException
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.util.HealthConnectHelper
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

class HealthConnectViewModel
@Inject
constructor(private val healthConnectHelper: HealthConnectHelper) : ViewModel() {

    // The only set tryWithPermissionsCheck checks; it holds just read access to StepsRecord.
    val permissions = setOf(HealthPermission.getReadPermission(StepsRecord::class))

    // Updated only inside tryWithPermissionsCheck, so it reflects the last check rather than
    // changing live.
    val permissionsGranted = mutableStateOf(false)

    sealed class UiState {
        object Uninitialized : UiState()
        object Done : UiState()
        // The random uuid makes two errors with the same exception unequal, so a repeated failure
        // still changes the state value.
        data class Error(val exception: Throwable, val uuid: UUID = UUID.randomUUID()) : UiState()
    }

    // Used to set the state of the UI.
    private val uiStateHolder: MutableState<UiState> = mutableStateOf(UiState.Uninitialized)

    // Reading through the mutableStateOf holder lets Compose readers recompose whenever setUiState
    // runs.
    val uiState: UiState
        get() = uiStateHolder.value

    private fun setUiState(state: UiState) {
        uiStateHolder.value = state
    }

    val permissionsLauncher: ActivityResultContract<Set<String>, Set<String>> =
        healthConnectHelper.requestPermissionsActivityContract()

    // Replaced as a whole after each successful read; it stays empty until then and whenever
    // permissions are missing.
    val sessionsList = mutableStateOf<List<StepsRecord>>(emptyList())

    fun initialLoad() {
        viewModelScope.launch { tryWithPermissionsCheck { readExerciseSessions() } }
    }

    private suspend fun readExerciseSessions() {
        val startOfDay = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).toInstant()
        // Steps are read from local midnight of a fixed start day in the system zone up to now.
        val startTime = LocalDate.of(2023, 5, 3).atStartOfDay(ZoneId.systemDefault()).toInstant()
        val endTime = Instant.now()

        sessionsList.value = healthConnectHelper.readStepsData(startTime, endTime)
    }

    /*
     * Attempts to read all data, but with a check to first verify that all necessary permissions
     * are granted.
     *
     * If they are, "action" will be executed. If not, the [UiState] is returned to a non-error happy
     * state, and no action is attempted.
     */
    private suspend fun tryWithPermissionsCheck(action: suspend () -> Unit) {
        // Set before the try, so the flag is current even when action throws.
        permissionsGranted.value = healthConnectHelper.hasAllPermissions(permissions)
        setUiState(
            try {
                if (permissionsGranted.value) {
                    action()
                }
                // Done is also set when permissions are missing, so only permissionsGranted tells
                // a skipped read from a completed one.
                UiState.Done
            } catch (remoteException: RemoteException) {
                // Each of these four caught types becomes an Error; any other exception escapes
                // the launched coroutine.
                UiState.Error(remoteException)
            } catch (securityException: SecurityException) {
                UiState.Error(securityException)
            } catch (ioException: IOException) {
                UiState.Error(ioException)
            } catch (ise: IllegalStateException) {
                UiState.Error(ise)
            }
        )
    }
}
