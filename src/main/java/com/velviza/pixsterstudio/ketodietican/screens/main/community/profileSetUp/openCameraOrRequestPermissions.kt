/*
 * Starts a camera capture into a new app-owned JPEG once the camera and image-storage permissions
 * are all granted; otherwise it opens the app's system settings page or asks for the permissions.
 * The file path goes into photoPath before the capture launcher runs with a FileProvider URI for
 * that file, so the caller can read the image when the launcher reports its Boolean result.
 * Android 13 and later check READ_MEDIA_IMAGES, while earlier versions check both external storage
 * permissions instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import java.io.File
import java.util.UUID
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

@OptIn(ExperimentalPermissionsApi::class)
fun openCameraOrRequestPermissions(
    activity: Activity,
    singleImageCapture: ManagedActivityResultLauncher<Uri, Boolean>,
    multiplePermissionStateForCamera: MultiplePermissionsState,
    photoPath: MutableState<String>
) {
    // Both branches take the same steps, and only the storage permissions that must be granted
    // alongside CAMERA differ by API level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val previousPath = photoPath.value
            try {
                // The random UUID prefix gives each attempt its own file, and createTempFile adds
                // its own random part before the .jpg suffix, so an earlier photo is never
                // overwritten.
                val file =
                    File.createTempFile(
                        UUID.randomUUID().toString(),
                        ".jpg",
                        activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )
                // This is set before launching because the launcher's result is only a Boolean, so
                // the path stored here is how the caller finds the captured image.
                photoPath.value = file.absolutePath
                // The package name is passed as the authority, so it has to match the authority
                // under which the app's FileProvider is registered.
                val uri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName,
                    file
                )
                // If the file or URI cannot be made, the exception is caught below, so nothing
                // launches, the earlier path is kept and the user is told.
                uri?.let { singleImageCapture.launch(it) }
            } catch (e: Exception) {
                // Capture is skipped if the image file cannot be created
                photoPath.value = previousPath
                Toast.makeText(activity, "Unable to start the camera", Toast.LENGTH_SHORT).show()
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CAMERA
            )
        ) {
            // When a rationale is due, or the permissions were requested before with none due (a
            // permanent denial), the user is sent to the app's system settings page instead of
            // being asked again in the app.
            val intent = Intent(
                ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivity(intent)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_MEDIA_IMAGES
            ) || multiplePermissionStateForCamera.wasRequested(activity)
        ) {
            // The package: URI names this app, so the details page that opens is its own, where
            // the user can grant the permissions by hand.
            val intent = Intent(
                ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivity(intent)
        } else {
            // With no rationale pending and no earlier request, the system dialog is requested on
            // this first request.
            multiplePermissionStateForCamera.markRequested(activity)
            // The request is recorded before it is launched, and that record is what the
            // wasRequested checks in the settings branches read on later calls.
            multiplePermissionStateForCamera.launchMultiplePermissionRequest()
        }
    } else {
        // Before Android 13, CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must all be
        // granted, and one missing permission is enough to skip the capture.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val previousPath = photoPath.value
            try {
                // These are the same file, path and launch steps as in the Android 13 branch
                // above.
                val file =
                    File.createTempFile(
                        UUID.randomUUID().toString(),
                        ".jpg",
                        activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )
                photoPath.value = file.absolutePath
                val uri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName,
                    file
                )
                uri?.let { singleImageCapture.launch(it) }
            } catch (e: Exception) {
                // Capture is skipped if the image file cannot be created
                photoPath.value = previousPath
                Toast.makeText(activity, "Unable to start the camera", Toast.LENGTH_SHORT).show()
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CAMERA
            )
        ) {
            val intent = Intent(
                ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivity(intent)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            val intent = Intent(
                ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivity(intent)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) || multiplePermissionStateForCamera.wasRequested(activity)
        ) {
            val intent = Intent(
                ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivity(intent)
        } else {
            // On the first request on older versions, the request is recorded and then the system
            // dialog is shown for every permission the state holds.
            multiplePermissionStateForCamera.markRequested(activity)
            multiplePermissionStateForCamera.launchMultiplePermissionRequest()
        }
    }
}
