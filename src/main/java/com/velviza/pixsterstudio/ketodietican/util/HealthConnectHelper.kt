/*
 * Reads step records from Health Connect and checks its permissions, for the whole app as one Hilt
 * singleton bound to the application context. Every public path checks `available` before it
 * touches the client, so the client is never created on a device without Health Connect. An
 * activity launches the contract from requestPermissionsActivityContract to ask for permissions,
 * then uses hasAllPermissions to check the granted set before reading.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton

/** Steps from Health Connect, where the device has it. */
@Singleton
class HealthConnectHelper @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * A getter, so the SDK status is checked again on every read; installing or removing Health
     * Connect while the app runs is seen at the next call.
     */
    private val available: Boolean
        get() = HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE

    /**
     * Created on first use only, and callers reach it only after `available` is true.
     */
    private val client by lazy { HealthConnectClient.getOrCreate(context) }

    fun requestPermissionsActivityContract(): ActivityResultContract<Set<String>, Set<String>> =
        PermissionController.createRequestPermissionResultContract()

    /**
     * The && stops before the client when Health Connect is absent, giving false; when it is
     * present, an empty set gives true, since containsAll of nothing holds.
     */
    suspend fun hasAllPermissions(permissions: Set<String>): Boolean =
        available && client.permissionController.getGrantedPermissions().containsAll(permissions)

    /** Step records between start and end; none when Health Connect is not on the device. */
    suspend fun readStepsData(start: Instant, end: Instant): List<StepsRecord> {
        if (!available) return emptyList()
        return client.readRecords(ReadRecordsRequest(StepsRecord::class, TimeRangeFilter.between(start, end))).records
    }
}
