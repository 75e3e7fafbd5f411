/*
 * Acts as a no-argument callback that starts a camera capture for a meal photo, or steers the user
 * toward the permissions it needs. When capture can start, invoke creates an empty JPEG in the
 * app's pictures directory and writes its absolute path into photoPathState. It then hands a
 * content URI for that file to the capture launcher, whose Boolean result is handled by whoever
 * built the launcher. When permissions are missing, the markRequested and wasRequested helpers on
 * the shared permission state remember whether a prompt was shown before, which decides between
 * prompting and sending the user to settings. Both API branches have the same shape but check
 * different storage permissions.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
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

// region Camera Launcher Action
@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
internal class CameraLaunchAction(
    private val context: Context,
    private val singleImageCapture: ManagedActivityResultLauncher<Uri, Boolean>,
    private val multiplePermissionStateForCamera: MultiplePermissionsState,
    private val coroutineScope: CoroutineScope,
    private val photoPathState: MutableState<String>,
    private val optionBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    /**
     * Checks camera plus image-read permissions for this API level, then either starts capture
     * into a fresh file, opens app settings (a rationale is due, or the permissions were asked for
     * before and the system would show no dialog again), or requests permissions. The option sheet
     * is hidden on every path.
     */
    override fun invoke() {
        // The camera result is read once here and reused by both API branches below.
        val permissionCheckResultForCamera =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        // From API 33 (TIRAMISU), image reads need READ_MEDIA_IMAGES; older versions take the else
        // branch and check the storage read and write pair instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val permissionCheckResultForReadImages = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
            if (permissionCheckResultForCamera == PackageManager.PERMISSION_GRANTED && permissionCheckResultForReadImages == PackageManager.PERMISSION_GRANTED) {
                // Saved so that a failure after the path has been written can put back the value
                // other code last saw.
                val previousPath = photoPathState.value
                try {
                    val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    // The random UUID prefix plus createTempFile's own random digits give a unique
                    // name ending in .jpg, and the empty file is created at once. If the pictures
                    // directory is null, Java falls back to its default temp directory.
                    val imageFile = File.createTempFile(
                        UUID.randomUUID().toString(),
                        ".jpg",
                        picturesDir
                    )
                    // The path is published before launching so the result handler can find the
                    // file the capture writes into.
                    photoPathState.value = imageFile.absolutePath
                    // The authority passed is the package name itself, so a FileProvider with
                    // exactly that authority must exist. getUriForFile throws if the file lies
                    // outside its configured paths, and that lands in the catch below.
                    val capturedImageUri = FileProvider.getUriForFile(
                        context, context.packageName, imageFile
                    )
                    // Launch returns at once; the photo and its Boolean result arrive later
                    // through the launcher's callback.
                    capturedImageUri?.let { singleImageCapture.launch(it) }
                } catch (_: Exception) {
                    // Any failure in file creation, URI lookup or launch restores the earlier path
                    // and shows a short toast, so the state is not left pointing at a file whose
                    // capture never started.
                    photoPathState.value = previousPath
                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                }
            } else {
                // This cast throws if context is not an Activity, for example an application
                // context. The smart cast then carries the Activity type to the later rationale
                // checks that pass context uncast.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    // Opens this app's page in system settings, where the user can grant
                    // permissions by hand; no request dialog appears on this path.
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(intent)
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) || multiplePermissionStateForCamera.wasRequested(context)
                ) {
                    // Also reached when the permissions were requested before with no rationale
                    // due, a permanent denial for which the system shows no dialog.
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(intent)
                } else {
                    // No rationale is due and no request was made before, as on a first request,
                    // so the permission prompt is shown directly.
                    multiplePermissionStateForCamera.markRequested(context)
                    // This only shows the prompt and does not start capture, so after granting, a
                    // later invoke is what reaches the capture branch.
                    multiplePermissionStateForCamera.launchMultiplePermissionRequest()
                }
            }
        } else {
            // Below API 33, both storage permissions must be granted along with the camera before
            // capture starts.
            val permissionCheckResultForReadImages =
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            val permissionCheckResultForWriteImages =
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (permissionCheckResultForCamera == PackageManager.PERMISSION_GRANTED && permissionCheckResultForReadImages == PackageManager.PERMISSION_GRANTED && permissionCheckResultForWriteImages == PackageManager.PERMISSION_GRANTED) {
                val previousPath = photoPathState.value
                try {
                    val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    val imageFile = File.createTempFile(
                        UUID.randomUUID().toString(),
                        ".jpg",
                        picturesDir
                    )
                    photoPathState.value = imageFile.absolutePath
                    val capturedImageUri = FileProvider.getUriForFile(
                        context, context.packageName, imageFile
                    )
                    capturedImageUri?.let { singleImageCapture.launch(it) }
                } catch (_: Exception) {
                    photoPathState.value = previousPath
                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Rationale checks run in a fixed order: camera, then read, then write (or an
                // earlier request with none due, a permanent denial). Only the first match opens
                // settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(intent)
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(intent)
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) || multiplePermissionStateForCamera.wasRequested(context)
                ) {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(intent)
                } else {
                    multiplePermissionStateForCamera.markRequested(context)
                    multiplePermissionStateForCamera.launchMultiplePermissionRequest()
                }
            }
        }
        // hide() suspends while the sheet animates, so it runs in the given scope. It starts after
        // the branch above has already acted and is not awaited by invoke.
        coroutineScope.launch {
            optionBottomSheetState.hide()
        }
    }
}
// endregion
