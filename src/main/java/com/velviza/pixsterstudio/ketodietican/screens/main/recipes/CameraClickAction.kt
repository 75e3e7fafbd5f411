/*
 * Builds the click handler for the camera option of the image sheet. The handler checks the
 * permissions this Android version needs. It then either starts the camera on a fresh file, opens
 * the app's settings page (a rationale is due, or the permissions were asked for before and the
 * system would show no dialog again), or asks for the permissions. Whichever branch runs, the
 * option sheet is hidden afterwards.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.accompanist.permissions.MultiplePermissionsState
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

/**
 * Nothing is checked or launched until the returned lambda is invoked, so the permission state is
 * read at click time.
 */
@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
fun CameraClickAction(
    context: Context,
    captureImage: ManagedActivityResultLauncher<Uri, Boolean>,
    multiplePermissionStateForCamera: MultiplePermissionsState,
    coroutineScope: CoroutineScope,
    photoPath: MutableState<String>,
    optionBottomSheetState: ModalBottomSheetState,
): () -> Unit {
    return {
        // From API 33, READ_MEDIA_IMAGES replaces the broad storage permissions, so the required
        // set depends on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Any exception from creating the file, building the URI or launching is caught,
                // the previous path is restored and a short message is shown.
                val previousPath = photoPath.value
                try {
                    // The random UUID prefix keeps capture names distinct, and createTempFile adds
                    // its own random digits before the .jpg suffix.
                    val photoName = UUID.randomUUID().toString()
                    val photoFile = File.createTempFile(
                        photoName,
                        ".jpg",
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )
                    val path = photoFile.absolutePath
                    // The path is stored before launching because the launcher yields only a
                    // Boolean; photoPath is how the caller finds the saved image.
                    photoPath.value = path
                    // The authority is the package name, so a FileProvider must be declared with
                    // that authority and a path covering this folder, or getUriForFile throws.
                    val photoUri = FileProvider.getUriForFile(
                        context,
                        context.packageName,
                        photoFile
                    )
                    photoUri?.let {
                        captureImage.launch(it)
                    }
                } catch (e: Exception) {
                    photoPath.value = previousPath
                    Toast.makeText(context, "Unable to open the camera", Toast.LENGTH_SHORT).show()
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.CAMERA
                ) ||
                ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) || multiplePermissionStateForCamera.wasRequested(context)
            ) {
                // This runs when a rationale is due for any of the permissions, as after an
                // earlier denial, or when they were requested before with no rationale due, a
                // permanent denial for which the system shows no dialog. The user is sent to this
                // app's details page in Settings. The cast requires the context to be an Activity.
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                )
            } else {
                // With no grant and no pending rationale, as on a first attempt, the combined
                // permission dialog is shown.
                multiplePermissionStateForCamera.markRequested(context)
                multiplePermissionStateForCamera.launchMultiplePermissionRequest()
            }
        } else {
            // Below API 33 the same flow requires CAMERA plus external storage read and write, all
            // granted.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val previousPath = photoPath.value
                try {
                    val photoName = UUID.randomUUID().toString()
                    val photoFile = File.createTempFile(
                        photoName,
                        ".jpg",
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )
                    val path = photoFile.absolutePath
                    photoPath.value = path
                    val photoUri = FileProvider.getUriForFile(
                        context,
                        context.packageName,
                        photoFile
                    )
                    photoUri?.let {
                        captureImage.launch(it)
                    }
                } catch (e: Exception) {
                    photoPath.value = previousPath
                    Toast.makeText(context, "Unable to open the camera", Toast.LENGTH_SHORT).show()
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.CAMERA
                ) ||
                ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) ||
                ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) || multiplePermissionStateForCamera.wasRequested(context)
            ) {
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                )
            } else {
                // Requests all three permissions together.
                multiplePermissionStateForCamera.markRequested(context)
                multiplePermissionStateForCamera.launchMultiplePermissionRequest()
            }
        }
        // This runs after every branch, including the settings and request paths. hide suspends,
        // so it is launched in the scope rather than awaited.
        coroutineScope.launch {
            optionBottomSheetState.hide()
        }

    }
}
