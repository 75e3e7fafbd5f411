/*
 * Android reports no rationale both before a permission's first request and after a permanent
 * denial, for which it shows no dialog. The photo and camera controls remember each permission they
 * asked for, across launches, so that a tap after a permanent denial opens the app's settings page.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.content.Context
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

private fun Context.permissionRequests() = getSharedPreferences("permission_requests", Context.MODE_PRIVATE)

/** Records each permission of this state as asked for; called just before its request. */
@OptIn(ExperimentalPermissionsApi::class)
fun MultiplePermissionsState.markRequested(context: Context) {
    val requests = context.permissionRequests().edit()
    permissions.forEach { requests.putBoolean(it.permission, true) }
    requests.apply()
}

/** True when every permission of this state that is still missing was asked for before. */
@OptIn(ExperimentalPermissionsApi::class)
fun MultiplePermissionsState.wasRequested(context: Context) =
    revokedPermissions.all { context.permissionRequests().getBoolean(it.permission, false) }
