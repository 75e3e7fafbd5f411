/*
 * Renders the screen that creates a new community group or edits an existing one, with the from
 * argument choosing the mode ("Create" or "Edit"). Local Compose state, seeded once from
 * CommunityViewModel, holds the name, description, private flag and picked bitmap. The image comes
 * either from the system photo picker or from a camera capture into a temporary file, and each
 * source is gated by runtime permission checks that differ on Android 13 and later. Submitting
 * copies the form into the view model and calls createGroup, editGroup or addGroupImage; a new
 * private group first waits for a confirmation dialog. The screen then watches resultGroup and, on
 * a Success with a non-null groupResult, records the id, resets the shared form fields and pops
 * back.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.createGroup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityLoaderDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPrivateGroupDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.SelectImage
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColorAlpha
import com.velviza.pixsterstudio.ketodietican.ui.theme.postTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.Util
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.UUID
import kotlinx.coroutines.launch
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

/**
 * The from argument is compared only against the literals "Edit" and "Create". Any other value,
 * null included, takes the create path on submit and skips the image placeholder branch. "Edit"
 * with an empty groupIdForEdit also creates a new group instead of editing.
 */
@SuppressLint("SimpleDateFormat")
@OptIn(ExperimentalPermissionsApi::class, ExperimentalFoundationApi::class)
@Composable
fun CommunityCreateGroupScreen(
    navController: NavHostController, communityViewModel: CommunityViewModel, from: String?
) {
    // The permission branches below cast this context to Activity, so the cast throws
    // ClassCastException unless the composable is hosted directly in an Activity context.
    val context = LocalContext.current
    val scrollState: ScrollState = rememberScrollState()
    // The requester is attached to the description TextField, not the name field, even though it
    // is called focusName.
    val focusName = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // One requester instance is attached to both text fields, and the description's onValueChange
    // calls bringIntoView so the form scrolls to keep the edited area visible.
    val bringIntoViewRequester: BringIntoViewRequester = remember { BringIntoViewRequester() }
    // The scope is needed because bringIntoView is a suspend function and onValueChange is a plain
    // callback.
    val coroutineScope = rememberCoroutineScope()
    // Guards the submit button against repeated taps. It becomes true when a connected submit
    // starts and is cleared again when the request fails, so the user can retry.
    val isClicked = remember {
        mutableStateOf(false)
    }

    // Set when the connectivity check fails at submit time. The dialog's dismiss lambda clears it,
    // and isClicked stays false in that case, so the user can try again.
    val noInternetConnection = remember {
        mutableStateOf(false)
    }
    // Compose reads the state here, so flipping the flag recomposes the screen and shows or hides
    // the dialog.
    if (noInternetConnection.value == true) {
        CommunityNoInternetConnectionDialog { noInternetConnection.value = false }
    }



    // Holds the id of the group most recently submitted from this screen. After a successful
    // create it is copied to createdGroupIdForNavigate.
    val groupId = remember {
        mutableStateOf("")
    }

    // The remember has no keys, so the name is read from the view model only on first composition.
    // Later edits stay local until the submit button copies them back.
    val groupName = remember {
        mutableStateOf(communityViewModel.groupName.value)
    }
    val validGroupName = remember {
        mutableStateOf(false)
    }
    // Recomputed on every recomposition from the current name. It drives both the button's enabled
    // flag and its label background. For example, "Abc" gives false and "Abcd" gives true.
    validGroupName.value = checkGroupValidation(groupName.value)
    // Seeded once from the view model, like the name, and written back only on submit.
    val groupDescription = remember { mutableStateOf(communityViewModel.groupDescription.value) }
    // Seeded from isPrivet and flipped by the Switch. Its value decides whether a new group goes
    // through the confirmation dialog first.
    val isPrivate = remember {
        mutableStateOf(communityViewModel.isPrivet.value)
    }
    // Set true by tapping the image box, which shows the SelectImage chooser. The chooser's first
    // lambda sets it back to false.
    val selectImageDialog = remember {
        mutableStateOf(false)
    }
    // A null value means no new image is held. On submit this steers the flow to createGroup or
    // editGroup; a non-null value steers it to addGroupImage.
    val selectedImageBitmap = remember {
        mutableStateOf(communityViewModel.groupImage.value)
    }


    // The absolute path of the temporary file handed to the camera. TakePicture reports only a
    // success flag, so the capture callback decodes the photo from this path.
    val photoPath = remember {
        mutableStateOf("")
    }
    // A null uri means the user closed the picker; in that case nothing changes.
    val singlePhotoPickerLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // Decodes the picked content URI into a full-size Bitmap through the content
                // resolver.
                selectedImageBitmap.value = try {
                    MediaStore.Images.Media.getBitmap(
                        context.contentResolver, uri
                    )
                } catch (_: Exception) {
                    null
                } catch (_: OutOfMemoryError) {
                    null
                } ?: return@rememberLauncherForActivityResult
                if (selectedImageBitmap.value != null) {
                    // If the rotation helper returns null, the unrotated bitmap is kept.
                    val rotatedBitmap = Util().rotateImageForGallery(
                        context, uri, selectedImageBitmap.value!!
                    )
                    if (rotatedBitmap != null) {
                        selectedImageBitmap.value = rotatedBitmap
                    }
                }

                // Mirrors the choice into the view model. Once groupImage is non-null, the preview
                // prefers the bitmap over groupImageUrl in edit mode.
                communityViewModel.groupImage.value = selectedImageBitmap.value
            }

        }

    // success is false both when the user cancels and when the camera fails, and both cases end at
    // the toast below.
    val singleImageCapture =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                // Proceeds only if launchCameraWithFile recorded a file path before the launch.
                if (photoPath.value.isNotEmpty()) {
                    try {
                        // decodeFile returns null when the file cannot be decoded. The rotation is
                        // then skipped, and both the local bitmap and groupImage end up null, as
                        // if nothing had been picked.
                        selectedImageBitmap.value = BitmapFactory.decodeFile(photoPath.value)
                        Log.d(
                            "captureImageTAG",
                            "CommunityCreatePost: ${selectedImageBitmap.value.toString()}"
                        )
                        if (selectedImageBitmap.value != null) {

                            // Uses the file path together with the decoded bitmap. A null result
                            // keeps the bitmap as decoded.
                            val rotatedBitmap =
                                Util().rotateImageForCamera(
                                    (photoPath.value),
                                    selectedImageBitmap.value!!
                                )

                            Log.d(
                                "captureImageTAG",
                                "CommunityUserProfileScreen: $rotatedBitmap"
                            )

                            if (rotatedBitmap != null) {
                                selectedImageBitmap.value = rotatedBitmap
                            }

                        }
                        Log.d(
                            "captureImageTAG",
                            "change: ${selectedImageBitmap.value.toString()}"
                        )
                        // Keeps the view model's copy in step with the local bitmap, the same as
                        // the gallery path.
                        communityViewModel.groupImage.value = selectedImageBitmap.value
                    } catch (e: Exception) {
                        // The captured photo could not be decoded; the current selection is kept
                    }

                }

            } else {
                Toast.makeText(context, "Failed to save a picture", Toast.LENGTH_SHORT).show()
            }

        }

    // Creates a uniquely named JPEG in the app's external Pictures directory, records its path,
    // and launches TakePicture with a FileProvider URI. The authority is the package name, so it
    // must match the app's declared FileProvider authority; otherwise getUriForFile throws and the
    // camera is not launched.
    fun launchCameraWithFile() {
        val previousPath = photoPath.value
        try {
            // The random UUID prefix keeps names distinct between captures, and createTempFile
            // adds its own digits to the name as well.
            val photoFile: File = File.createTempFile(
                UUID.randomUUID().toString(),  /* prefix */
                ".jpg",  /* suffix */
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
            )
            // Must be set before launching, because the result callback reads it to find the
            // photo.
            photoPath.value = photoFile.absolutePath

            val photoUri = FileProvider.getUriForFile(
                context, context.packageName, photoFile
            )
            photoUri?.let { singleImageCapture.launch(it) }
        } catch (e: Exception) {
            photoPath.value = previousPath
            Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
        }
    }

    // The camera flow requests CAMERA plus image read access. On Android 13+ READ_MEDIA_IMAGES
    // replaces the older storage pair, matching the checks in the SelectImage lambdas.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_MEDIA_IMAGES
        )
    } else {
        listOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    // The same storage permissions without CAMERA, used only for the gallery flow.
    val mediaPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            android.Manifest.permission.READ_MEDIA_IMAGES
        )
    } else {
        listOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    // Runs after the system permission prompt returns. Rather than reading the result map, it
    // checks each permission again with ContextCompat, and launches the camera only when every
    // permission for this API level is granted. Any denial simply ends the flow.
    val multiplePermissionStateForCamera = rememberMultiplePermissionsState(
        permissions
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                launchCameraWithFile()
            }

        } else {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                launchCameraWithFile()
            }
        }

    }
    // Same re-check pattern for the gallery. The picker opens only when all media permissions for
    // this API level are granted.
    val multiplePermissionStateForPhoto = rememberMultiplePermissionsState(
        mediaPermissions
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                singlePhotoPickerLauncher.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }

        } else {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                singlePhotoPickerLauncher.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }
        }
    }

    // SelectImage receives three lambdas: close the chooser, open the camera, and open the
    // gallery.
    if (selectImageDialog.value == true) {

        SelectImage({
            selectImageDialog.value = false
        }, {

            // Camera order of checks: if everything is granted, launch at once. Otherwise, if
            // Android says to show a rationale for CAMERA, and then for the media permission, or a
            // request was made before (a permanent denial), open this app's settings page. Only
            // when none applies, before any earlier request, is the accompanist request launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    launchCameraWithFile()
                } else {
                    // shouldShowRequestPermissionRationale is true once the user has denied the
                    // permission before. This branch then sends them to app settings instead of
                    // asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, android.Manifest.permission.CAMERA
                        )
                    ) {
                        // Opens the system details page for this app, where permissions can be
                        // granted by hand.
                        val intent =
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${context.packageName}")
                            )
                        context.startActivity(
                            intent
                        )
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.READ_MEDIA_IMAGES
                            ) || multiplePermissionStateForCamera.wasRequested(context)
                        ) {
                            val intent =
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            context.startActivity(
                                intent
                            )
                        } else {
                            multiplePermissionStateForCamera.markRequested(context)
                            multiplePermissionStateForCamera.launchMultiplePermissionRequest()

                        }

                    }

                }

            } else {


                // Before Android 13, the camera needs CAMERA, READ_EXTERNAL_STORAGE and
                // WRITE_EXTERNAL_STORAGE, all checked here in the same order as in the callback at
                // the top.
                if (ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    launchCameraWithFile()
                } else {
                    // Rationale checks run CAMERA, then READ, then WRITE (or an earlier request).
                    // The first one that returns true sends the user to settings, and only if all
                    // return false is the request launched.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, android.Manifest.permission.CAMERA
                        )
                    ) {
                        val intent =
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${context.packageName}")
                            )
                        context.startActivity(
                            intent
                        )
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            val intent =
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            context.startActivity(
                                intent
                            )
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    context,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) || multiplePermissionStateForCamera.wasRequested(context)
                            ) {
                                val intent =
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:${context.packageName}")
                                    )
                                context.startActivity(
                                    intent
                                )
                            } else {
                                multiplePermissionStateForCamera.markRequested(context)
                                multiplePermissionStateForCamera.launchMultiplePermissionRequest()

                            }

                        }

                    }

                }

            }

        }, {

            // Gallery order of checks: if READ_MEDIA_IMAGES is granted, open the image-only
            // picker. If a rationale is due, or it was requested before, open settings. Otherwise
            // request the permission, and the callback opens the picker once it is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // ImageOnly limits the picker to still images, so the bitmap decode above
                    // never receives a video.
                    singlePhotoPickerLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )

                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, android.Manifest.permission.READ_MEDIA_IMAGES
                        ) || multiplePermissionStateForPhoto.wasRequested(context)
                    ) {
                        val intent =
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${context.packageName}")
                            )
                        context.startActivity(
                            intent
                        )
                    } else {

                        multiplePermissionStateForPhoto.markRequested(context)
                        multiplePermissionStateForPhoto.launchMultiplePermissionRequest()

                    }

                }

            } else {


                // Before Android 13, the gallery requires both external storage permissions to be
                // granted before the picker opens.
                if (ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    singlePhotoPickerLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                } else {
                    // READ is checked first, then WRITE. Either rationale, or an earlier request,
                    // sends the user to settings, and only when none holds is the request launched.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, android.Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        val intent =
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${context.packageName}")
                            )
                        context.startActivity(
                            intent
                        )
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) || multiplePermissionStateForPhoto.wasRequested(context)
                        ) {
                            val intent =
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            context.startActivity(
                                intent
                            )
                        } else {
                            multiplePermissionStateForPhoto.markRequested(context)
                            multiplePermissionStateForPhoto.launchMultiplePermissionRequest()

                        }

                    }

                }

            }

        })
    }



    // Shown from a connected submit until the success handler clears it. Its dismiss lambda also
    // hides it.
    val communityLoaderDialog = remember {
        mutableStateOf(false)
    }

    if (communityLoaderDialog.value == true) {

        CommunityLoaderDialog {
            communityLoaderDialog.value = false
        }


    }




    // Collected as Compose state, so this block runs on every recomposition while resultGroup
    // holds a value. It does not run only once per change.
    val resultCreateGroup = communityViewModel.resultGroup.collectAsState().value
    if (resultCreateGroup != null) {
        when (resultCreateGroup) {
            is Resource.Success -> {


                // groupResult acts as the one-shot gate. It is cleared a few lines below, so later
                // recompositions that still see Success do not repeat the bookkeeping or pop the
                // back stack again.
                if (communityViewModel.groupResult.value != null) {
                    EventsHelper.analytics("Com_addgroup_success")
                    // Edit mode records the edited group's id. Any other from value takes the
                    // create branch.
                    if (from == "Edit") {
                        communityViewModel.editedGroupList.add(communityViewModel.groupIdForEdit.value)

                    } else {
                        communityViewModel.createdGroupList.add(groupId.value)
                        // Uses the local groupId set at submit time, which is the freshly
                        // generated id for a new group.
                        communityViewModel.createdGroupIdForNavigate.value = groupId.value

                    }
                    // Refreshes the community user profile so the changed group list is picked up.
                    communityViewModel.getCommunityUserProfile(communityViewModel, false)
                    communityViewModel.groupResult.value = null
                    // The shared form fields are reset before popping, so the next time this
                    // screen opens it starts empty. isPrivet goes back to true, which makes
                    // private the default for the next group.
                    communityViewModel.groupName.value = ""
                    communityViewModel.groupDescription.value = ""
                    communityViewModel.isPrivet.value = true
                    communityViewModel.groupImage.value = null
                    communityViewModel.groupImageUrl.value = ""
                    communityViewModel.groupIdForEdit.value = ""
                    communityLoaderDialog.value = false
                    // Leaves the screen only after the view model has been cleaned up.
                    navController.popBackStack()
                }

            }
            is Resource.Loading -> {


            }
            is Resource.Failure -> {
                // Failure logs an event, then hides the loader and clears isClicked once per result.
                EventsHelper.analytics("Com_addgroup_fail")
                LaunchedEffect(resultCreateGroup) {
                    isClicked.value = false
                    communityLoaderDialog.value = false
                }

            }
        }

    }


    // Records which control opened the private-group dialog: "Icon" for the info icon, "Add Group"
    // for the submit button. The confirm handler branches on this value.
    var groupImageUrlSeen = remember {
        mutableStateOf("")
    }
    // Controls the private-group explanation dialog, which is shared by the info icon and the
    // private submit path.
    val privetGroupDialog = remember {
        mutableStateOf(false)
    }
    if (privetGroupDialog.value == true) {
        // "Icon" only closes the dialog. "Add Group" closes it and then creates the group exactly
        // as the public path does, choosing createGroup or addGroupImage by whether a bitmap is
        // held.
        CommunityPrivateGroupDialog({
                when (groupImageUrlSeen.value) {
                    "Icon" -> {
                        privetGroupDialog.value = false

                    }
                    "Add Group" -> {

                        privetGroupDialog.value = false
                        // With no bitmap, the group is created directly and an empty string is
                        // passed as the second argument.
                        if (selectedImageBitmap.value == null) {

                            val randomGroupId = createGroupId()
                            communityViewModel.createGroup(randomGroupId, "")
                            groupId.value = randomGroupId
                        } else {

                            val randomGroupId = createGroupId()
                            // With a bitmap, creation goes through addGroupImage, which receives
                            // the new id and the from mode.
                            communityViewModel.addGroupImage(
                                randomGroupId, from
                            )
                            groupId.value = randomGroupId


                        }

                    }
                }


            }, context.resources.getString(R.string.making_a_group_private_means_users_will_have_to_request_to_join_and_you_will_have_to_approve_all_requests_posts_will_also_be_hidden_from_all_non_members)
        )
    }




    // The Unit key runs this once each time the screen enters composition, not on recompositions.
    LaunchedEffect(key1 = Unit) {
        EventsHelper.analytics("Com_creategroup")

    }




    // SpaceBetween pins the button to the bottom, and imePadding shrinks the column when the
    // keyboard opens, so the button stays above it. Only the top corners are rounded.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
            .systemBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // Only the form scrolls; the submit button sits outside this column, so it is always
        // visible.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // aspectRatio comes before padding, so the 17dp inset is taken from inside the ratio
            // box. On a 360dp-wide screen the box is 360/1.75 ≈ 205.7dp tall, leaving about 326 ×
            // 188.7dp for the image.
            Box(modifier = Modifier
                .fillMaxWidth()
                .run { this.aspectRatio(1.75f) }
                .padding(17.dp, 17.dp, 17.dp, 0.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .noRippleClickable {
                    // Tapping anywhere on the image area opens the camera or gallery chooser.
                    selectImageDialog.value = true
                },
                contentAlignment = Alignment.Center
            ) {
                // Shows the placeholder in two cases: in create mode with no bitmap, and in edit
                // mode with neither a stored URL nor a new bitmap. Any other from value always
                // takes the image branch.
                if (
                    (from == "Create" && selectedImageBitmap.value == null) || (from == "Edit" && communityViewModel.groupImageUrl.value.isEmpty() && selectedImageBitmap.value == null)

                ) {
                    // A placeholder text at 40sp stands in for the missing image.
                    Text(
                        text = "\uD83D\uDCF7",
                        fontSize = 40.sp
                    )
                } else {
                    // The stored URL is loaded only in edit mode, when a URL exists and the view
                    // model holds no new bitmap. In every other case the local bitmap is drawn.
                    // Size.ORIGINAL keeps Coil from downscaling before the crop.
                    val painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(

                                if (from == "Edit"
                                    && communityViewModel.groupImageUrl.value.length > 0
                                    && communityViewModel.groupImage.value == null
                                )
                                    communityViewModel.groupImageUrl.value
                                else
                                    selectedImageBitmap.value
                            )
                            .size(Size.ORIGINAL)
                            .build(),
                        contentScale = ContentScale.Crop
                    )
                    Image(
                        painter = painter,
                        contentDescription = "groupImage",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )

                    // The remove icon is drawn over the image at the top-right corner.
                    Image(
                        painter = painterResource(id = R.drawable.ic_remove_image),
                        contentDescription = "clearGroupImage",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(10.dp)
                            .noRippleClickable {
                                // Clears both the local bitmap and the stored URL, so the box
                                // returns to the placeholder. An edit submitted afterwards calls
                                // editGroup with an empty URL.
                                selectedImageBitmap.value = null
                                communityViewModel.groupImageUrl.value = ""
                            }
                    )

                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(17.dp, 15.dp, 17.dp, 0.dp)
                    .height(50.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The bold label and the "(required)" note explain why the button stays disabled
                // until the name is valid.
                Text(
                    text = stringResource(id = R.string.name), modifier = Modifier.padding(13.dp, 0.dp, 0.dp, 0.dp), color = postTextColor, fontSize = 16.sp, fontFamily = gothamBold
                )
                Text(
                    text = "(" + stringResource(id = R.string.required) + ")", modifier = Modifier.padding(8.dp, 0.dp, 0.dp, 0.dp), color = postTextColor, fontSize = 15.sp, fontFamily = gothamBook
                )
                TextField(
                    value = groupName.value,
                    onValueChange = {
                        // Group names are limited to 30 characters
                        if (it.length <= 30) {
                            // A change that would make the name 31 or more characters is dropped
                            // whole, so a paste past the limit leaves the previous text as it was.
                            groupName.value = it
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .bringIntoViewRequester(bringIntoViewRequester),
                    textStyle = TextStyle(textAlign = TextAlign.End),
                    placeholder = {
                        Text(text = "Group name")
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = textColor,
                        backgroundColor = Color.Transparent,
                        cursorColor = basicColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(17.dp, 15.dp, 17.dp, 0.dp)
                    .height(50.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The label sits beside an info icon, and both are grouped so the Switch is
                    // pushed to the far end by SpaceBetween.
                    Text(
                        text = stringResource(id = R.string.private_), modifier = Modifier.padding(13.dp, 0.dp, 0.dp, 0.dp), color = postTextColor, fontSize = 16.sp, fontFamily = gothamBold
                    )
                    // Tapping the info icon opens the same dialog used for private creation.
                    // Tagging it "Icon" makes its confirm button only close it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_info_community),
                        contentDescription = "privetInfoPage",
                        modifier = Modifier
                            .padding(8.dp, 0.dp, 0.dp, 0.dp)
                            .noRippleClickable {
                                groupImageUrlSeen.value = "Icon"
                                privetGroupDialog.value = true
                            }
                    )
                }
                // Updates local state only; the view model's isPrivet is written on submit.
                Switch(
                    checked = isPrivate.value,
                    onCheckedChange = { isPrivate.value = it },
                    colors = SwitchDefaults.colors(checkedThumbColor = basicColor)
                )
            }

            // The card is twice as wide as it is tall, and the description field takes all the
            // height left under its label.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f)
                    .padding(17.dp, 15.dp, 17.dp, 0.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
            ) {
                Text(
                    text = stringResource(id = R.string.description), modifier = Modifier.padding(13.dp, 14.dp, 0.dp, 0.dp), color = postTextColor, fontSize = 16.sp, fontFamily = gothamBold
                )
                // The field grows to fill the card through weight(1f). Done clears focus, which
                // closes the keyboard.
                TextField(
                    value = groupDescription.value,
                    onValueChange = {
                        // Descriptions are limited to 150 characters
                        if (it.length <= 150) {
                            // As with the name, an edit that would go past 150 characters is
                            // rejected whole.
                            groupDescription.value = it
                        }
                        coroutineScope.launch {
                            // This is launched on every change, including rejected ones, and
                            // scrolls the form so the field stays in view while typing.
                            bringIntoViewRequester.bringIntoView()
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusName)
                        .bringIntoViewRequester(bringIntoViewRequester),
                    textStyle = TextStyle(textAlign = TextAlign.Start),
                    placeholder = {
                        Text(text = "Group description")
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }),
                    interactionSource = remember { MutableInteractionSource() },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = textColor,
                        backgroundColor = Color.Transparent,
                        cursorColor = basicColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 5.dp)
            ) {
                Spacer(modifier = Modifier.weight(1f))
                // Shows a fixed resource string; the label does not track the current length.
                Text(
                    text = stringResource(id = R.string._150_char), color = tabTextColor, fontSize = 12.sp, fontFamily = gothamBook
                )
            }


        }

        // Disabled whenever validGroupName is false, so onClick runs only with a name that passes
        // checkGroupValidation.
        Button(
            onClick = {
                if (!isClicked.value) {
                    // Offline taps show the dialog and leave isClicked false, so the user can
                    // retry.
                    if (DateUtil.isConnected(context)) {
                        EventsHelper.analytics("Com_create_addgroup")
                        // The guard and loader are set, and the form is copied into the view
                        // model, before any create or edit call is made.
                        isClicked.value = true
                        communityLoaderDialog.value = true
                        communityViewModel.groupName.value = groupName.value
                        communityViewModel.groupDescription.value = groupDescription.value
                        communityViewModel.isPrivet.value = isPrivate.value
                        // Edit applies only when an id to edit exists; otherwise the tap falls
                        // through to creating a new group.
                        if (from == "Edit" && communityViewModel.groupIdForEdit.value.isNotEmpty()) {
                            groupId.value = communityViewModel.groupIdForEdit.value
                            // With no new bitmap, the current URL is passed along. It is empty if
                            // the user removed the image.
                            if (selectedImageBitmap.value == null) {
                                communityViewModel.editGroup(
                                    communityViewModel.groupIdForEdit.value,
                                    communityViewModel.groupImageUrl.value
                                )
                            } else {
                                // A new bitmap goes through addGroupImage with the existing group
                                // id.
                                communityViewModel.addGroupImage(
                                    communityViewModel.groupIdForEdit.value, from
                                )
                            }
                        } else if (isPrivate.value) {
                            // Private groups are created after the user confirms the dialog
                            groupImageUrlSeen.value = "Add Group"
                            // The loader and isClicked are already set, but no request is sent
                            // until the user confirms the dialog.
                            privetGroupDialog.value = true
                        } else if (selectedImageBitmap.value == null) {
                            // A public group without an image is created directly, using an empty
                            // second argument.
                            val randomGroupId = createGroupId()
                            communityViewModel.createGroup(randomGroupId, "")
                            groupId.value = randomGroupId
                        } else {
                            val randomGroupId = createGroupId()
                            // A public group with a bitmap is created through addGroupImage with
                            // the new id.
                            communityViewModel.addGroupImage(
                                randomGroupId, from
                            )
                            groupId.value = randomGroupId
                        }
                    } else {
                        // Only the offline dialog is shown; no view model state is touched.
                        noInternetConnection.value = true
                    }
                }
            },
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 20.dp)
                .fillMaxWidth()
                .height(52.dp)
                .clip(RoundedCornerShape(10.dp)),
            enabled = validGroupName.value,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = basicColor,
                disabledBackgroundColor = basicColorAlpha
            )
        ) {
            // The label reads edit_group only in edit mode. Its background matches the button when
            // enabled and is transparent when disabled.
            Text(
                text = stringResource(id = if (from == "Edit") R.string.edit_group else R.string.add_group),
                modifier = Modifier.background(if (validGroupName.value) basicColor else Color.Transparent),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = gothamBold
            )
        }
    }


}

/**
 * Examples: "Fit" fails on length, "Keto Friends" passes, and "Keto Manager Club" and
 * "KETOMANAGER" both fail because the check is case-insensitive. "Manager hub" passes because only
 * one of the two words appears.
 */
fun checkGroupValidation(groupName: String): Boolean {
    // A name is rejected when it is shorter than 4 characters or contains both "keto" and "manager"
    return groupName.isNotEmpty() && groupName.length >= 4 && (!groupName.lowercase()
        .contains("Keto".lowercase()) || !groupName.lowercase()
        .contains("Manager".lowercase()))
}


/**
 * Builds a group id as "grp" followed by a 14-digit day-month-year-hour-minute-second stamp and a
 * random suffix. Ids made in the same second differ only in that suffix.
 */
private fun createGroupId(): String {
    // The pattern uses the device's default time zone and always yields exactly 14 digits.
    val timeStamp: String = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
    val stringBuilder = StringBuilder()
    stringBuilder.append("grp")
    stringBuilder.append(timeStamp)
    // nextInt(1000) + 1 gives 1 to 1000 without zero padding, so whole ids are 18 to 21 characters
    // long.
    stringBuilder.append((Random().nextInt(1000) + 1).toString())
    return stringBuilder.toString()
}
