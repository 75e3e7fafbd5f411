/*
 * Renders the community profile tab as one LazyColumn: a profile header, then either the user's
 * posts or an empty-state animation. Local remembered flags drive several dialogs: profile setup,
 * profile request, toast, offline, loader and image source. Each dialog shows while its flag is
 * true and is cleared by its dismiss callback. A new profile picture goes through a connectivity
 * check, then a permission check or request, then the photo picker or camera, then an optional
 * rotation, and finally communityViewModel.updateUserProfile with the loader showing. The loader
 * is hidden again when resultUserProfile emits Failure or Success, and a one-time effect loads
 * posts and shows a short create or edit confirmation.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityLoaderDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityToastDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.SelectImage
import com.velviza.pixsterstudio.ketodietican.screens.main.view.requestProfileDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.setProfileDialogs
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.Util
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.delay
import java.io.File
import java.util.UUID
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

/**
 * Takes the shared CommunityViewModel as the source of profile posts, user id and upload results.
 * The list state defaults to one remembered inside this composable, so a caller must pass its own
 * state to keep the scroll position when this screen leaves and re-enters composition.
 */
@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
@Composable
fun CommunityProfileScreen(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    lazyListStateProfile: LazyListState = rememberLazyListState()
) {
    val context = LocalContext.current
    // Shows setProfileDialogs while true. It is raised by the header's setDialogProfile callback
    // and by the confirm callback of requestProfileDialog, so the request dialog can hand over to
    // the setup dialog.
    val setDialogProfileState = remember {
        mutableStateOf(false)
    }
    var setDialogProfile by setDialogProfileState
    if (setDialogProfile) {
        // The cast requires this screen to be hosted directly in an Activity context; any other
        // Context type throws ClassCastException here.
        setProfileDialogs({
            setDialogProfile = false
        }, communityViewModel, context as Activity)
    }
    val dialogProfileState = remember {
        mutableStateOf(false)
    }
    var dialogProfile by dialogProfileState
    if (dialogProfile) {
        // The first lambda closes the request dialog; the second only raises setDialogProfile and
        // leaves dialogProfile as it is.
        requestProfileDialog({
            dialogProfile = false
        }, {
            setDialogProfile = true
        })
    }
    // These three values are only read in this composable and handed to profileHeader as plain
    // values, so the header receives 0 lines, a 5000 line limit and a hidden see-more control.
    val seeMoreVisibilityState = remember { mutableStateOf(false) }
    var seeMoreVisibility by seeMoreVisibilityState
    val lineCountState = remember { mutableIntStateOf(0) }
    var lineCount by lineCountState
    val maxLineState = remember { mutableIntStateOf(5000) }
    var maxLine by maxLineState
    // The label is read from resources once, when first remembered, and colorStops compare against
    // the same string to decide whether the text counts as collapsed.
    val seeMoreLessState = remember {
        mutableStateOf(context.resources.getString(R.string.see_more))
    }
    var seeMoreLess by seeMoreLessState
    // Fade stops for the bio text: transparent at 0, then white at 0.75 and 1.0 while the label
    // reads see more, so the lower quarter covers clipped text. With any other label every stop is
    // transparent and no fade shows.
    val colorStops = arrayOf(
        0.0f to Color.Transparent,
        0.75f to if (seeMoreLess == context.resources.getString(R.string.see_more)) Color.White else Color.Transparent,
        1.00f to if (seeMoreLess == context.resources.getString(R.string.see_more)) Color.White else Color.Transparent
    )
    // The same instance is passed to every postItem, and the block below can reset it during
    // composition.
    val communityPostState = remember {
        mutableStateOf(CommunityPost())
    }
    var communityPost by communityPostState

    // map keeps the list size, so any() is true whenever postListProfile has entries. For example,
    // with 3 profile posts and a communityPost whose id is "a1", map yields three entries, any()
    // is true and communityPost is replaced by a fresh CommunityPost.
    if (communityViewModel.postListProfile.isNotEmpty() && communityPost.post_id.isNotEmpty()) {
        if (communityViewModel.postListProfile.map {
                if (it.post_id == communityPost.post_id) {
                    communityPost
                } else {
                    it
                }
            }.any()
        ) {
            // Writing state during composition schedules another pass, which reruns this check
            // with the new value.
            communityPost = CommunityPost()
        }
    }

    // Text for CommunityToastDialog; the LaunchedEffect fills it before raising
    // communityToastDialog.
    var toastMessage by remember {
        mutableStateOf("")
    }
    var communityToastDialog by remember { mutableStateOf(false) }
    if (communityToastDialog) {
        CommunityToastDialog({
            communityToastDialog = false
        }, toastMessage = toastMessage)
    }
    // Raised by either image-source click when DateUtil.isConnected reports no connection; the
    // dialog's only callback clears it.
    val noInternetConnectionState = remember { mutableStateOf(false) }
    var noInternetConnection by noInternetConnectionState
    if (noInternetConnection) {
        CommunityNoInternetConnectionDialog {
            noInternetConnection = false
        }
    }
    // Raised just before an upload starts and cleared by the resultUserProfile handling below; the
    // dialog's own dismiss callback also clears it.
    var loaderDialog by remember { mutableStateOf(false) }
    if (loaderDialog) {
        CommunityLoaderDialog {
            loaderDialog = false
        }
    }

    val selectImageDialogState = remember {
        mutableStateOf(false)
    }
    var selectImageDialog by selectImageDialogState
    // Seeded once from communityViewModel.groupImage at first composition, so later changes to
    // groupImage do not reach it. Picker and camera results overwrite it.
    var selectedImageBitmap by remember {
        mutableStateOf(communityViewModel.groupImage.value)
    }
    // Holds the absolute path of the temp file handed to the camera. It must be set before the
    // capture launch so the TakePicture callback can decode the same file.
    var photoPath by remember {
        mutableStateOf("")
    }
    // Photo picker result handler; a null uri means the user backed out, and nothing changes.
    val singlePhotoPickerLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            if (uri != null) {
                // Loads the full bitmap from the content uri. rotateImageForGallery may then
                // return a replacement, and a null return keeps the bitmap as loaded.
                selectedImageBitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                selectedImageBitmap?.let { bitmap ->
                    Util().rotateImageForGallery(context, uri, bitmap)?.let { selectedImageBitmap = it }
                }

                // Shows the loader, then calls updateUserProfile with the bitmap and the view
                // model's userId when that id is non-null.
                selectedImageBitmap?.let { bitmap ->
                    loaderDialog = true
                    communityViewModel.userId?.let { communityViewModel.updateUserProfile(bitmap, it) }
                }
            }
        }
    // TakePicture writes into the uri passed at launch and reports only whether it saved, so the
    // image has to be read back from photoPath.
    val singleImageCaptureLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSaved ->
        if (isSaved) {
            // An empty path means no file was prepared in this composition, so nothing is decoded.
            if (photoPath.isNotEmpty()) {
                try {
                    // decodeFile returns null for a missing or undecodable file, and the null-safe
                    // calls below then skip both the rotation and the upload.
                    selectedImageBitmap = BitmapFactory.decodeFile(photoPath)
                    Log.d("captureImageTAG", "CommunityCreatePost: ${selectedImageBitmap.toString()}")
                    selectedImageBitmap?.let { imgbitmap ->
                        Util().rotateImageForCamera(photoPath, imgbitmap).let {
                            Log.d("captureImageTAG", "CommunityUserProfileScreen: $it")
                            if (it != null) {
                                selectedImageBitmap = it
                            }
                        }
                    }
                    // Same upload step as the picker path: the loader goes up, then
                    // updateUserProfile runs when userId is present.
                    selectedImageBitmap?.let { bitmap ->
                        loaderDialog = true
                        communityViewModel.userId?.let { communityViewModel.updateUserProfile(bitmap, it) }
                    }

                } catch (e: Exception) {
                    // an unreadable picture leaves the profile image unchanged
                }
            }

        } else {
            // A false result covers both a cancelled capture and a failed save.
            Toast.makeText(context, "Failed to save a picture", Toast.LENGTH_SHORT).show()
        }
    }
    // Android 13 (API 33) moved image reads to READ_MEDIA_IMAGES, so the requested set depends on
    // SDK_INT. The trailing lambda runs after the user answers the request.
    val multiplePermissionStateForCamera = if (Build.VERSION.SDK_INT >= 33) {
        rememberMultiplePermissionsState(
            permissions = listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        ) {
            // The callback rechecks each permission with ContextCompat instead of reading the
            // result map. It opens the camera only when every permission in the set is granted, so
            // a partial grant does nothing.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                val previousPath = photoPath
                try {
                    // The random UUID prefix gives each capture its own file in the app-specific
                    // external pictures folder, and createTempFile adds its own random part before
                    // the .jpg suffix.
                    val photoFile = File.createTempFile(
                        UUID.randomUUID().toString(), /* prefix */
                        ".jpg", /* suffix */
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
                    )
                    photoPath = photoFile.absolutePath
                    // The authority is the package name, so it must match the authority of the
                    // FileProvider declared in the manifest. getUriForFile throws for a mismatch
                    // or for a path outside the provider's configured roots, and the catch turns
                    // that into no capture.
                    val photoURI: Uri? = FileProvider.getUriForFile(
                        context,
                        context.packageName,
                        photoFile
                    )
                    photoURI?.let {
                        singleImageCaptureLauncher.launch(it)
                    }
                } catch (e: Exception) {
                    // no picture is taken when the file cannot be prepared
                    photoPath = previousPath
                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                }
            }
        }
    } else {
        // Below API 33 the camera set also asks for external storage read and write.
        rememberMultiplePermissionsState(
            permissions = listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                val previousPath = photoPath
                try {
                    val photoFile = File.createTempFile(
                        UUID.randomUUID().toString(), /* prefix */
                        ".jpg", /* suffix */
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
                    )
                    photoPath = photoFile.absolutePath
                    val photoURI: Uri? = FileProvider.getUriForFile(
                        context,
                        context.packageName,
                        photoFile
                    )
                    photoURI?.let {
                        singleImageCaptureLauncher.launch(it)
                    }
                } catch (e: Exception) {
                    // no picture is taken when the file cannot be prepared
                    photoPath = previousPath
                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    // Same split for the gallery: READ_MEDIA_IMAGES on API 33 and later, external storage read and
    // write before that.
    val multiplePermissionStateForPhoto = if (Build.VERSION.SDK_INT >= 33) {
        rememberMultiplePermissionsState(
            permissions = listOf(
                Manifest.permission.READ_MEDIA_IMAGES
            )
        ) {
            // Opens the picker, limited to images, once this request has granted the permission.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    } else {
        rememberMultiplePermissionsState(
            permissions = listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        ) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    }
    // SelectImage offers camera and gallery. Both callbacks check connectivity first, then either
    // launch at once when permissions are already held or go through the permission flow.
    if (selectImageDialog) {
        SelectImage({
            selectImageDialog = false
        }, onCamera = {
            if (DateUtil.isConnected(context)) {
                // Same file-and-launch steps as the camera permission callback, run straight away
                // when the permissions are already granted.
                if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val previousPath = photoPath
                    try {
                        val photoFile = File.createTempFile(
                            UUID.randomUUID().toString(), /* prefix */
                            ".jpg", /* suffix */
                            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
                        )
                        photoPath = photoFile.absolutePath
                        val photoURI: Uri? = FileProvider.getUriForFile(
                            context,
                            context.packageName,
                            photoFile
                        )
                        photoURI?.let {
                            singleImageCaptureLauncher.launch(it)
                        }
                    } catch (e: Exception) {
                        // no picture is taken when the file cannot be prepared
                        photoPath = previousPath
                        Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                    }
                } else {
                        // shouldShowRequestPermissionRationale is true after an earlier denial, and
                        // an earlier request with none due is a permanent denial, so the user is
                        // sent to this app's system settings page instead of being asked again.
                        // The checks run camera first, then images, and the first match wins.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.CAMERA
                            )
                        ) {
                            val intent = Intent(
                                ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(
                                    "package:" + (context as Activity).packageName
                                )
                            )
                            // Opens the app details screen. A grant made there is picked up by the
                            // checkSelfPermission calls the next time the user taps camera.
                            context.startActivity(intent)
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.READ_MEDIA_IMAGES
                            ) || multiplePermissionStateForCamera.wasRequested(context)
                        ) {
                            val intent = Intent(
                                ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(
                                    "package:" + (context as Activity).packageName
                                )
                            )
                            context.startActivity(intent)
                        } else {
                            // With no rationale flag set and no earlier request, the accompanist
                            // request runs, and its callback decides whether to capture.
                            multiplePermissionStateForCamera.markRequested(context)
                            multiplePermissionStateForCamera.launchMultiplePermissionRequest()
                        }
                    }
                } else {
                // Below API 33, camera, storage read and storage write must all be granted before
                // the capture starts from this click.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val previousPath = photoPath
                    try {
                        val photoFile = File.createTempFile(
                            UUID.randomUUID().toString(), /* prefix */
                            ".jpg", /* suffix */
                            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
                        )
                        photoPath = photoFile.absolutePath
                        val photoURI: Uri? = FileProvider.getUriForFile(
                            context,
                            context.packageName,
                            photoFile
                        )
                        photoURI?.let {
                            singleImageCaptureLauncher.launch(it)
                        }
                    } catch (e: Exception) {
                        // no picture is taken when the file cannot be prepared
                        photoPath = previousPath
                        Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                    }
                } else {
                        // Rationale checks run camera, then storage read, then storage write (or an
                        // earlier request); the first one that is true opens the settings page.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.CAMERA
                            )
                        ) {
                            val intent = Intent(
                                ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(
                                    "package:" + (context as Activity).packageName
                                )
                            )
                            context.startActivity(intent)
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            val intent = Intent(
                                ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(
                                    "package:" + (context as Activity).packageName
                                )
                            )
                            context.startActivity(intent)
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) || multiplePermissionStateForCamera.wasRequested(context)
                        ) {
                            val intent = Intent(
                                ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(
                                    "package:" + (context as Activity).packageName
                                )
                            )
                            context.startActivity(intent)
                        } else {
                            multiplePermissionStateForCamera.markRequested(context)
                            multiplePermissionStateForCamera.launchMultiplePermissionRequest()
                        }
                    }
                }
            } else {
                // Offline taps never reach the permission or camera steps.
                noInternetConnection = true
            }
        }, onGallery = {
            if (DateUtil.isConnected(context)) {
                if (Build.VERSION.SDK_INT >= 33) {
                // When the permission is already granted, the photo picker opens at once.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    singlePhotoPickerLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                } else {

                        // After an earlier denial the settings page opens; otherwise the
                        // permission request runs and its callback opens the picker.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.READ_MEDIA_IMAGES
                            ) || multiplePermissionStateForPhoto.wasRequested(context)
                        ) {
                            val intent = Intent(
                                ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(
                                    "package:" + (context as Activity).packageName
                                )
                            )
                            context.startActivity(intent)
                        } else {
                            multiplePermissionStateForPhoto.markRequested(context)
                            multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                        }
                    }
                } else {
                // Below API 33, both storage read and storage write must be held for the picker to
                // open from this click.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    singlePhotoPickerLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                } else {

                        // Same rationale order as the camera path: storage read, then storage
                        // write, then the runtime request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            val intent = Intent(
                                ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(
                                    "package:" + (context as Activity).packageName
                                )
                            )
                            context.startActivity(intent)
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) || multiplePermissionStateForPhoto.wasRequested(context)
                        ) {
                            val intent = Intent(
                                ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(
                                    "package:" + (context as Activity).packageName
                                )
                            )
                            context.startActivity(intent)
                        } else {
                            multiplePermissionStateForPhoto.markRequested(context)
                            multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                        }
                    }
                }
            } else {
                // As with the camera, a missing connection shows only the offline dialog.
                noInternetConnection = true
            }
        })
    }
    // Read on each composition. Null means no upload result yet, and the when below runs again on
    // every recomposition while the value stays the same.
    val value = communityViewModel.resultUserProfile.collectAsState().value
    if (value != null) {
        // Both Failure and Success hide the loader, so it stays up until one of them arrives;
        // other Resource states leave it as it is.
        when (value) {
            is Resource.Failure -> {
                Log.d("userProfileImageTAG", "Fail: ")
                loaderDialog = false
            }

            is Resource.Success -> {
                Log.d("userProfileImageTAG", "Success: ")
                // Sets the view model's userProfileResult back to null after a success.
                communityViewModel.userProfileResult.value = null
                loaderDialog = false

            }
            else -> {

            }
        }
    }
    // Loads the empty_post animation from raw resources for the empty-state item.
    val animationSpecComposition = rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            R.raw.empty_post
        )
    )
    // Keyed on Unit, so the block runs once each time this screen enters composition, not on
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        EventsHelper.analytics("Community_profile")
        // Posts are fetched only when the cached profile list is empty, so returning to the tab
        // reuses the list the view model already holds.
        if (communityViewModel.postListProfile.toList()
                .isEmpty()
        ) {
            communityViewModel.getPostForProfile(communityViewModel)
        }
        // The tag values Edit and Create pick the message. The toast shows for 2000 ms, then the
        // tag is cleared so the toast does not reappear on the next entry, and then the dialog is
        // hidden.
        when (communityViewModel.createEditToastTag.value) {
            "Edit" -> {
                toastMessage =
                    context.resources.getString(R.string.your_post_edited_successfully)
                communityToastDialog = true
                // If the screen leaves composition during the delay, the coroutine is cancelled
                // before the tag is cleared, so the same toast shows again on the next entry.
                delay(2000)
                communityViewModel.createEditToastTag.value = ""
                communityToastDialog = false


            }
            "Create" -> {
                toastMessage =
                    context.resources.getString(R.string.your_post_created_successfully)
                communityToastDialog = true
                delay(2000)
                communityViewModel.createEditToastTag.value = ""
                communityToastDialog = false

            }
            else -> {

            }
        }
    }
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The list state comes from the parameter, so the scroll position lasts as long as the
        // caller keeps that state.
        LazyColumn(modifier = Modifier.fillMaxSize(),
            state = lazyListStateProfile,
            contentPadding = PaddingValues(vertical = 10.dp)
            ) {
            item {
                // The header gets the states of selectImageDialog and
                // noInternetConnection and of the setup and request dialogs.
                CommunityProfileItem(
                    communityViewModel,
                    context,
                    selectImageDialogState,
                    noInternetConnectionState,
                    setDialogProfileState,
                    colorStops,
                    maxLineState,
                    lineCountState,
                    seeMoreVisibilityState,
                    seeMoreLessState,
                    navController,
                    dialogProfileState
                )(this)
            }

            // With posts present there is one item per post, counted from a copy of
            // postListProfile taken in this composition and keyed by CommunityProfileItemKey; otherwise there
            // is a single empty-state item.
            if (communityViewModel.postListProfile.isNotEmpty())

                items(
                    communityViewModel.postListProfile.toList()
                        .size, key = CommunityProfileItemKey(communityViewModel)
                ) {
                    // Every item receives the same communityPost state and the state that opens the
                    // profile request dialog.
                    CommunityProfileItemContent(
                        communityViewModel,
                        navController,
                        context,
                        communityPostState,
                        dialogProfileState
                    )(this, it)
                }

            else {

                item {
                    // Shown whenever postListProfile is empty, including while the first fetch
                    // started by the LaunchedEffect has not yet filled it.
                    CommunityProfileScreenNoPostContent(animationSpecComposition)
                }
            }

        }

    }

}
