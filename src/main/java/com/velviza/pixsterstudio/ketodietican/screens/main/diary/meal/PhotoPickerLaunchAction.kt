package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ModalBottomSheetState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.accompanist.permissions.MultiplePermissionsState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

// region Photo Picker Launch Action
@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
internal class PhotoPickerLaunchAction(
    private val context: Context,
    private val singlePhotoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val multiplePermissionStateForPhoto: MultiplePermissionsState,
    private val coroutineScope: CoroutineScope,
    private val optionBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    /**
     * Opens the image-only system photo picker once image permissions are granted; otherwise opens
     * settings (a rationale is due, or the permissions were asked for before and the system would
     * show no dialog again) or requests permissions. The option sheet is hidden on every path.
     */
    override fun invoke() {
        // API 33 and up need only READ_MEDIA_IMAGES; older levels need both external storage
        // permissions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val permissionCheckResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
            if (permissionCheckResult == PackageManager.PERMISSION_GRANTED) {
                // ImageOnly limits the picker to images, and the launcher yields a null Uri if the
                // user cancels.
                singlePhotoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            } else {
                // The Activity cast requires an Activity context. A due rationale, or an earlier
                // request with none due (a permanent denial), opens app settings instead of
                // re-prompting.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.READ_MEDIA_IMAGES) || multiplePermissionStateForPhoto.wasRequested(context)) {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(intent)
                } else {
                    multiplePermissionStateForPhoto.markRequested(context)
                    multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                }
            }
        } else {
            val permissionCheckResultForReadImages =
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            val permissionCheckResultForWriteImages =
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionCheckResultForReadImages == PackageManager.PERMISSION_GRANTED && permissionCheckResultForWriteImages == PackageManager.PERMISSION_GRANTED) {
                singlePhotoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            } else {
                // The read rationale is checked before the write rationale, so only one settings
                // screen opens.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(intent)
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) || multiplePermissionStateForPhoto.wasRequested(context)) {
                    // Also reached when the permissions were requested before with no rationale
                    // due, a permanent denial for which the system shows no dialog.
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(intent)
                } else {
                    // No rationale is due and no request was made before, so the request runs
                    // through the shared permission state.
                    multiplePermissionStateForPhoto.markRequested(context)
                    multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                }
            }
        }
        // Hidden whether the picker opened, settings opened, or permissions were requested.
        coroutineScope.launch {
            optionBottomSheetState.hide()
        }
    }
}
// endregion
