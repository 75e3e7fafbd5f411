/*
 * Builds a Compose screen for a before-and-after post with two matching slots, each holding a
 * date, a typed weight and one photo. A photo comes from the camera, which writes to a temp file
 * shared through FileProvider, or from the system photo picker. Each source is guarded by an
 * Accompanist permission state that either asks the system or sends the user to the app's settings
 * page. Slot state is seeded from CommunityViewModel on first composition and is written back only
 * when Add is tapped on a valid form, after which the screen pops. Validity is recomputed on every
 * recomposition and also picks which error line the banner shows.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.DatePicker
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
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
import com.velviza.pixsterstudio.ketodietican.screens.main.view.SelectImage
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.beforeAfterDWBColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.beforeAfterWCColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.errorTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.postTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.Util
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

/**
 * Renders the editor and owns all of its state in remembered holders. The from argument matters
 * only when it equals "Edit": then a slot with no local bitmap shows the stored image URL from the
 * view model. Both nav actions, Cancel and a valid Add, end with popBackStack, so the previous
 * screen reads whatever Add left in communityViewModel.
 */
@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("SimpleDateFormat")
@Composable
fun CommunityBeforeAfter(communityViewModel: CommunityViewModel, navController: NavHostController, userProfileViewModel: UserProfileViewModel, from: String){
    // Collected as state but read only once, inside the launched effect below, to copy the
    // profile's weightUnit into the view model.
    val userProfile = userProfileViewModel.user.collectAsState()
    val context = LocalContext.current
    // Holds the absolute path of the temp file most recently handed to the camera for the before
    // slot. The TakePicture result carries only a boolean, so the callback reads the image back
    // through this path; it must be set before the camera is launched. Empty means no capture has
    // been prepared yet.
    val beforePhotoPath = remember {
        mutableStateOf("")
    }
    // Same role as beforePhotoPath, for the after slot and afterImageCapture.
    val afterPhotoPath = remember {
        mutableStateOf("")
    }
    // Local copy of the unit taken from the view model at first composition. It supplies the
    // suffix shown after each weight and selects the kg or lbs range in the banner; it is not
    // updated later by the launched effect's write to the view model.
    val unitOfMeasure = remember {
        mutableStateOf(communityViewModel.unitOfMeasure.value)
    }
    // Raw text of the before weight, kept as a string and only parsed during validation. It is
    // seeded from the view model, so reopening the screen after Add shows the earlier value.
    val beforeWeight = remember {
        mutableStateOf(communityViewModel.beforeWeight.value)
    }
    // Raw text of the after weight, seeded and validated the same way as beforeWeight.
    val afterWeight = remember {
        mutableStateOf(communityViewModel.afterWeight.value)
    }
    // One interaction source is handed to both weight fields, so any press or focus it records may
    // come from either field.
    val interactionSource = remember { MutableInteractionSource() }

    // Both calendars are created afresh, at the current time, on every recomposition. They seed
    // the remembered date ints on first composition, and the launched effect sets the time of the
    // pair it captured from that first composition when parsing stored dates.
    val beforeCalendar = Calendar.getInstance()
    val afterCalendar = Calendar.getInstance()

    // Year, zero-based month and day for the before date, remembered so each rebuilt picker dialog
    // opens on the last chosen day. Month is zero-based as in Calendar and DatePicker, which is
    // why every text form adds 1 to it.
    val bYear = remember { mutableIntStateOf(beforeCalendar[Calendar.YEAR]) }
    val bMonth = remember { mutableIntStateOf(beforeCalendar[Calendar.MONTH]) }
    val bDayOfMonth = remember { mutableIntStateOf(beforeCalendar[Calendar.DAY_OF_MONTH]) }

    // Same triple for the after date, used by datePickerDialogAfter and the launched effect.
    val aYear = remember { mutableIntStateOf(afterCalendar[Calendar.YEAR]) }
    val aMonth = remember { mutableIntStateOf(afterCalendar[Calendar.MONTH]) }
    val aDayOfMonth = remember { mutableIntStateOf(afterCalendar[Calendar.DAY_OF_MONTH]) }

    // True when the view model already holds a before date, tested by comparing it with the
    // enter_date resource text. It is read when the initial date text is built and is set to true
    // when the date text is tapped.
    val beforeDateSelected = remember { mutableStateOf(communityViewModel.beforeDate.value != context.resources.getString(R.string.enter_date)) }
    // Same test for the after date against the same resource string.
    val afterDateSelected = remember { mutableStateOf(communityViewModel.afterDate.value != context.resources.getString(R.string.enter_date)) }

    // When a date is stored, this first shows today's date from the calendar, and the launched
    // effect then replaces it with the parsed stored date; otherwise it shows the view model's
    // value unchanged. The text is unpadded: day 5 with month index 2 reads "5/3/" followed by the
    // year.
    val beforeDate = remember { mutableStateOf(if(beforeDateSelected.value) "${bDayOfMonth.intValue}/${bMonth.intValue + 1}/${bYear.intValue}" else communityViewModel.beforeDate.value) }
    // Same rule as beforeDate, built from the after triple.
    val afterDate = remember {
        mutableStateOf(if(afterDateSelected.value) "${aDayOfMonth.intValue}/${aMonth.intValue + 1}/${aYear.intValue}" else communityViewModel.afterDate.value)
    }

    // A new dialog object is built on each recomposition, always opening at the current before
    // triple. Its callback writes the display text and all three ints together, so the next dialog
    // opens on the day just picked.
    val datePickerDialogBefore = DatePickerDialog(
        context,
        { _: DatePicker, year: Int, month: Int, day: Int ->
            beforeDate.value = "$day/${month + 1}/$year"
            bYear.intValue = year
            bMonth.intValue = month
            bDayOfMonth.intValue = day
        }, bYear.intValue, bMonth.intValue, bDayOfMonth.intValue
    ).apply {
        // Caps the picker at the present moment, so no future day can be chosen as the before
        // date.
        datePicker.maxDate = System.currentTimeMillis()
    }

    // Mirrors the before dialog for the after slot; the order of the three int writes does not
    // matter, since all happen in the same callback before any recomposition.
    val datePickerDialogAfter = DatePickerDialog(
        context,
        { _: DatePicker, year: Int, month: Int, day: Int ->
            afterDate.value = "$day/${month + 1}/$year"
            aYear.intValue = year
            aDayOfMonth.intValue = day
            aMonth.intValue = month
        }, aYear.intValue, aMonth.intValue , aDayOfMonth.intValue
    ).apply {
        // Same cap as the before picker: the after date cannot lie in the future either.
        datePicker.maxDate = System.currentTimeMillis()
    }

    // While true, the SelectImage chooser for the before slot is composed; tapping the before
    // photo box sets it, and only the first lambda passed to SelectImage clears it.
    val beforeImageDialog = remember { mutableStateOf(false)}

    // The before photo as a bitmap, seeded from the view model. Picker and camera results replace
    // it, and Add copies it back into the view model.
    val beforeImageBitmap = remember { mutableStateOf(communityViewModel.beforeImageBitmap.value) }
    // Marks the before slot as filled, either by a bitmap or by a non-empty stored URL. Validation
    // reads this flag, so an edited post whose before photo is only a remote URL still counts as
    // having an image.
    val beforeImageView = remember { mutableStateOf(communityViewModel.beforeImageBitmap.value != null || communityViewModel.beforeImageUrl.value.isNotEmpty()) }

    // Opens the system photo picker; a null uri, as when the user backs out, leaves every field
    // unchanged.
    val beforePhotoPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // Any Exception or OutOfMemoryError from decoding yields null, and the elvis then
            // returns from the callback before the assignment runs, so the previous bitmap and
            // beforeImageView are kept.
            beforeImageBitmap.value = try {
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            } catch (_: Exception) {
                null
            } catch (_: OutOfMemoryError) {
                null
            } ?: return@rememberLauncherForActivityResult
            if(beforeImageBitmap.value != null){
                // The rotation helper gets the uri and the decoded bitmap; a non-null result
                // replaces the bitmap, while null keeps the unrotated decode.
                val u = Util()
                val rotatedImage = u.rotateImageForGallery(context, uri, beforeImageBitmap.value!!)
                if (rotatedImage != null) {
                    beforeImageBitmap.value = rotatedImage
                }
            }
            // Set only once a bitmap has been decoded, since the early return above skips this
            // line on failure.
            beforeImageView.value = true
        }
    }

    // TakePicture writes the full photo to the uri given at launch and reports only success, so
    // the image is read back from beforePhotoPath in the true branch.
    val beforeImageCapture = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { result ->
        when (result) {
            true -> {
                // An empty path means no file was prepared, so nothing is decoded. With a path,
                // the slot is marked filled before the decode result is checked, and rotation runs
                // only on a non-null bitmap.
                if (beforePhotoPath.value.isNotEmpty()) {
                    beforeImageBitmap.value = BitmapFactory.decodeFile(beforePhotoPath.value)
                    beforeImageView.value = true
                    if(beforeImageBitmap.value != null){
                        val u = Util()
                        // rotateImageForCamera works from the file path and the bitmap; a non-null
                        // result replaces the decode, and null keeps it as decoded.
                        val rotatedImage = u.rotateImageForCamera(beforePhotoPath.value, beforeImageBitmap.value!!)
                        Log.d("captureImageTAG", "CommunityUserProfileScreen: $rotatedImage")
                        if (rotatedImage != null) {
                            beforeImageBitmap.value = rotatedImage
                        }
                    }
                }
            }
            // A false result, such as when the camera app returns without saving, only shows a
            // toast; the previous bitmap, flag and path stay as they were.
            false -> {
                Toast.makeText(context, "Failed to save a picture", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Permissions needed before the camera opens: CAMERA plus READ_MEDIA_IMAGES from API 33, or
    // CAMERA plus external storage read and write below it. The checks in the callbacks and
    // lambdas test these same per-version sets, so the two must change together.
    val cameraPermissions = if (Build.VERSION.SDK_INT >= 33) {
        listOf(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        listOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    // Permissions needed before the photo picker opens, split by API level on the same 33 boundary
    // as cameraPermissions.
    val photoPermissions = if (Build.VERSION.SDK_INT >= 33) {
        listOf(android.Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    // Runs after the system permission dialog returns. It ignores the result map and re-queries
    // each permission with ContextCompat; only when every one is granted does it prepare a file
    // and open the camera, so a grant carries on the user's original tap. Any denial ends here
    // silently.
    val multiplePermissionStateForCameraB = rememberMultiplePermissionsState(cameraPermissions){
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
            ) {
                // Saved so the catch below can put the old path back if file or uri creation
                // throws.
                val previousPath = beforePhotoPath.value
                try {
                    // Each capture gets a new file with a random UUID name and a .jpg suffix in
                    // the app's external Pictures folder; earlier capture files are not deleted by
                    // this code.
                    val file = File.createTempFile(
                        UUID.randomUUID().toString(),
                        ".jpg",
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )
                    beforePhotoPath.value = file.absolutePath
                    // The authority passed is the package name, so FileProvider must be declared
                    // in the manifest with that authority and a path covering this folder;
                    // otherwise getUriForFile throws and the catch runs.
                    val uri = FileProvider.getUriForFile(
                        context,
                        context.packageName,
                        file
                    )
                    // The camera is launched only after the path has been stored above, which is
                    // the order the capture callback relies on.
                    if (uri != null) {
                        beforeImageCapture.launch(uri)
                    }
                } catch (e: Exception) {
                    // The photo file could not be prepared; the camera is not opened.
                    beforePhotoPath.value = previousPath
                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            // Below API 33 the same steps run once CAMERA and both storage permissions are
            // granted.
            val previousPath = beforePhotoPath.value
            try {
                val file = File.createTempFile(
                    UUID.randomUUID().toString(),
                    ".jpg",
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )
                beforePhotoPath.value = file.absolutePath
                val uri = FileProvider.getUriForFile(
                    context,
                    context.packageName,
                    file
                )
                if (uri != null) {
                    beforeImageCapture.launch(uri)
                }
            } catch (e: Exception) {
                // The photo file could not be prepared; the camera is not opened.
                beforePhotoPath.value = previousPath
                Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Runs after the storage or media permission dialog returns; it re-checks the per-version set
    // and, if granted, opens the image-only picker for the before slot.
    val multiplePermissionStateForPhotoB = rememberMultiplePermissionsState(photoPermissions){
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                beforePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        } else if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            beforePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }


    // The chooser receives three lambdas in order: dismiss, camera and gallery. Neither the camera
    // nor the gallery lambda clears beforeImageDialog, so the chooser's own behaviour decides
    // whether it stays visible.
    if(beforeImageDialog.value){
        SelectImage(
            {
                beforeImageDialog.value = false
            },
            {
                // Camera lambda for API 33 and up: with CAMERA and READ_MEDIA_IMAGES granted, it
                // goes straight to the capture; otherwise it chooses between asking the system and
                // opening settings.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Same file, uri and launch sequence as the permission callback, with the
                        // same restore on failure.
                        val previousPath = beforePhotoPath.value
                        try {
                            val file = File.createTempFile(
                                UUID.randomUUID().toString(),
                                ".jpg",
                                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            )
                            beforePhotoPath.value = file.absolutePath
                            val uri = FileProvider.getUriForFile(
                                context,
                                context.packageName,
                                file
                            )
                            if (uri != null) {
                                beforeImageCapture.launch(uri)
                            }
                        } catch (e: Exception) {
                            // The photo file could not be prepared; the camera is not opened.
                            beforePhotoPath.value = previousPath
                            Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // shouldShowRequestPermissionRationale needs an Activity, hence the cast
                        // of the composition's context. The settings intent uses a "package:" uri
                        // so that it opens this app's details page.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                android.Manifest.permission.CAMERA
                            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.READ_MEDIA_IMAGES
                            ) || multiplePermissionStateForCameraB.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            )
                        } else {
                            // Only a first request goes to the system prompt; after it, a permanent
                            // denial (no rationale due) opens the settings page above, since the
                            // system would return at once and show nothing.
                            multiplePermissionStateForCameraB.markRequested(context)
                            multiplePermissionStateForCameraB.launchMultiplePermissionRequest()
                        }
                    }
                } else {
                    // Camera lambda below API 33: it proceeds only when CAMERA and both storage
                    // permissions are granted.
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Same capture preparation as the API 33 branch, with the path saved and
                        // restored around it.
                        val previousPath = beforePhotoPath.value
                        try {
                            val file = File.createTempFile(
                                UUID.randomUUID().toString(),
                                ".jpg",
                                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            )
                            beforePhotoPath.value = file.absolutePath
                            val uri = FileProvider.getUriForFile(
                                context,
                                context.packageName,
                                file
                            )
                            if (uri != null) {
                                beforeImageCapture.launch(uri)
                            }
                        } catch (e: Exception) {
                            // The photo file could not be prepared; the camera is not opened.
                            beforePhotoPath.value = previousPath
                            Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Same decision as the API 33 branch, with rationale checked for each of
                        // the three permissions before falling back to wasRequested.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity, android.Manifest.permission.CAMERA
                            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) || multiplePermissionStateForCameraB.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            )
                        } else {
                            // Recorded before the launch, so a denial in this request leads the
                            // next tap down the settings branch.
                            multiplePermissionStateForCameraB.markRequested(context)
                            multiplePermissionStateForCameraB.launchMultiplePermissionRequest()
                        }
                    }
                }
            },
            {
                // Gallery lambda: it opens the picker at once when media access is granted, and
                // otherwise follows the same settings-or-ask rule using the photo permission
                // state.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        beforePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    } else {
                        // Settings open if a rationale is due for READ_MEDIA_IMAGES or the photo
                        // request was recorded earlier; a first tap instead records the request
                        // and asks the system.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity, android.Manifest.permission.READ_MEDIA_IMAGES
                            ) || multiplePermissionStateForPhotoB.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            )
                        } else {
                            multiplePermissionStateForPhotoB.markRequested(context)
                            multiplePermissionStateForPhotoB.launchMultiplePermissionRequest()
                        }
                    }
                } else {
                    // Below API 33 the picker opens only when both external storage permissions
                    // are granted.
                    if (ContextCompat.checkSelfPermission(
                            context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        beforePhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    } else {
                        // Same settings-or-ask rule as the API 33 gallery path, checked against
                        // both storage permissions.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) || multiplePermissionStateForPhotoB.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            )
                        } else {
                            multiplePermissionStateForPhotoB.markRequested(context)
                            multiplePermissionStateForPhotoB.launchMultiplePermissionRequest()
                        }
                    }
                }
            })
    }

    // The after slot repeats the before slot's chooser, bitmap, launcher and permission wiring,
    // bound to the after state and its own permission states.
    val afterImageDialog = remember { mutableStateOf(false)}

    // Seeded from the view model's after bitmap and copied back to it on Add.
    val afterImageBitmap = remember { mutableStateOf(communityViewModel.afterImageBitmap.value) }
    // Filled when either an after bitmap or a non-empty after URL exists; validation reads this
    // flag.
    val afterImageView = remember { mutableStateOf(communityViewModel.afterImageBitmap.value != null || communityViewModel.afterImageUrl.value.isNotEmpty()) }

    // Picker callback for the after slot; a null uri changes nothing.
    val afterPhotoPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // A decode failure returns before assigning, keeping the earlier after bitmap and
            // flag.
            afterImageBitmap.value = try {
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            } catch (_: Exception) {
                null
            } catch (_: OutOfMemoryError) {
                null
            } ?: return@rememberLauncherForActivityResult
            if(afterImageBitmap.value != null){
                // A non-null rotated result replaces the decoded after bitmap, and null keeps it.
                val u = Util()
                val rotatedImage = u.rotateImageForGallery(context, uri, afterImageBitmap.value!!)
                if (rotatedImage != null) {
                    afterImageBitmap.value = rotatedImage
                }
            }
            afterImageView.value = true
        }
    }

    // Capture callback for the after slot, reading the photo back through afterPhotoPath.
    val afterImageCapture = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { result ->
        when (result) {
            true -> {
                // As in the before slot, an empty path skips decoding; otherwise the slot is
                // marked filled and only a non-null decode is rotated.
                if (afterPhotoPath.value.isNotEmpty()) {
                    afterImageBitmap.value = BitmapFactory.decodeFile(afterPhotoPath.value)
                    afterImageView.value = true
                    if(afterImageBitmap.value != null){
                        val u = Util()
                        val rotatedImage = u.rotateImageForCamera(afterPhotoPath.value, afterImageBitmap.value!!)
                        Log.d("captureImageTAG", "CommunityUserProfileScreen: $rotatedImage")
                        if (rotatedImage != null) {
                            afterImageBitmap.value = rotatedImage
                        }
                    }
                }
            }
            // Failure or cancel only shows a toast and leaves the after slot unchanged.
            false -> {
                Toast.makeText(context, "Failed to save a picture", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Camera permission callback for the after slot, separate from the before one, so each slot
    // keeps its own requested-before record.
    val multiplePermissionStateForCameraA = rememberMultiplePermissionsState(cameraPermissions){
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
            ) {
                // Restored by the catch if preparing the after capture throws.
                val previousPath = afterPhotoPath.value
                try {
                    val file = File.createTempFile(
                        UUID.randomUUID().toString(),
                        ".jpg",
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )
                    afterPhotoPath.value = file.absolutePath
                    val uri = FileProvider.getUriForFile(
                        context,
                        context.packageName,
                        file
                    )
                    if (uri != null) {
                        afterImageCapture.launch(uri)
                    }
                } catch (e: Exception) {
                    // The photo file could not be prepared; the camera is not opened.
                    afterPhotoPath.value = previousPath
                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            // Below API 33 the same preparation runs once CAMERA and both storage permissions are
            // granted.
            val previousPath = afterPhotoPath.value
            try {
                val file = File.createTempFile(
                    UUID.randomUUID().toString(),
                    ".jpg",
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )
                afterPhotoPath.value = file.absolutePath
                val uri = FileProvider.getUriForFile(
                    context,
                    context.packageName,
                    file
                )
                if (uri != null) {
                    afterImageCapture.launch(uri)
                }
            } catch (e: Exception) {
                // The photo file could not be prepared; the camera is not opened.
                afterPhotoPath.value = previousPath
                Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Photo permission callback for the after slot; a full grant opens the image-only picker at
    // once.
    val multiplePermissionStateForPhotoA = rememberMultiplePermissionsState(photoPermissions){
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                afterPhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        } else if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            afterPhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    // Chooser for the after slot, with the same three lambdas in the same order as the before
    // chooser.
    if(afterImageDialog.value){
        SelectImage(
            {
                afterImageDialog.value = false
            },
            {
                // Camera lambda for the after slot on API 33 and up.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Saved path and temp-file steps mirror the before slot.
                        val previousPath = afterPhotoPath.value
                        try {
                            val file = File.createTempFile(
                                UUID.randomUUID().toString(),
                                ".jpg",
                                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            )
                            afterPhotoPath.value = file.absolutePath
                            val uri = FileProvider.getUriForFile(
                                context,
                                context.packageName,
                                file
                            )
                            if (uri != null) {
                                afterImageCapture.launch(uri)
                            }
                        } catch (e: Exception) {
                            // The photo file could not be prepared; the camera is not opened.
                            afterPhotoPath.value = previousPath
                            Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Opens settings when a rationale is due or the after camera request was
                        // recorded; otherwise records and asks.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                android.Manifest.permission.CAMERA
                            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.READ_MEDIA_IMAGES
                            ) || multiplePermissionStateForCameraA.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            )
                        } else {
                            multiplePermissionStateForCameraA.markRequested(context)
                            multiplePermissionStateForCameraA.launchMultiplePermissionRequest()
                        }
                    }
                } else {
                    // Below API 33 the after camera needs CAMERA and both storage permissions.
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val previousPath = afterPhotoPath.value
                        try {
                            val file = File.createTempFile(
                                UUID.randomUUID().toString(),
                                ".jpg",
                                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            )
                            afterPhotoPath.value = file.absolutePath
                            val uri = FileProvider.getUriForFile(
                                context,
                                context.packageName,
                                file
                            )
                            if (uri != null) {
                                afterImageCapture.launch(uri)
                            }
                        } catch (e: Exception) {
                            // The photo file could not be prepared; the camera is not opened.
                            afterPhotoPath.value = previousPath
                            Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Same three-permission rationale check as the before slot, with its own
                        // wasRequested record.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity, android.Manifest.permission.CAMERA
                            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) || multiplePermissionStateForCameraA.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            )
                        } else {
                            multiplePermissionStateForCameraA.markRequested(context)
                            multiplePermissionStateForCameraA.launchMultiplePermissionRequest()
                        }
                    }
                }
            },
            {
                // Gallery lambda for the after slot, on the same API 33 split as the before
                // gallery.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        afterPhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    } else {
                        // Settings-or-ask decision using the after photo permission state.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity, android.Manifest.permission.READ_MEDIA_IMAGES
                            ) || multiplePermissionStateForPhotoA.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            )
                        } else {
                            multiplePermissionStateForPhotoA.markRequested(context)
                            multiplePermissionStateForPhotoA.launchMultiplePermissionRequest()
                        }
                    }
                } else {
                    // Below API 33 the after picker opens only with both storage permissions
                    // granted.
                    if (ContextCompat.checkSelfPermission(
                            context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        afterPhotoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    } else {
                        // Same settings-or-ask rule, checked against both storage permissions.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) || multiplePermissionStateForPhotoA.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${context.packageName}")
                                )
                            )
                        } else {
                            multiplePermissionStateForPhotoA.markRequested(context)
                            multiplePermissionStateForPhotoA.launchMultiplePermissionRequest()
                        }
                    }
                }
            })
    }

    // This value is true when the form is valid. It is recomputed on every
    // recomposition from checkValidation. It drives the Add button's colour, its font, whether it
    // acts, and whether the error banner shows.
    val isFormValid= remember { mutableStateOf(false) }
    // The dates are passed after date first, then before date, then both image flags, the unit and
    // the two weights; keep this order if the parameter list changes.
    isFormValid.value = checkValidation(
        afterDate.value, beforeDate.value, beforeImageView.value,
        afterImageView.value, unitOfMeasure.value, beforeWeight.value, afterWeight.value
    )
    // Keyed on Unit, so it runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit){
        // Reads the profile value current when the effect starts; the local unitOfMeasure copy was
        // already taken, so this screen's suffix and range keep the earlier view-model unit.
        communityViewModel.unitOfMeasure.value = userProfile.value.weightUnit
        // The stored dates are written by Add in the same unpadded day/month/year form the picker
        // produces, and dd and MM parse one- or two-digit fields, so the round trip holds.
        val simpleDateFormat =
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // This check compares with the literal "Enter Date", not the resource used for
        // beforeDateSelected. On a ParseException the text stays as built at first composition.
        if(communityViewModel.beforeDate.value != "Enter Date"){
            try {
                // Sets the first-composition calendar to the stored day so the three ints below
                // can be read back from it.
                beforeCalendar.time =
                    simpleDateFormat.parse(communityViewModel.beforeDate.value) as Date
                bYear.intValue = beforeCalendar[Calendar.YEAR]
                bMonth.intValue = beforeCalendar[Calendar.MONTH]
                bDayOfMonth.intValue = beforeCalendar[Calendar.DAY_OF_MONTH]
                // Rebuilt from the calendar fields so it matches the picker's format, with month
                // shifted from zero-based.
                beforeDate.value = "${bDayOfMonth.intValue}/${bMonth.intValue + 1}/${bYear.intValue}"
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // Same parse and rebuild for the after date, under the same literal check.
        if(communityViewModel.afterDate.value != "Enter Date"){
            try {
                afterCalendar.time =
                    simpleDateFormat.parse(communityViewModel.afterDate.value) as Date
                aYear.intValue = afterCalendar[Calendar.YEAR]
                aMonth.intValue = afterCalendar[Calendar.MONTH]
                aDayOfMonth.intValue = afterCalendar[Calendar.DAY_OF_MONTH]
                afterDate.value = "${aDayOfMonth.intValue}/${aMonth.intValue + 1}/${aYear.intValue}"
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }
    // The clip comes before the background, so the background follows the rounded top corners;
    // systemBarsPadding comes after it, so the colour fills behind the bars while content is
    // inset.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = 20.dp, topEnd = 20.dp
                )
            )
            .fillMaxSize()
            .background(backgroundColor)
            .systemBarsPadding()
    ) {
        // Header row with Cancel on the left, the title in the middle and Add on the right, spread
        // by SpaceBetween.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 20.dp, end = 15.dp)
        ) {
            // Cancel pops without writing anything back, so edits made on this screen are dropped.
            Text(text = stringResource(R.string.cancel_button),
                modifier = Modifier.noRippleClickable {
                    navController.popBackStack()
                },
                color = tabTextColor,
                fontSize = 14.sp,
                fontFamily = gothamBook,
            )

            Text(
                text = stringResource(R.string.before_after),
                color = postTextColor,
                fontSize = 20.sp,
                fontFamily = gothamBold,
            )

            // Colour, font and click all follow isFormValid: an invalid form shows tabTextColor in
            // the book face, and a tap does nothing.
            Text(
                text = stringResource(R.string.add_),
                color = if(isFormValid.value) basicColor else tabTextColor,
                fontSize = 14.sp,
                modifier = Modifier
                    .noRippleClickable {
                        if (isFormValid.value) {
                            // Marks the post type and copies dates, weights and both bitmaps into
                            // the view model. The unit and image URLs are not written here, so in
                            // edit mode a slot with no new bitmap writes null for it.
                            communityViewModel.postType.value = "beforeafter"
                            communityViewModel.beforeDate.value = beforeDate.value
                            communityViewModel.afterDate.value = afterDate.value
                            communityViewModel.beforeWeight.value = beforeWeight.value
                            communityViewModel.afterWeight.value = afterWeight.value
                            communityViewModel.beforeImageBitmap.value = beforeImageBitmap.value
                            communityViewModel.afterImageBitmap.value = afterImageBitmap.value
                            // Runs after every write, so the screen underneath sees the updated
                            // view model when it recomposes.
                            navController.popBackStack()
                        }
                    },
                fontFamily = if(isFormValid.value) gothamBold else gothamBook,
            )
        }

        // White card that holds the two slots side by side.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp, vertical = 23.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
        ) {
            // The aspect ratio 0.86 sets height to width divided by 0.86; a row 300dp wide becomes
            // about 349dp tall.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly,
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .aspectRatio(0.86f)
            ) {
                // The before column takes half the row width; the after column's fillMaxWidth then
                // takes the rest, since a Row measures its children in order.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .fillMaxHeight()
                ) {
                    // Fixed 100dp band above the photo holding the date text and weight pill.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.SpaceEvenly,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .background(beforeAfterDWBColor)
                    ) {
                        // Tapping the date opens the before picker and sets beforeDateSelected,
                        // even if the dialog is then dismissed.
                        Text(text = beforeDate.value, color = basicBlackColor, fontSize = 12.sp, fontFamily = gothamMedium,
                            modifier = Modifier.noRippleClickable {
                                datePickerDialogBefore.show()
                                beforeDateSelected.value = true
                            })
                        // White 100dp pill holding the weight field and, once text exists, the
                        // unit suffix.
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .width(100.dp)
                                .height(30.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color.White)
                        ) {
                            // The number keyboard only shapes input; onValueChange takes any text,
                            // so range and format checks happen in validation. Alignment is Start
                            // while empty and End once text is typed, pushing digits toward the
                            // suffix.
                            BasicTextField(
                                value = beforeWeight.value,
                                onValueChange = { beforeWeight.value = it },
                                modifier = Modifier.weight(1f),
                                textStyle = TextStyle(
                                    color = basicColor,
                                    fontSize = 12.sp,
                                    fontFamily = gothamBold,
                                    textAlign = if (beforeWeight.value.isEmpty()) TextAlign.Start else TextAlign.End
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true,
                                interactionSource = interactionSource,
                                cursorBrush = SolidColor(basicColor),
                                decorationBox = { innerTextField ->
                                    innerTextField()
                                }
                            )
                            // The suffix appears only with text, and both children take weight 1f,
                            // so the field and suffix split the pill equally.
                            if (beforeWeight.value.isNotEmpty()) {
                                Text(
                                    text = " ${unitOfMeasure.value}",
                                    modifier = Modifier.weight(1f),
                                    color = basicColor,
                                    fontSize = 12.sp,
                                    fontFamily = gothamBold
                                )
                            }
                        }
                    }
                    // The photo area fills the height left under the band; tapping anywhere in it
                    // opens the before chooser.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .noRippleClickable {
                                beforeImageDialog.value = true
                            }
                    ) {
                        // The remote URL is shown only in edit mode and only while no local bitmap
                        // exists, so a newly picked or captured photo takes over at once.
                        if (from == "Edit" && beforeImageBitmap.value == null && communityViewModel.beforeImageUrl.value.isNotEmpty()) {
                            Image(
                                painter = rememberAsyncImagePainter(
                                    model = ImageRequest.Builder(LocalContext.current)
                                        .data(communityViewModel.beforeImageUrl.value)
                                        .size(Size.ORIGINAL)
                                        .build(),
                                    contentScale = ContentScale.Crop
                                ),
                                contentDescription = "beforeImage",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        } else if (beforeImageBitmap.value != null) {
                            // The local bitmap is drawn through Coil at original size and cropped
                            // to fill the box.
                            Image(
                                painter = rememberAsyncImagePainter(
                                    model = ImageRequest.Builder(LocalContext.current)
                                        .data(beforeImageBitmap.value)
                                        .size(Size.ORIGINAL)
                                        .build(),
                                    contentScale = ContentScale.Crop
                                ),
                                contentDescription = "beforeImage",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // Camera icon shown while the slot has neither a bitmap nor an
                            // edit-mode URL.
                            Image(
                                painter = painterResource(id = R.drawable.ic_cam_s),
                                contentDescription = "beforeCamJ"
                            )
                        }
                    }
                }
                // The after column mirrors the before column and fills the width left over.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                    // Same 100dp band as the before slot, showing the after date and weight.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.SpaceEvenly,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .background(beforeAfterDWBColor)
                    ) {
                        // Opens the after picker and sets afterDateSelected.
                        Text(
                            text = afterDate.value, color = basicBlackColor, fontSize = 12.sp, fontFamily = gothamMedium,
                            modifier = Modifier.noRippleClickable {
                                datePickerDialogAfter.show()
                                afterDateSelected.value = true
                            })
                        // White pill for the after weight and its unit suffix.
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .width(100.dp)
                                .height(30.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color.White)
                        ) {
                            // Same free-text weight entry as the before field, with the same
                            // alignment switch.
                            BasicTextField(
                                value = afterWeight.value,
                                onValueChange = { afterWeight.value = it },
                                modifier = Modifier.weight(1f),
                                textStyle = TextStyle(
                                    color = basicColor,
                                    fontSize = 12.sp,
                                    fontFamily = gothamBold,
                                    textAlign = if (afterWeight.value.isEmpty()) TextAlign.Start else TextAlign.End
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true,
                                interactionSource = interactionSource,
                                cursorBrush = SolidColor(basicColor),
                                decorationBox = { innerTextField ->
                                    innerTextField()
                                }
                            )
                            // Unit suffix for the after weight, shown only once text exists.
                            if (afterWeight.value.isNotEmpty()) {
                                Text(
                                    text = " ${unitOfMeasure.value}",
                                    modifier = Modifier.weight(1f),
                                    color = basicColor,
                                    fontSize = 12.sp,
                                    fontFamily = gothamBold
                                )
                            }
                        }
                    }
                    // Tap area that opens the after chooser.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .noRippleClickable {
                                afterImageDialog.value = true
                            }
                    ) {
                        // Edit-mode URL for the after slot, shown only while no local bitmap
                        // exists.
                        if (from == "Edit" && afterImageBitmap.value == null && communityViewModel.afterImageUrl.value.isNotEmpty()) {
                            Image(
                                painter = rememberAsyncImagePainter(
                                    model = ImageRequest.Builder(LocalContext.current)
                                        .data(communityViewModel.afterImageUrl.value)
                                        .size(Size.ORIGINAL)
                                        .build(),
                                    contentScale = ContentScale.Crop
                                ),
                                contentDescription = "afterImage",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        } else if (afterImageBitmap.value != null) {
                            // Local after bitmap drawn at original size with crop.
                            Image(
                                painter = rememberAsyncImagePainter(
                                    model = ImageRequest.Builder(LocalContext.current)
                                        .data(afterImageBitmap.value)
                                        .size(Size.ORIGINAL)
                                        .build(),
                                    contentScale = ContentScale.Crop
                                ),
                                contentDescription = "afterImage",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // Icon shown for an empty after slot.
                            Image(
                                painter = painterResource(id = R.drawable.ic_cam_s),
                                contentDescription = "afterCamJ"
                            )
                        }
                    }
                }
            }
        }
        // The banner shows only while checkValidation reports the form invalid; its text below
        // comes from the first rule that fails, in the order date, before image, after image,
        // weight.
        if(!isFormValid.value) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp, vertical = 23.dp)
                    .height(32.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(beforeAfterWCColor)
            ) {
                // The message is built on every recomposition from current state, so it changes as
                // soon as the user edits any field.
                Text(
                    text = if (afterDate.value != "Enter Date" && beforeDate.value != "Enter Date") {
                        // after is strict, so an after date on the same day as the before date, or
                        // earlier, gives the date message. Both strings are parsed with a
                        // formatter built without an explicit locale.
                        if (!SimpleDateFormat("dd/MM/yyyy").parse(afterDate.value)
                                .after(SimpleDateFormat("dd/MM/yyyy").parse(beforeDate.value))
                        ) {
                            stringResource(R.string.please_enter_valid_date)
                        } else if (!beforeImageView.value) {
                            // Reached only when the dates are in order; this branch reports a
                            // missing before image.
                            stringResource(R.string.please_add_before_image)
                        } else if (!afterImageView.value) {
                            // Reached once the before slot is filled, to report a missing after
                            // image.
                            stringResource(R.string.please_add_after_image)
                        } else if (unitOfMeasure.value == "kg") {
                            // toIntOrNull() is reached only after isNotEmpty() passes, and text
                            // typed with a decimal point, such as "70.5", reads as 0 and fails the
                            // range. The kg range is 40 to 260 inclusive, and the two weights must
                            // differ as strings.
                            if (beforeWeight.value.isNotEmpty() && afterWeight.value.isNotEmpty()
                                && (beforeWeight.value.toIntOrNull() ?: 0) >= 40 && (afterWeight.value.toIntOrNull() ?: 0) >= 40
                                && (beforeWeight.value.toIntOrNull() ?: 0) <= 260 && (afterWeight.value.toIntOrNull() ?: 0) <= 260
                                && beforeWeight.value != afterWeight.value
                            ) "" else stringResource(R.string.please_enter_valid_weight)
                        } else if (unitOfMeasure.value == "lbs") {
                            // lbs range is 88 to 573 inclusive. For example "90" and "100" pass,
                            // "600" fails as too high, and "88" with "88" fails because the
                            // strings match; "088" and "88" differ as strings and both read 88.
                            if (beforeWeight.value.isNotEmpty() && afterWeight.value.isNotEmpty()
                                && (beforeWeight.value.toIntOrNull() ?: 0) >= 88 && (afterWeight.value.toIntOrNull() ?: 0) >= 88
                                && (beforeWeight.value.toIntOrNull() ?: 0) <= 573 && (afterWeight.value.toIntOrNull() ?: 0) <= 573
                                && beforeWeight.value != afterWeight.value
                            ) "" else stringResource(R.string.please_enter_valid_weight)
                        } else {
                            ""
                        }
                    } else {
                        // Shown whenever either date still holds the literal placeholder text.
                        stringResource(R.string.please_enter_valid_date)
                    },
                    color = errorTextColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = gothamBook
                )
            }
        }
    }
}
