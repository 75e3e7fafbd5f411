/*
 * Renders the screen for writing a new community post or editing an existing one. The draft (text,
 * post type, image, hashtags, group) lives in CommunityViewModel rather than in local state, so it
 * survives trips to the hashtag and before/after screens. Images come from the system photo picker
 * or from a camera capture written to a temporary file. Each source is gated by a
 * version-dependent set of runtime permissions, and the result is passed through Util's rotation
 * helpers before being stored as singleImageBitmap. Tapping Post or Save checks connectivity and
 * postValidation, copies group info, then calls createPost, addImagePost or addBeforeImagePost
 * according to postType. On a successful resultPost the screen clears the draft with backStack and
 * pops back; Cancel and the system back button do the same reset without posting.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import unnamed.Screen
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityLoaderDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.SelectImage
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.camBackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.postHintTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.postTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.Util
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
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
 * When from equals "Edit", the title, the button label and the submission switch to updating the
 * post whose id is in postIdForEditText; any other value creates a new post. The composable reads
 * and writes the shared draft in communityViewModel instead of owning it. Whatever the hashtag or
 * before/after screens stored there shows up here when the user returns.
 */
@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("SimpleDateFormat")
@Composable
fun CommunityCreatePost(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    from: String,
    userProfileViewModel: UserProfileViewModel
) {

    // Used for permission checks, the content resolver, toasts and file paths. The rationale
    // checks cast it to Activity, so the composable relies on being hosted directly in an
    // Activity.
    val context = LocalContext.current
    // The scope is tied to this composition; click handlers and the result branch use it to run
    // backStack and to navigate.
    val coroutineScope = rememberCoroutineScope()

    // Absolute path of the temporary file created by launchCamera. It has to be stored before the
    // camera launches, because the TakePicture callback only receives a success flag and must know
    // which file to decode. It stays empty until the first capture attempt, and the callback skips
    // decoding while it is empty.
    var photoPath by remember { mutableStateOf("") }

    // True from the moment a submission is dispatched until a successful or failed result closes
    // it or the dialog's dismiss callback clears it.
    var loaderDialog by remember { mutableStateOf(false) }
    // Controls the SelectImage dialog, which the Add Photo option opens.
    var selectImageDialog by remember { mutableStateOf(false) }

    // Seeded from the view model so that an image picked before leaving for another screen is
    // still known on return. The picker and camera callbacks update both this state and the view
    // model, but the preview card reads only the view model value.
    var selectedImageBitmap: Bitmap? by remember {
        mutableStateOf(
            communityViewModel.singleImageBitmap.value
        )
    }

    //Loader Dialog
    if (loaderDialog) {
        // Dismissing the loader only hides it; any submission already in flight carries on.
        CommunityLoaderDialog {
            loaderDialog = false
        }
    }

    // Set to true on a valid Post or Save tap and set back to false only when the submission
    // fails, so later taps on the button do nothing while a submission is pending.
    var isClicked by remember { mutableStateOf(false) }

    // PickVisualMedia hands back a null URI when the user leaves the picker without choosing, in
    // which case the draft is left as it was.
    val singlePhotoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        uri?.let {
            // The full image is decoded synchronously through the content resolver inside the
            // result callback.
            selectedImageBitmap = try {
                MediaStore.Images.Media
                    .getBitmap(context.contentResolver, it)
            } catch (_: Exception) {
                null
            } catch (_: OutOfMemoryError) {
                null
            } ?: return@let
            if (selectedImageBitmap != null) {
                // rotateImageForGallery receives both the URI and the decoded bitmap; when it
                // returns null, the unrotated decode is kept.
                val util = Util()
                val bitmap = util.rotateImageForGallery(
                    context,
                    it,
                    selectedImageBitmap!!
                )
                if (bitmap != null) {
                    selectedImageBitmap = bitmap
                }
            }
            // Writing to the view model is what makes the preview card show the picture. Switching
            // postType to "s_image" also turns a text draft into an image post, which on its own
            // satisfies postValidation.
            communityViewModel.singleImageBitmap.value = selectedImageBitmap
            communityViewModel.postType.value = "s_image"
        }
    }

    //Camera
    val singleImageCapture = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        Log.d("captureImageTAG", "CommunityCreatePost: $success $photoPath")
        if (success) {
            if (photoPath.isNotEmpty()) {
                // Any exception during decoding or rotation is caught and dropped. If it happens
                // before the view model write, the previous image and postType stay in place.
                try {
                    // decodeFile reads the full-size JPEG the camera wrote at photoPath and yields
                    // null when the file cannot be decoded.
                    selectedImageBitmap = BitmapFactory.decodeFile(photoPath)
                    Log.d("captureImageTAG", "CommunityCreatePost: ${selectedImageBitmap.toString()}")
                    if (selectedImageBitmap != null) {
                        val util = Util()
                        // The camera variant of the rotation helper takes the file path instead of
                        // a URI; a null result keeps the original decode.
                        val bitmap = util.rotateImageForCamera(
                            photoPath,
                            selectedImageBitmap!!
                        )
                        Log.d(
                            "captureImageTAG",
                            "CommunityUserProfileScreen: $bitmap"
                        )
                        if (bitmap != null) {
                            selectedImageBitmap = bitmap
                        }
                    }
                    // These are the same two view model writes as the gallery path, so both
                    // sources end in an identical draft state.
                    communityViewModel.singleImageBitmap.value = selectedImageBitmap
                    communityViewModel.postType.value = "s_image"
                } catch (_: Exception) {
                }
            }
        } else {
            // Reached when the camera was cancelled or failed to write; no draft state changes.
            Toast.makeText(context, "Failed to save a picture", Toast.LENGTH_SHORT).show()
        }
    }

    //Select Image - Permissions
    val cameraPermissions = if (Build.VERSION.SDK_INT >= 33) {
        // From API 33, media access uses READ_MEDIA_IMAGES; earlier releases use the two legacy
        // storage permissions. The camera path asks for the camera permission together with
        // whichever storage set applies.
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        )
    } else {
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    // The gallery path needs only the storage set for the running API level, without the camera
    // permission.
    val photoPermissions = if (Build.VERSION.SDK_INT >= 33) {
        listOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    // Creates the output file, publishes its path through photoPath, and hands a content URI to
    // the TakePicture launcher. Any exception along the way restores the earlier path and shows a
    // short message, so a failed setup is told and the camera does not open.
    fun launchCamera() {
        val previousPath = photoPath
        try {
            // The name is a random UUID prefix plus a generated suffix and ".jpg". It is created
            // in the app-specific external Pictures directory, so repeated captures never collide
            // on one name.
            val file = File.createTempFile(
                "${UUID.randomUUID()}",
                ".jpg",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            )

            // This must happen before launch, since the result callback decodes from this path.
            photoPath = file.absolutePath

            // The authority passed here is the package name. It must match the authority of the
            // FileProvider declared in the manifest, or getUriForFile throws and the catch below
            // restores the path and says so.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName,
                file
            )

            uri?.let {
                singleImageCapture.launch(uri)
            }
        } catch (_: Exception) {
            photoPath = previousPath
            Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
        }
    }

    // The picker is restricted to images only, so videos are not offered.
    fun launchPhotoPicker() {
        singlePhotoPickerLauncher
            .launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    // This callback runs after the user answers the system prompt launched from the camera
    // branches below. It re-checks every permission with ContextCompat instead of reading the
    // result map, and opens the camera only when all of them are granted, so a partial grant
    // leaves the screen as it was.
    val multiplePermissionStateForCamera =
        rememberMultiplePermissionsState(permissions = cameraPermissions) {
            if (it.containsValue(false)) {
                Toast.makeText(context, "Permission denied. You can allow it in app settings.", Toast.LENGTH_LONG).show()
            }
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    launchCamera()
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    launchCamera()
                }
            }
        }

    // This works the same way for the gallery: the picker opens only if every storage permission
    // for this API level ended up granted.
    val multiplePermissionStateForPhoto =
        rememberMultiplePermissionsState(permissions = photoPermissions) {
            if (it.containsValue(false)) {
                Toast.makeText(context, "Permission denied. You can allow it in app settings.", Toast.LENGTH_LONG).show()
            }
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    launchPhotoPicker()
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    launchPhotoPicker()
                }
            }
        }

    //Select Image Dialog
    if (selectImageDialog) {
        // Each choice first launches directly when permissions are already granted. Otherwise it
        // sends the user to app settings when the system says a rationale is due or the permissions
        // were requested before (a permanent denial), and in any remaining case asks through the
        // matching permission state.
        SelectImage(
            onDismiss = { selectImageDialog = false },
            onCamera = {
                if (Build.VERSION.SDK_INT >= 33) {
                    // Example on API 33: camera granted, READ_MEDIA_IMAGES denied once before. The
                    // rationale check for CAMERA is false and the one for READ_MEDIA_IMAGES is
                    // true, so the user lands on the settings page rather than seeing a system
                    // prompt.
                    if ((ContextCompat.checkSelfPermission(
                            context, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(
                            context, Manifest.permission.READ_MEDIA_IMAGES) ==
                                PackageManager.PERMISSION_GRANTED)
                    ) {
                        launchCamera()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, Manifest.permission.CAMERA
                        )
                    ) {
                        // Opens this app's details page in system settings, where permissions can
                        // be granted by hand. The camera is not launched from here.
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${(context as Activity).packageName}")
                            )
                        )
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, Manifest.permission.READ_MEDIA_IMAGES
                        ) || multiplePermissionStateForCamera.wasRequested(context)
                    ) {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${(context as Activity).packageName}")
                            )
                        )
                    } else {
                        // Reached when nothing is granted yet and no rationale is due, typically
                        // the first request. The outcome is handled by the callback of
                        // multiplePermissionStateForCamera.
                        multiplePermissionStateForCamera.markRequested(context)
                        multiplePermissionStateForCamera.launchMultiplePermissionRequest()
                    }
                } else {
                    // Below API 33 the same ladder covers three permissions. Rationale is checked
                    // for camera, then read storage, then write storage, and the first one that
                    // returns true sends the user to settings.
                    if ((ContextCompat.checkSelfPermission(
                            context, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(
                            context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(
                            context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED)
                    ) {
                        launchCamera()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, Manifest.permission.CAMERA
                        )
                    ) {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${(context as Activity).packageName}")
                            )
                        )
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${(context as Activity).packageName}")
                            )
                        )
                    }else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) || multiplePermissionStateForCamera.wasRequested(context)
                    ) {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${(context as Activity).packageName}")
                            )
                        )
                    } else {
                        // When no rationale is due, the request covers the whole camera list,
                        // including the storage permissions.
                        multiplePermissionStateForCamera.markRequested(context)
                        multiplePermissionStateForCamera.launchMultiplePermissionRequest()
                    }
                }

            },
            onGallery = {
                if (Build.VERSION.SDK_INT >= 33) {
                    // The gallery ladder has the same shape as the camera one but involves only
                    // READ_MEDIA_IMAGES on API 33 and above.
                    if (ContextCompat.checkSelfPermission(
                            context, Manifest.permission.READ_MEDIA_IMAGES) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        launchPhotoPicker()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, Manifest.permission.READ_MEDIA_IMAGES
                        ) || multiplePermissionStateForPhoto.wasRequested(context)
                    ) {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${(context as Activity).packageName}")
                            )
                        )
                    } else {
                        // Once the user answers, the photo permission callback opens the picker if
                        // access was granted.
                        multiplePermissionStateForPhoto.markRequested(context)
                        multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                    }
                } else {
                    // Both legacy storage permissions must be granted before the picker opens
                    // directly.
                    if ((ContextCompat.checkSelfPermission(
                            context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(
                            context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED)
                    ) {
                        launchPhotoPicker()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${(context as Activity).packageName}")
                            )
                        )
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) || multiplePermissionStateForPhoto.wasRequested(context)
                    ) {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${(context as Activity).packageName}")
                            )
                        )
                    } else {
                        // No rationale was due for either storage permission, so the system prompt
                        // is requested and its result goes to the photo permission callback.
                        multiplePermissionStateForPhoto.markRequested(context)
                        multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                    }
                }
            }
        )
    }

    // store the value of post text
    var postText by remember {
        // Seeded from the view model so typed text survives navigation away and back. The
        // TextField below writes every change to both this state and the view model.
        mutableStateOf(communityViewModel.postText.value)
    }

    // Scrolls the post card, so long text and the square image preview can both be reached.
    val scrollState = rememberScrollState()

    // Recomputed on every recomposition from the current post type, hashtags and trimmed text; it
    // drives both the Post button's enabled behaviour and its colour.
    var postValidate by remember {
        mutableStateOf(false)
    }

    // The text is trimmed first, so whitespace alone does not count. For example, "   " with type
    // "text" and no hashtags gives false, while the same text with one hashtag gives true.
    postValidate = postValidation(
        (communityViewModel.postType.value == "beforeafter"),
        (communityViewModel.postType.value == "s_image"),
        communityViewModel.communitySelectedHashTag,
        postText.trim()
    )

    //Result
    val resultPost = communityViewModel.resultPost.collectAsState().value
    // Reacts to the submission state exposed by the view model on every recomposition while this
    // screen is shown.
    when (resultPost) {
        is Resource.Loading -> {
            // A long toast is shown once each time the view model reports the submission as loading.
            LaunchedEffect(resultPost) {
                Toast.makeText(context, "Loading......", Toast.LENGTH_LONG).show()
            }
        }

        is Resource.Success -> {
            // Success counts only while postResult holds a value. backStack sets postResult to
            // null, so the reset it performs stops this branch from acting on the same result
            // twice.
            if (communityViewModel.postResult.value != null) {
                // Records the successful post for analytics, then clears the draft in a coroutine
                // before navigating away.
                EventsHelper.analytics("Com_post_success")
                coroutineScope.launch {
                    backStack(communityViewModel)
                }
                // Records in createEditToastTag whether the finished action was an edit or a new
                // post.
                if (from == "Edit") {
                    communityViewModel.createEditToastTag.value = "Edit"
                } else {
                    communityViewModel.createEditToastTag.value = "Create"
                }
                // The loader is closed before the screen pops back.
                loaderDialog = false
                navController.popBackStack()
            }
        }

        is Resource.Failure -> {
            // A failure only logs the exception message and an analytics event; the draft stays
            // intact, so the user can see what they wrote.
            EventsHelper.analytics("Com_post_fail")
            Log.d("c", "Failure: ${resultPost.exception.message}")
            LaunchedEffect(resultPost) {
                isClicked = false
                loaderDialog = false
            }
        }


        else -> {}
    }

    //Internet Connection Dialog
    var noInternetConnection by remember { mutableStateOf(false) }
    // Shown when a Post or Save tap finds no connection; its dismiss callback clears the flag.
    if (noInternetConnection) {
        CommunityNoInternetConnectionDialog {
            noInternetConnection = false
        }
    }

    // Keyed on Unit, so this runs once each time the screen enters composition. The profile is
    // fetched only when no user name is cached yet, and an already loaded profile is reused.
    LaunchedEffect(Unit) {
        EventsHelper.analytics("Com_createpost")
        if (communityViewModel.communityUserProfile.value.user_name.isEmpty()) {
            communityViewModel.getCommunityUserProfile(communityViewModel, true)
        }
    }

    // The full-screen column has rounded top corners and padding for the system bars. The card in
    // the middle takes the remaining height through weight, leaving the header row and the option
    // row at their natural sizes.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(
                RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .background(backgroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Cancel & Post button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 20.dp, end = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel discards the draft through backStack and leaves without posting; nothing is
            // sent to the view model's post calls.
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .noRippleClickable {
                        coroutineScope.launch {
                            backStack(communityViewModel)
                        }
                        EventsHelper.analytics("Com_createpost_cancel")
                        navController.popBackStack()
                    },
                color = tabTextColor,
                fontSize = 14.sp,
                fontFamily = gothamBook
            )
            // The title depends only on from, not on the post type.
            Text(
                text = if (from == "Edit") context.resources.getString(R.string.edit_post)
                else context.resources.getString(R.string.create_post),
                color = postTextColor,
                fontSize = 20.sp,
                fontFamily = gothamBold
            )
            // The label is Save when editing and Post when creating. Both run the same handler,
            // which branches on from further down.
            Text(
                text = if (from == "Edit") context.resources.getString(R.string.save)
                else context.resources.getString(R.string.post),
                modifier = Modifier
                    .noRippleClickable {
                        // Guards are checked in order: a previous tap, then connectivity, then
                        // validity. Only connectivity gives visible feedback when it fails.
                        if (!isClicked) {
                            // When DateUtil.isConnected reports false, the no-internet dialog
                            // opens and isClicked stays false, so the user can tap again once
                            // connected.
                            if (DateUtil.isConnected(context)) {
                                // An invalid draft makes the tap do nothing; the label's grey
                                // colour and lighter font below already show that state.
                                if (postValidate) {
                                    EventsHelper.analytics("Com_createpost_post")
                                    if (communityViewModel.communitySelectedHashTag.isNotEmpty()) {
                                        EventsHelper.analytics("Com_createpost_hashtag")
                                    }
                                    // Setting this before dispatching means a quick second tap
                                    // cannot start a second submission.
                                    isClicked = true
                                        // Only non-empty group fields are copied into the post
                                        // fields. A missing group id, name or icon leaves whatever
                                        // the post field already held, which backStack resets to
                                        // empty strings.
                                        val groupResponse = communityViewModel.groupInfoForPost.value
                                            if (!groupResponse.group_id.isNullOrEmpty()) {
                                                communityViewModel.groupIdPost.value = groupResponse.group_id!!
                                            }
                                            if (!groupResponse.group_name.isNullOrEmpty()) {
                                                communityViewModel.groupNamePost.value = groupResponse.group_name!!
                                            }
                                            if (!groupResponse.group_icon.isNullOrEmpty()) {
                                                communityViewModel.groupImageUrlPost.value = groupResponse.group_icon!!
                                            }
                                        // Editing reuses postIdForEditText, so the existing post
                                        // is updated rather than a new one created. That id must
                                        // be set before this screen opens in edit mode, because it
                                        // is read with a non-null assertion.
                                        if (from == "Edit") {
                                            loaderDialog = true
                                            // Only the three known post types have a branch here;
                                            // the view model calls take the post id, the view
                                            // model itself and from.
                                            when (communityViewModel.postType.value) {
                                                "beforeafter" -> {
                                                    EventsHelper.analytics("Com_createpost_beforeafter")
                                                    communityViewModel.addBeforeImagePost(
                                                        communityViewModel.postIdForEditText.value!!,
                                                        communityViewModel, from
                                                    )
                                                }

                                                "text" -> {
                                                    // A text post passes empty strings in the three
                                                    // arguments after the id. In the image edit branch
                                                    // below, the first of them carries the existing
                                                    // singleImageUrl instead.
                                                    communityViewModel.createPost(
                                                        communityViewModel.postIdForEditText.value!!,
                                                        "",
                                                        "",
                                                        "",
                                                        communityViewModel, from
                                                    )
                                                }

                                                "s_image" -> {
                                                    EventsHelper.analytics("Com_createpost_addphoto")
                                                    // An edit where the user kept the old picture has no
                                                    // bitmap but still has the stored URL, so that URL
                                                    // is resent without uploading anything. Any newly
                                                    // picked bitmap goes through addImagePost instead.
                                                    if (communityViewModel.singleImageBitmap.value == null
                                                        && communityViewModel.singleImageUrl.value.isNotEmpty()
                                                    ) {
                                                        communityViewModel.createPost(
                                                            communityViewModel.postIdForEditText.value!!,
                                                            communityViewModel.singleImageUrl.value,
                                                            "",
                                                            "",
                                                            communityViewModel, from
                                                        )
                                                    } else {
                                                        communityViewModel.addImagePost(
                                                            communityViewModel.postIdForEditText.value!!,
                                                            communityViewModel, from
                                                        )
                                                    }
                                                }
                                            }
                                        } else {
                                            // A new post always gets a freshly generated id from
                                            // createPostName.
                                            loaderDialog = true
                                            val postId = createPostName()
                                            when (communityViewModel.postType.value) {
                                                "beforeafter" -> {
                                                    EventsHelper.analytics("Com_createpost_beforeafter")
                                                    communityViewModel.addBeforeImagePost(
                                                        postId,
                                                        communityViewModel, from
                                                    )
                                                }

                                                "text" -> {
                                                    communityViewModel.createPost(
                                                        postId,
                                                        "",
                                                        "",
                                                        "",
                                                        communityViewModel, from
                                                    )
                                                }

                                                "s_image" -> {
                                                    EventsHelper.analytics("Com_createpost_addphoto")
                                                    // New image posts always go through addImagePost,
                                                    // since a newly created post has no earlier image
                                                    // URL to reuse.
                                                    communityViewModel.addImagePost(
                                                        postId,
                                                        communityViewModel, from
                                                    )
                                                }
                                            }
                                        }
                                }
                            } else {
                                // The flag opens the dialog defined above, and nothing is sent.
                                noInternetConnection = true
                            }
                        }
                    },
                color = if (postValidate) basicColor else tabTextColor,
                fontSize = 15.sp,
                fontFamily = if (postValidate) gothamBold else gothamBook,
                )
        }

        // Post & Images Card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 17.dp, vertical = 11.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .verticalScroll(scrollState),
            elevation = 0.dp
        ) {
            // The content inside the scrollable card: author row, text field, hashtag line and an
            // optional image preview.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 0.dp, top = 13.dp, end = 0.dp, bottom = 6.dp),
                verticalArrangement = Arrangement.Top
            ) {

                // post profile
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The avatar falls back in steps: the remote profile image when a URL exists,
                    // otherwise a coloured circle with text from DateUtil.firstLater of the user
                    // name, and nothing at all while both are empty.
                    val userProfile = communityViewModel.communityUserProfile.value
                    if (userProfile.user_profile_image_url.isNotEmpty()) {
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = ImageRequest.Builder(context)
                                    .data(userProfile.user_profile_image_url)
                                    .placeholder(R.drawable.ic_user_s)
                                    .size(Size.ORIGINAL)
                                    .build(),
                                contentScale = ContentScale.Crop
                            ),
                            contentDescription = "postUserProfile",
                            modifier = Modifier
                                .size(38.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop,
                        )
                    } else if (userProfile.user_name.isNotEmpty()) {
                        // This branch is drawn only when there is no image URL but a user name is
                        // known.
                        Box(
                            modifier = Modifier
                                .size(38.dp)
                                .clip(CircleShape)
                                .background(basicColor),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = DateUtil.firstLater(userProfile.user_name),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = gothamBold
                            )
                        }
                    }
                    // The name is shown even when empty, which leaves only the padding before the
                    // profile has loaded.
                    Text(
                        text = userProfile.user_name,
                        modifier = Modifier.padding(14.dp),
                        color = postTextColor,
                        fontSize = 14.sp,
                        fontFamily = gothamBold
                    )
                }

                // Post Text
                TextField(
                    value = postText,
                    onValueChange = { input ->
                        postText = input
                        communityViewModel.postText.value = input
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(
                        color = postTextColor,
                        fontSize = 15.sp,
                        fontFamily = gothamBook,
                        textAlign = TextAlign.Start
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = postTextColor,
                        disabledTextColor = postHintTextColor,
                        backgroundColor = Color.Transparent,
                        cursorColor = basicColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )

                // Hashtags are joined with a leading "#" and " #" between items, so ["keto",
                // "lowcarb"] becomes "#keto #lowcarb"; an empty list gives an empty line.
                val postHashTags =
                    if (communityViewModel.communitySelectedHashTag.isNotEmpty()) {
                        communityViewModel.communitySelectedHashTag.joinToString(
                            separator = " #",
                            prefix = "#"
                        )
                    } else ""
                Text(
                    text = postHashTags,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    color = basicColor,
                    fontSize = 15.sp,
                    fontFamily = gothamBook,
                )

                // Any type other than "text" reserves a square card. Only "s_image" draws
                // something in it, so a "beforeafter" draft shows an empty white square here.
                if (communityViewModel.postType.value != "text") {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .padding(horizontal = 10.dp, vertical = 8.dp)
                            .clip(RoundedCornerShape(16.dp)),
                        backgroundColor = Color.White,
                        elevation = 0.dp
                    ) {
                        if (communityViewModel.postType.value == "s_image") {
                            // A null bitmap with type "s_image" is the case of editing an existing
                            // image post, whose picture is loaded from singleImageUrl with a
                            // placeholder until it arrives.
                            if (communityViewModel.singleImageBitmap.value == null) {
                                Image(
                                    painter = rememberAsyncImagePainter(
                                        model = ImageRequest.Builder(context)
                                            .data(communityViewModel.singleImageUrl.value)
                                            .placeholder(R.drawable.ic_placeholder)
                                            .size(Size.ORIGINAL)
                                            .build(),
                                        contentScale = ContentScale.Crop
                                    ),
                                    contentDescription = "singleImagePost",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(RoundedCornerShape(10.dp))
                                        .clickable {},
                                    contentScale = ContentScale.Crop,
                                )
                            } else {
                                // A freshly picked or captured image is drawn straight from the
                                // bitmap held in the view model.
                                Image(
                                    bitmap = communityViewModel.singleImageBitmap.value!!
                                        .asImageBitmap(),
                                    contentDescription = "singleImagePost",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(RoundedCornerShape(10.dp))
                                        .clickable {

                                        },
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    }
                }
            }
        }

        //Options
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 15.dp)
                .height(68.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // The first option opens the SelectImage dialog, where the user chooses between camera
            // and gallery.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp))
                    .padding(end = 1.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .background(camBackColor)
                    .noRippleClickable {
                        selectImageDialog = true
                    },
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_cam_c),
                    contentDescription = "createCamImage",
                    modifier = Modifier
                        .size(26.dp)
                )
                Text(
                    text = stringResource(R.string.add_photo),
                    color = basicColor,
                    fontSize = 10.sp,
                    fontFamily = gothamBold
                )
            }
            // Before/after posts are composed on their own screen, which receives from as a path
            // segment so it knows whether an edit is in progress.
            Column(
                modifier = Modifier
                    .padding(end = 1.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .background(camBackColor)
                    .noRippleClickable {
                        coroutineScope.launch {
                            // Navigation is launched in the composition's coroutine scope; the
                            // draft is not reset, so the text and hashtags are still there on
                            // return.
                            navController.navigate(Screen.CommunityBeforeAfter.route.replace("{From}", from))
                        }
                    },
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_cam_c),
                    contentDescription = "createCamImage",
                    modifier = Modifier
                        .size(26.dp)
                )
                Text(
                    text = stringResource(R.string.before_after),
                    color = basicColor,
                    fontSize = 10.sp,
                    fontFamily = gothamBold
                )
            }
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topEnd = 10.dp, bottomEnd = 10.dp))
                    .fillMaxHeight()
                    .weight(1f)
                    .background(camBackColor)
                    .noRippleClickable {
                        coroutineScope.launch {
                            // The hashtag screen fills communitySelectedHashTag, which this screen
                            // reads directly for both display and validation.
                            navController.navigate(Screen.CommunityHashTag.route)
                        }
                    },
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_hashtag),
                    contentDescription = "createCamImage",
                    modifier = Modifier
                        .size(26.dp)
                )
                Text(
                    text = stringResource(R.string.hashtag),
                    color = basicColor,
                    fontSize = 10.sp,
                    fontFamily = gothamBold
                )
            }
        }
    }
    // Intercepts the system back action with the same reset and pop that Cancel performs, so
    // leaving by either route never keeps a stale draft.
    BackHandler(true) {
        coroutineScope.launch {
            backStack(communityViewModel)
        }
        navController.popBackStack()
    }
}

/**
 * Puts every draft field shared with the create, edit and before/after screens back to its
 * starting value, so the next visit opens an empty "text" post. The before and after dates go back
 * to the "Enter Date" label, and the hashtag list is cleared in place, keeping the same list
 * instance that other screens hold.
 */
fun backStack(communityViewModel: CommunityViewModel) {

    // Clearing postResult first stops the success branch in CommunityCreatePost from firing again
    // for the finished submission.
    communityViewModel.postResult.value = null
    communityViewModel.postText.value = ""
    communityViewModel.postIdForEditText.value = ""
    communityViewModel.singleImageUrl.value = ""
    communityViewModel.beforeImageUrl.value = ""
    communityViewModel.afterImageUrl.value = ""
    communityViewModel.communitySelectedHashTag.clear()
    communityViewModel.singleImageBitmap.value = null
    // "text" is the default post type, under which postValidation depends only on hashtags and
    // text.
    communityViewModel.postType.value = "text"
    communityViewModel.beforeDate.value = "Enter Date"
    communityViewModel.beforeWeight.value = ""
    communityViewModel.beforeImageBitmap.value = null
    communityViewModel.afterDate.value = "Enter Date"
    communityViewModel.afterWeight.value = ""
    communityViewModel.afterImageBitmap.value = null
    communityViewModel.groupIdPost.value = ""
    communityViewModel.groupNamePost.value = ""
    communityViewModel.groupImageUrlPost.value = ""

}

/**
 * Returns true as soon as any one kind of content exists, checked in order: before/after type,
 * single-image type, at least one hashtag, non-empty text. For example, false, false, an empty
 * list and "hi" gives true, while false, false, an empty list and "" gives false.
 */
fun postValidation(
    beforeAfter: Boolean,
    imageView: Boolean,
    communitySelectedHashTag: SnapshotStateList<String>,
    postText: String
): Boolean {
    // Starts as false, so a draft with none of the four kinds of content is rejected.
    var validation = false
    if (beforeAfter) {
        validation = true
    } else if (imageView) {
        validation = true
    } else if (communitySelectedHashTag.size > 0) {
        validation = true
    } else if (postText.isNotEmpty()) {
        validation = true
    }
    return validation
}

/**
 * Builds an id as "p", then the local time as ddMMyyyyHHmmss (14 digits), then a number from 1 to
 * 1000. The result is between 16 and 19 characters long. Two posts created in the same second
 * differ only if the random suffixes differ.
 */
@SuppressLint("SimpleDateFormat")
private fun createPostName(): String {
    val date = Date()
    val sdf = SimpleDateFormat("ddMMyyyyHHmmss")
    // nextInt(1000) yields 0 to 999 and the + 1 shifts that to 1 to 1000; the number is appended
    // without padding, so the suffix can be 1 to 4 digits long.
    return "p".plus(sdf.format(date)).plus(Random().nextInt(1000) + 1)
}
