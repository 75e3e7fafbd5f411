/*
 * Lets a community member attach a profile photo, from the camera or from the gallery, and then
 * submit their community profile, or skip and submit without a photo. The chosen image lives in
 * userProfileBitmap. Both activity-result launchers write into it after a rotation step from Util,
 * and the Next button stays disabled while it is null. A camera capture only works if photoPath is
 * first set to a fresh temp file, because the capture callback decodes that path. Submissions go
 * through createProfileIfConnected or addUserProfileImageIfConnected, and a Success from
 * communityViewModel.result moves the pager on. The permission state holders start the capture or
 * the pick themselves once the user grants everything they ask for.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp

import android.app.Activity
import android.content.Context.MODE_PRIVATE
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
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityLoaderDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColorAlpha
import com.velviza.pixsterstudio.ketodietican.ui.theme.cardBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.Util
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.accompanist.pager.PagerState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.io.File
import java.net.UnknownHostException
import java.util.UUID
import kotlinx.coroutines.launch
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
@Composable
fun CommunityUserProfileScreen(
    screenPagerState: PagerState,
    communityViewModel: CommunityViewModel,
    context: Activity
) {

    val localContext = LocalContext.current
    // The scope belongs to this composition, so submissions and pager animations launched from it
    // are cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Kept across recompositions so the about text keeps its scroll position while the screen
    // redraws.
    val scrollState = rememberScrollState()

    // Set to true only when a submit fails with UnknownHostException. Dismissing the dialog resets
    // it to false, so the dialog disappears on the next recomposition.
    val noInternetConnection = remember { mutableStateOf(false) }
    //dialogBox for no internet available
    if (noInternetConnection.value) {
        CommunityNoInternetConnectionDialog { noInternetConnection.value = false }
    }
    // Set to true at the start of every submit and cleared when the submit returns Success or
    // Failure. The result observer below also clears it.
    val loaderDialog = remember { mutableStateOf(false) }
    //dialogBox for loader
    if (loaderDialog.value) {
        CommunityLoaderDialog { loaderDialog.value = false }
    }

    //value for user profile bitmap
    val userProfileBitmap = remember{mutableStateOf<Bitmap?>(null)}
    // Holds the absolute path of the temp file handed to the camera. An empty string means no
    // capture has been prepared, and the capture callback then skips decoding.
    val photoPath = remember { mutableStateOf("") }

    //value for gallery launcher
    val userProfilePhotoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            if (uri != null) {
                // Decodes the picked image at full size through the content resolver.
                // Util.rotateImageForGallery then receives the uri and that bitmap. Its result
                // replaces the raw bitmap only when it is non-null, so if rotation yields null the
                // unrotated image is still shown.
                userProfileBitmap.value = try {
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                } catch (_: Exception) {
                    null
                } catch (_: OutOfMemoryError) {
                    null
                } ?: return@rememberLauncherForActivityResult
                if (userProfileBitmap.value!=null) {
                    val util = Util()
                    val finalBitmap = util.rotateImageForGallery(context,uri, userProfileBitmap.value!!)
                    if (finalBitmap != null) {
                        userProfileBitmap.value = finalBitmap
                    }

                }
            }
        }
    )

    //handling result updates from the view model
    val responseInfo = communityViewModel.result.collectAsState().value ?: null
    // The value held when this screen entered composition comes from an earlier step.
    val initialResponseInfo = remember { communityViewModel.result.value }
    // Reacts once to each new value of communityViewModel.result. Only a new Success while this
    // page is current acts: Loading does nothing and Failure is only logged.
    LaunchedEffect(responseInfo) {
        if (responseInfo != null) {
            when (responseInfo) {
                is Resource.Success -> {
                    if (responseInfo !== initialResponseInfo && screenPagerState.currentPage == 2) {
                        loaderDialog.value = false

                        // Sets the view model's communityUserAvailable flag before moving the pager.
                        // animateScrollToPage is a suspend call, which is why this runs inside a
                        // launched coroutine rather than directly in composition.
                        communityViewModel.communityUserAvailable.value = true
                        screenPagerState.animateScrollToPage(3)
                    }
                }
                is Resource.Loading -> {
                }
                is Resource.Failure -> {
                    Log.d("c", "Failure: ${responseInfo.exception.message}")
                }
            }
        }
    }

    //for capturing image from camera
    val singleImageCapture =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { didCaptureImageSuccess ->
            if (didCaptureImageSuccess) {
                // Decoding needs the path that was stored before the camera launched. Without it
                // there is no file to read, so the result is ignored.
                if (photoPath.value.isNotEmpty()) {
                    try {
                        // decodeFile returns null when the file cannot be decoded. The null check
                        // below then skips rotation. Any exception from decoding or rotation lands
                        // in the catch, and whatever bitmap value was already assigned stays.
                        userProfileBitmap.value = BitmapFactory.decodeFile(photoPath.value)
                        Log.d("captureImageTAG", "CommunityCreatePost: "+ userProfileBitmap.value.toString())
                        if (userProfileBitmap.value!=null) {
                            val util = Util()
                            // Util.rotateImageForCamera gets the file path together with the
                            // decoded bitmap. As with the gallery path, a null result keeps the
                            // unrotated bitmap.
                            val bitmap = util.rotateImageForCamera(photoPath.value, userProfileBitmap.value!!)
                            Log.d("captureImageTAG", "CommunityUserProfileScreen: "+bitmap)
                            if (bitmap != null) {
                                userProfileBitmap.value = bitmap
                            }
                        }


                    } catch (e: Exception) {

                    }
                }

            } else {
                // TakePicture reports false when no image was saved, for example when the user
                // backs out of the camera. The previously selected bitmap is left unchanged.
                Toast.makeText(context, "Failed to save a picture", Toast.LENGTH_SHORT).show()
            }
        }


    //checking permissions
    val multiplePermissionStateForCamera = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
        // On API 33 and above the camera path requests CAMERA together with READ_MEDIA_IMAGES. The
        // lambda passed to rememberMultiplePermissionsState runs after the user answers the
        // request. It rechecks both grants with ContextCompat, so a partial grant starts nothing.
        val permissions = listOf(android.Manifest.permission.CAMERA,android.Manifest.permission.READ_MEDIA_IMAGES)
        rememberMultiplePermissionsState(permissions = permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED){
                val previousPath = photoPath.value
                try {
                    // The UUID prefix plus the .jpg suffix gives every capture a new file in the
                    // app-specific external Pictures directory, so earlier captures are never
                    // overwritten.
                    val photoFile: File = File.createTempFile(
                        UUID.randomUUID().toString(), ".jpg", context.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        )
                    )
                    // Must be written before launching, because the capture callback reads
                    // photoPath to know which file to decode.
                    photoPath.value =photoFile.absolutePath
                    // The FileProvider authority passed here is the package name itself. If no
                    // provider with exactly that authority is declared, getUriForFile throws, the
                    // catch below takes it, and the camera never opens.
                    val photoFileUri: Uri = FileProvider.getUriForFile(context, context.packageName , photoFile)
                    if (photoFileUri!=null) {
                        singleImageCapture.launch(photoFileUri)
                    }

                } catch (ex: java.lang.Exception) {
                    photoPath.value = previousPath
                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                }

            }

        }
    }else{
        // Below API 33 the camera path asks for CAMERA, WRITE_EXTERNAL_STORAGE and
        // READ_EXTERNAL_STORAGE. The callback proceeds only if all three are granted.
        val permission = listOf(android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE)
        rememberMultiplePermissionsState(
            permissions = permission
        ) {
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED  &&  ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            )
            {
                val previousPath = photoPath.value
                // Follows the same temp-file, photoPath and launch order as the API 33 branch. Any
                // exception along the way means no capture is started.
                try {
                    val photoFile: File = File.createTempFile(
                        UUID.randomUUID().toString(), ".jpg", context.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        )
                    )

                    photoPath.value =photoFile.absolutePath

                    val photoFileUri: Uri = FileProvider.getUriForFile(context, context.packageName, photoFile)

                    if (photoFileUri!=null) {
                        singleImageCapture.launch(photoFileUri)
                    }
                } catch (ex: java.lang.Exception) {
                    photoPath.value = previousPath
                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                }
            }

        }
    }

    //checking permissions
    val multiplePermissionStateForPhoto = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
        // For the gallery on API 33 and above only READ_MEDIA_IMAGES is needed. Once it is
        // granted, the callback opens the system photo picker limited to images.
        val permissions = listOf(android.Manifest.permission.READ_MEDIA_IMAGES)
        rememberMultiplePermissionsState(permissions = permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_MEDIA_IMAGES) ==PackageManager.PERMISSION_GRANTED){
                userProfilePhotoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }

        }
    }else{
        // Below API 33 the gallery path needs both external storage permissions granted before the
        // picker opens. The callback checks read and write separately.
        val permission = listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE)
        rememberMultiplePermissionsState(
            permissions = permission
        ) {
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) ==PackageManager.PERMISSION_GRANTED &&    ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==PackageManager.PERMISSION_GRANTED ){
                userProfilePhotoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        }
    }

    // Fills the screen inside the system bar insets and bottom-aligns its content, so the white
    // panel below sits at the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.BottomCenter){


        // fillMaxHeight(0.93f) leaves the top 7% of the box uncovered above the rounded white
        // panel. For example, on an 800 dp tall box the panel is 744 dp and the gap is 56 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.93f)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The Skip control is an 80 by 50 dp tap target aligned to the end of the panel. It
            // submits the profile with a null bitmap. It reads uid and profile_id from the
            // "PROFILE_DETAIL" preferences, where missing keys become empty strings, and uses the
            // name already held in communityUserName.
            Row(modifier = Modifier
                .width(80.dp)
                .height(50.dp)
                .align(Alignment.End)
                .noRippleClickable(onClick = {
                    coroutineScope.launch {
                        // The loader is shown before the suspend call, so it covers the whole
                        // network round trip.
                        loaderDialog.value = true

                        //submitting the profile without a photo

                        createProfileIfConnected(context, communityViewModel, loaderDialog, noInternetConnection)
                    }

                })
                ,horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
                // Uses the Activity's resources for the label rather than stringResource, so the
                // text is read through the passed context.
                Text(text = context.resources.getString(R.string.skip), fontSize = 12.sp, fontFamily = gothamBook, textAlign = TextAlign.Center)
            }

            // Full-width centred heading above the avatar, using the bold font at 26 sp.
            Text(text = context.resources.getString(R.string.update_your_profile), modifier = Modifier.fillMaxWidth(), color = basicBlackColor, fontSize = 26.sp, fontFamily = gothamBold, textAlign = TextAlign.Center)

            //edit community userProfile
            Box(modifier = Modifier
                .padding(top = 30.dp)
                .width(68.dp)
                .height(68.dp),
            contentAlignment = Alignment.TopStart) {
                // With no bitmap, the placeholder drawable fills the 68 dp box. Otherwise the
                // bitmap is loaded through Coil at its original size, clipped to a circle and
                // cropped. A cross icon sits at the top end.
                if(userProfileBitmap.value==null){
                    Image(painter = painterResource(id = R.drawable.ic_user_s), contentDescription = "userProfileSelection",modifier = Modifier
                        .fillMaxSize())
                }else{
                    Image(
                        painter =   rememberAsyncImagePainter(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(userProfileBitmap.value)
                                .size(coil.size.Size.ORIGINAL) // Set the target size to load the image at.
                                .build(), contentScale = ContentScale.Crop),
                        contentDescription = "userProfileSelection",
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape)
                        ,
                        contentScale = ContentScale.Crop
                    )
                    // Tapping the cross clears userProfileBitmap. That brings back the placeholder
                    // and disables the Next button in the same recomposition.
                    Image(painter = painterResource(id = R.drawable.cross_image), contentDescription = "userProfileSelection",modifier = Modifier
                        .align(Alignment.TopEnd)
                        .noRippleClickable(onClick = {
                            userProfileBitmap.value = null
                        }))
                }
            }


            // Requires communityUserProfile.value to already hold a CommunityUserProfile, because
            // it is cast directly to read user_name. The same cast is used for the about text
            // below.
            Text(text = ((communityViewModel.communityUserProfile.value) as CommunityUserProfile).user_name,modifier = Modifier.padding(top = 20.dp), color = basicColor, fontSize = 20.sp, fontFamily = gothamBold)


            //user about
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 20.dp, vertical = 15.dp), contentAlignment = Alignment.Center){
                // The about text is composed only while the pager's current page is 2. On other
                // pages the weighted box stays empty but still takes the remaining height between
                // the name and the buttons, and longer text scrolls vertically inside it.
                if(screenPagerState.currentPage==2) {
                    Text(
                        text = ((communityViewModel.communityUserProfile.value) as CommunityUserProfile).user_about,
                        modifier = Modifier.verticalScroll(
                            scrollState
                        ),color = basicBlackColor, fontSize = 14.sp, fontFamily = gothamMedium, textAlign = TextAlign.Center
                    )
                }
            }

            // The camera row is the top half of a two-part card, with only its top corners
            // rounded. On tap it checks the same permissions that multiplePermissionStateForCamera
            // asks for at this API level. If they are granted it starts the capture directly;
            // otherwise it asks, and the permission callback continues the capture once the user
            // grants.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 20.dp)
                .clip(
                    RoundedCornerShape(
                        15.dp, 15.dp, 0.dp, 0.dp
                    )
                )
                .background(cardBackgroundColor)
                .noRippleClickable(onClick = {
                    coroutineScope.launch {

                        // On API 33 and above a direct capture needs CAMERA and READ_MEDIA_IMAGES.
                        // Each path repeats the temp-file, photoPath and launch order, so the
                        // capture callback always finds the file it should decode.
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU){
                            if (ContextCompat.checkSelfPermission(context,
                                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(context,
                                    android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED){
                                val previousPath = photoPath.value
                                try {
                                    val photoFile: File = File.createTempFile(
                                        UUID.randomUUID().toString(), ".jpg", context.getExternalFilesDir(
                                            Environment.DIRECTORY_PICTURES
                                        )
                                    )
                                    photoPath.value =photoFile.absolutePath
                                    val photoFileUri: Uri = FileProvider.getUriForFile(context, context.packageName, photoFile)
                                    if (photoFileUri!=null) {
                                        singleImageCapture.launch(photoFileUri)
                                    }


                                } catch (ex: java.lang.Exception) {
                                    photoPath.value = previousPath
                                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                                }
                            }else if (multiplePermissionStateForCamera.wasRequested(context) && !multiplePermissionStateForCamera.shouldShowRationale){
                                // Requested before and no rationale due: a permanent denial, for
                                // which the system shows no dialog, so the settings page opens.
                                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
                            }else{
                                // The request goes through the state holder so that its callback,
                                // not this click, starts the camera after the user grants.
                                multiplePermissionStateForCamera.markRequested(context)
                                multiplePermissionStateForCamera.launchMultiplePermissionRequest()
                            }
                        }else{
                            // Below API 33 a direct capture needs CAMERA plus both external
                            // storage permissions. Missing any one of them falls through to the
                            // permission request, or to settings after a permanent denial.
                            if (ContextCompat.checkSelfPermission(context,
                                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(context,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED  &&  ContextCompat.checkSelfPermission(context,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            {
                                val previousPath = photoPath.value
                                try {
                                    val photoFile: File = File.createTempFile(
                                        UUID.randomUUID().toString(), ".jpg", context.getExternalFilesDir(
                                            Environment.DIRECTORY_PICTURES
                                        )
                                    )
                                    photoPath.value =photoFile.absolutePath
                                    val photoFileUri: Uri = FileProvider.getUriForFile(context, context.packageName, photoFile)
                                    if (photoFileUri!=null) {
                                        singleImageCapture.launch(photoFileUri)
                                    }
                                } catch (ex: java.lang.Exception) {
                                    photoPath.value = previousPath
                                    Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                                }
                            }else if (multiplePermissionStateForCamera.wasRequested(context) && !multiplePermissionStateForCamera.shouldShowRationale){
                                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
                            }else{
                                multiplePermissionStateForCamera.markRequested(context)
                                multiplePermissionStateForCamera.launchMultiplePermissionRequest()
                            }
                        }
                    }
                }), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(id = R.drawable.ic_cam_j), contentDescription = "selectionFromCamera")
                Text(text = context.resources.getString(R.string.use_camera), modifier = Modifier.padding(start = 10.dp), color = textColor, fontSize = 15.sp, fontFamily = gothamMedium)
            }


            // The gallery row is the bottom half of the card, with only its bottom corners
            // rounded. Its 1 dp vertical padding leaves a thin gap under the camera row.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 1.dp)
                .height(50.dp)
                .clip(
                    RoundedCornerShape(
                        0.dp, 0.dp, 15.dp, 15.dp
                    )
                )
                .background(cardBackgroundColor)
                .noRippleClickable(onClick = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Follows a three-way rule. If the permission is granted, the image-only
                        // picker opens. If shouldShowRequestPermissionRationale is true, which
                        // happens after an earlier denial, or it was requested before (a permanent
                        // denial), the app's system settings page opens instead of asking again.
                        // Otherwise the permission is requested through
                        // multiplePermissionStateForPhoto.
                        if (ContextCompat.checkSelfPermission(
                                context, android.Manifest.permission.READ_MEDIA_IMAGES
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                                userProfilePhotoPickerLauncher.launch(
                                    PickVisualMediaRequest(
                                        ActivityResultContracts.PickVisualMedia.ImageOnly
                                    )
                                )

                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(

                                context, android.Manifest.permission.READ_MEDIA_IMAGES
                            ) || multiplePermissionStateForPhoto.wasRequested(context)
                        ) {
                            // Opens the app details settings page via a "package:" uri built from
                            // this app's package name, so the user can grant the permission by
                            // hand.
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName())
                                )
                            )
                        } else {
                            multiplePermissionStateForPhoto.markRequested(context)
                            multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                        }
                    } else {
                        // Below API 33 both read and write storage must be granted before the
                        // picker opens. The rationale is checked for read first and then for
                        // write, and either one, or an earlier request, sends the user to settings.
                        if (ContextCompat.checkSelfPermission(
                                context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                                context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                                userProfilePhotoPickerLauncher.launch(
                                    PickVisualMediaRequest(
                                        ActivityResultContracts.PickVisualMedia.ImageOnly
                                    )
                                )

                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(

                                context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + context.packageName)
                                )
                            )
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) || multiplePermissionStateForPhoto.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + context.packageName)
                                )
                            )
                        } else {
                            // Reached only when neither storage permission has a pending
                            // rationale and none was requested before. The holder's callback opens
                            // the picker once both are granted.
                            multiplePermissionStateForPhoto.markRequested(context)
                            multiplePermissionStateForPhoto.launchMultiplePermissionRequest()
                        }
                    }
                }), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(id = R.drawable.ic_gal_j), contentDescription = "selectionFromGallery")
                Text(text = context.resources.getString(R.string.add_photo), modifier = Modifier.padding(start = 10.dp), color = textColor, fontSize = 15.sp, fontFamily = gothamMedium)
            }


            // Runs the same submission as Skip but passes the selected bitmap. The button is
            // enabled only while a bitmap is present, so the bitmap argument is non-null whenever
            // this runs. Success and failure are handled exactly as for Skip.
            Button(onClick = {
                coroutineScope.launch {
                    loaderDialog.value = true


                    addUserProfileImageIfConnected(context, userProfileBitmap, communityViewModel, loaderDialog, noInternetConnection)
                }
            },
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(RoundedCornerShape(10.dp)), enabled = userProfileBitmap.value!=null, colors = ButtonDefaults.buttonColors(backgroundColor = basicColor, disabledBackgroundColor = basicColorAlpha)) {
                // The label text is white on basicColor while enabled. The disabled background
                // switches to basicColorAlpha, and that is the only visual sign that a photo is
                // still needed.
                Text(
                    text = context.resources.getString(R.string.next),
                    modifier = Modifier.background(Color.Transparent),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = gothamBold,
                    letterSpacing = 0.5.sp
                )
            }


        }

    }
}
