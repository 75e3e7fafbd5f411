/*
 * Handles a tap on the before photo slot as a no-argument callback. It logs an analytics event,
 * writes 1 into the shared imageCount state, then opens the image-only photo picker only if
 * storage access is granted. On API 33 and above only READ_MEDIA_IMAGES is checked; below that
 * both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted. When access is missing, a
 * pending rationale, or a request already made once (after a permanent denial the system shows no
 * dialog), sends the user to this app's system settings page; otherwise the accompanist permission
 * state launches its request.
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
internal class BeforePhotoPicker(
    private val context: Context,
    private val singlePhotoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val multiplePermissionStateForPhoto: MultiplePermissionsState,
    private val imageCount: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("beforeafter_photo_before")
        // Written before any permission check, so imageCount reads 1 even when this tap ends in a
        // permission request instead of the picker.
        imageCount.intValue = 1
        // READ_MEDIA_IMAGES exists only from API 33 (TIRAMISU); older releases rely on the
        // external storage permissions instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isPermissionGranted =
                ContextCompat.checkSelfPermission(
                    context,
                    READ_MEDIA_IMAGES,
                ) == PackageManager.PERMISSION_GRANTED
            if (isPermissionGranted) {
                singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else {
                // True when the user has denied the permission before but not permanently; the
                // cast means context must be an Activity whenever this path runs.
                val shouldShowRequestPermissionRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        READ_MEDIA_IMAGES,
                    )
                if (shouldShowRequestPermissionRationale || multiplePermissionStateForPhoto.wasRequested(context)) {
                    // Opens this app's details page in system settings, where the user can grant
                    // the permission by hand; also when it was requested before and no rationale is
                    // due, a permanent denial for which a request would show nothing.
                    val intent =
                        Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:${(context as Activity).packageName}"))
                    context.startActivity(intent)
                } else {
                    // Reached on a first request; which permissions get requested is fixed
                    // wherever the state object was built.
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
            // Both permissions are required: read granted with write denied still falls through to
            // the else branch.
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
                // Read is tested first, but both rationale branches open the same settings page,
                // so the order does not change the outcome; for example, read denied without
                // rationale and write denied with rationale still opens settings. A request made
                // before with no rationale due is a permanent denial and opens settings too.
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
