/*
 * Handles a tap on the after photo slot as a no-argument callback, mirroring the before picker but
 * logging its own event and writing 2 into the shared imageCount state. It then opens the
 * image-only photo picker only when storage access is granted, checking READ_MEDIA_IMAGES on API
 * 33 and above, or both external storage permissions below it. Without access, a pending rationale,
 * or a request already made once (after a permanent denial the system shows no dialog), opens this
 * app's system settings page; otherwise the accompanist permission state requests the permissions.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableIntState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

@OptIn(ExperimentalPermissionsApi::class)
internal class AfterPhotoPicker(
    private val context: Context,
    private val singlePhotoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val multiplePermissionStateForPhoto: MultiplePermissionsState,
    private val imageCount: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("beforeafter_photo_after")
        // Set ahead of the permission checks, so imageCount holds 2 whether or not the picker
        // actually opens on this tap.
        imageCount.intValue = 2
        // API 33 (TIRAMISU) introduced READ_MEDIA_IMAGES, so earlier releases take the
        // storage-permission branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isPermissionGranted =
                ContextCompat.checkSelfPermission(
                    context,
                    READ_MEDIA_IMAGES,
                ) == PackageManager.PERMISSION_GRANTED
            if (isPermissionGranted) {
                singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else {
                // Returns true after an earlier, non-permanent denial; context is cast to Activity
                // here, so it must be one on this path.
                val shouldShowRequestPermissionRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        READ_MEDIA_IMAGES,
                    )
                if (shouldShowRequestPermissionRationale || multiplePermissionStateForPhoto.wasRequested(context)) {
                    // Sends the user to this app's details screen in system settings so the
                    // permission can be switched on manually; also when it was requested before and
                    // no rationale is due, a permanent denial for which a request would show nothing.
                    val intent =
                        Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:${(context as Activity).packageName}"))
                    context.startActivity(intent)
                } else {
                    // Runs on the first request; the set of permissions asked for comes from how
                    // the state object was created.
                    multiplePermissionStateForPhoto.markRequested(context)
                    multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                }
            }
        } else {
            val isReadPermissionGranted =
                ContextCompat.checkSelfPermission(
                    context,
                    READ_EXTERNAL_STORAGE,
                ) == PackageManager.PERMISSION_GRANTED
            val isWritePermissionGranted =
                ContextCompat.checkSelfPermission(
                    context,
                    WRITE_EXTERNAL_STORAGE,
                ) == PackageManager.PERMISSION_GRANTED
            // Needs both permissions: a granted read with a denied write still takes the else
            // branch.
            if (isReadPermissionGranted && isWritePermissionGranted) {
                singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else {
                val shouldShowRequestPermissionRationaleForRead =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        READ_EXTERNAL_STORAGE,
                    )
                val shouldShowRequestPermissionRationaleForWrite =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        context,
                        WRITE_EXTERNAL_STORAGE,
                    )
                // Read is checked before write, yet both rationale branches launch the same
                // settings intent, so the order does not alter the result; for example, read
                // denied without rationale and write with rationale still opens settings. A request
                // made before with no rationale due is a permanent denial and opens settings too.
                when {
                    shouldShowRequestPermissionRationaleForRead || multiplePermissionStateForPhoto.wasRequested(context) -> {
                        val intent =
                            Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:${(context as Activity).packageName}"))
                        context.startActivity(intent)
                    }

                    shouldShowRequestPermissionRationaleForWrite -> {
                        val intent =
                            Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:${(context as Activity).packageName}"))
                        context.startActivity(intent)
                    }

                    else -> {
                        multiplePermissionStateForPhoto.markRequested(context)
                        multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                    }
                }
            }
        }
    }

}
