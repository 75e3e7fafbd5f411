/*
 * Builds a before/after progress screen where the user fills two photo slots from the system image
 * picker. A header shows the dates and weights of the last and first weight records, and a banner
 * shows a goal-based message about the change between them. Records, unit, goal and the review
 * flag come as lifecycle-aware state from the two view models, while the photos live in remembered
 * bitmap state and imageCount selects the slot that the next picker result fills. ShareImage draws
 * header, slots and banner inside a Capturable; Share captures that area, getBitmapFromView saves
 * it as a PNG in the external cache, and its content URI is sent through a share chooser. A
 * one-time in-app review prompt runs once review info arrives and the stored flag is still false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Util
import com.velviza.pixsterstudio.ketodietican.util.rememberReviewTask
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.play.core.review.ReviewManagerFactory
import dev.shreyaspatil.capturable.Capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs

/**
 * Screen entry point; the hosting LocalContext must be an Activity, because the review flow below
 * casts it to one, and navController is used only to pop back from the header.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BeforeAfterSettingScreen(
    navController: NavHostController,
    weightDataViewModel: WeightDataViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val context = LocalContext.current
    val weightData = weightDataViewModel.weightData.collectAsStateWithLifecycle()
    val weightUnit = dataStoreViewModel.userWeightUnit.collectAsStateWithLifecycle()
    val userGoal = dataStoreViewModel.userGoal.collectAsStateWithLifecycle()
    val isShareRate = dataStoreViewModel.isShowShareRate.collectAsStateWithLifecycle()
    // Slot selector read by the picker callbacks: 1 fills imageOne, 2 fills imageTwo, and any
    // other value leaves both slots unchanged; it starts at 1.
    val imageCount = remember {
        mutableIntStateOf(1)
    }
    // Left slot bitmap; while null the slot shows the camera placeholder and the Share button
    // stays in its disabled colour and does not capture.
    val imageOne = remember {
        mutableStateOf<Bitmap?>(null)
    }
    val imageTwo = remember {
        mutableStateOf<Bitmap?>(null)
    }
    // A null URI (picker dismissed) changes nothing; otherwise the image is decoded through
    // MediaStore into the slot chosen by imageCount at the moment the result arrives.
    val singlePhotoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { pictures ->
        if (pictures != null) {
            if (imageCount.intValue == 1) {
                imageOne.value = MediaStore.Images.Media.getBitmap(
                    context.contentResolver,
                    pictures
                )
                // Rotation is tried only when decoding produced a bitmap, and a null result from
                // rotateImageForGallery keeps the unrotated bitmap in the slot.
                imageOne.value?.let {
                    val rotatedBit: Bitmap? =
                        Util().rotateImageForGallery(context, pictures, it)
                    rotatedBit?.let { it1 -> imageOne.value = it1 }
                }
            } else if (imageCount.intValue == 2) {
                imageTwo.value = MediaStore.Images.Media.getBitmap(
                    context.contentResolver,
                    pictures
                )
                imageTwo.value?.let {
                    val rotatedBit: Bitmap? =
                        Util().rotateImageForGallery(context, pictures, it)
                    rotatedBit?.let { it1 -> imageTwo.value = it1 }
                }

            }
        }
    }
    // On API 33 and later only READ_MEDIA_IMAGES is requested; older versions request both the
    // read and the write external storage permissions.
    val permissionList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            android.Manifest.permission.READ_MEDIA_IMAGES,
        )
    } else {
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    // The callback runs after the system permission dialog and re-checks the grants through
    // ContextCompat rather than the result map; the image-only picker opens only when every
    // required permission is granted, and a denial does nothing.
    val multiplePermissionStateForPhoto =
        rememberMultiplePermissionsState(permissionList) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
                }
            } else {
                // Below API 33 both storage permissions must be granted before the picker opens.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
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
    // An empty or null list falls back to an empty WeightData. The last entry is shown as image
    // one and the first as image two.
    val weightLast = weightData.value?.lastOrNull()?.toObject(WeightData::class.java)?: WeightData()
    val weightFirst = weightData.value?.firstOrNull()?.toObject(WeightData::class.java)?: WeightData()
    // Only a unit value exactly equal to "lbs" selects pounds; any other value, "kg" included,
    // uses the kilogram field, and both strings go through FormatConverter.oneDecimalDouble.
    val weightLastString = if(weightUnit.value == "lbs"){
        FormatConverter.oneDecimalDouble(weightLast.weight_lbs).toString()
    } else{
        FormatConverter.oneDecimalDouble(weightLast.weight_kg).toString()
    }
    val weightFirstString = if(weightUnit.value == "lbs"){
        FormatConverter.oneDecimalDouble(weightFirst.weight_lbs).toString()
    } else{
        FormatConverter.oneDecimalDouble(weightFirst.weight_kg).toString()
    }
    // A second picker launcher with no rotation step: below API 29 it decodes through MediaStore,
    // from API 29 through ImageDecoder, where a null URI clears the slot chosen by imageCount
    // instead of leaving it unchanged.
    val singlePhotoPickerLauncherImageTwo =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { pictures ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (imageCount.intValue == 1) {
                    imageOne.value = MediaStore.Images.Media.getBitmap(
                        context.contentResolver,
                        pictures
                    )
                } else if (imageCount.intValue == 2) {
                    imageTwo.value = MediaStore.Images.Media.getBitmap(
                        context.contentResolver,
                        pictures
                    )
                }
            } else {
                val source =
                    if (pictures != null) {
                        ImageDecoder
                            .createSource(context.contentResolver, pictures)
                    } else null
                if (imageCount.intValue == 1) {
                    imageOne.value = if (source != null) {
                        ImageDecoder.decodeBitmap(source)
                    } else null
                } else if (imageCount.intValue == 2) {
                    imageTwo.value = if (source != null) {
                        ImageDecoder.decodeBitmap(source)
                    } else null
                }
            }
        }
    val weightDifference = remember(weightLastString, weightFirstString) {
        // Computed from the rounded strings, so both sides carry one decimal. For example, a last
        // weight of 80.0 and a first weight of 82.5 give -2.5. remember is keyed on both strings,
        // so this value follows later changes to the weights or the unit.
        mutableDoubleStateOf(weightLastString.toDouble() - weightFirstString.toDouble())
    }
    // Holds the banner text handed to ShareImage as weightInfo.
    val diffFromLast = remember {
        mutableStateOf("")
    }
    // Goals are matched against the two spellings listed in each branch; any other goal value,
    // including an empty one, gives an empty banner, and the maintain goal shows a fixed message
    // whatever the difference.
    val messageBasedOnGoal = when (userGoal.value) {
        "Maintain weight", "Maintain Weight" -> {
            stringResource(id = R.string.str_maintain_msg)
        }

        "Build Muscle", "Build muscle", "Lose Weight", "Lose weight" -> {
            // The unit is lowercased only here, so "KG" also picks the kilogram strings, and any
            // value other than "kg" picks the pound strings.
            val isKg = weightUnit.value.lowercase() == "kg"
            when {
                // An exact difference of 0.0 shows a fixed per-unit message with no number;
                // comparing with 0.0 is reliable here because both operands were rounded to one
                // decimal.
                weightDifference.value == 0.0 -> {
                    if (isKg) {
                        stringResource(id = R.string.str_lost_msg_kg)
                    } else {
                        stringResource(id = R.string.str_lost_msg_lbs)
                    }
                }

                // A positive difference means the last record is heavier than the first; for
                // example, last 82.5 and first 80.0 give 2.5, shown as the str_lost_msg text, then
                // 2.5, then the unit exclamation string.
                weightDifference.value > 0 -> {
                    "${stringResource(id = R.string.str_lost_msg)} ${
                        FormatConverter.oneDecimalDouble(abs(weightDifference.value))
                    } ${
                        stringResource(id = if (isKg) R.string.ste_kg_exclamation else R.string.str_lbs_exclamation)}"
                }

                else -> {
                    "${stringResource(id = R.string.str_gain_msg)} ${
                        FormatConverter.oneDecimalDouble(abs(weightDifference.value))
                    } ${stringResource(id = if (isKg) R.string.ste_kg_exclamation else R.string.str_lbs_exclamation)}"
                }
            }
        }

        else -> {
            ""
        }
    }
    // This is written on every recomposition, so the banner always reflects the current goal,
    // unit and difference.
    diffFromLast.value = messageBasedOnGoal
    // Bound to the Capturable below; calling capture() on it delivers the rendered bitmap to
    // onCaptured.
    val captureController = rememberCaptureController()
    // The review manager is remembered so recompositions reuse one instance, and the effect below
    // is keyed on reviewInfo, so it re-runs when that value changes.
    val reviewManager = remember { ReviewManagerFactory.create(context) }
    val reviewInfo = rememberReviewTask(reviewManager)
    LaunchedEffect(key1 = reviewInfo) {
        // Prompt for a review only once
        if (!isShareRate.value && reviewInfo != null) {
            // Remember that the review prompt has been shown
            dataStoreViewModel.saveIsShowShareRate(true)

            // Log the review trigger
            Log.wtf("RatingReview", "Before After Share")

            // Launch the review flow if review info is available
            reviewInfo?.let {
                // The cast throws ClassCastException if the screen is hosted in a context that is
                // not an Activity.
                reviewManager.launchReviewFlow(context as Activity, it)
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
    ) {
        // Back logs the analytics event before popping the back stack.
        ScreenHeader(
            title = stringResource(R.string.str_before_after),
            onBackClick = {
                EventsHelper.analytics("settings_beforeafter_back")
                navController.popBackStack()
            }
        )
        // Only ShareImage is inside the capture area, so the shared picture holds the header, both
        // photos and the banner but not the info card or the button; a null bitmap in onCaptured
        // does nothing.
        Capturable(
            controller = captureController,
            modifier = Modifier.padding(horizontal = 40.dp),
            onCaptured = { bitmap, error ->
                bitmap?.let {
                    // Converted to a platform Bitmap because getBitmapFromView compresses it with
                    // Bitmap.compress.
                    val androidBitmap = it.asAndroidBitmap()
                    // The subject carries the invitation text and EXTRA_TEXT is set to an empty
                    // string, so the image is the main payload.
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "image/*"
                    sharingIntent.putExtra(
                        Intent.EXTRA_SUBJECT, "I am super proud to share my Keto Weight Loss" +
                                " journey with you. Why dont you join me for the same? " +
                                "Simply download the app, “Keto Manager” and we can have a go at it together.\n" +
                                "https://keto-app.example/invite"
                    )
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "")

                    // The stream is the FileProvider URI from getBitmapFromView, which is null
                    // when writing the PNG threw an IOException.
                    sharingIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        getBitmapFromView(androidBitmap, context = context)
                    )
                    // The chooser is started from the composable's context, the same one the
                    // review flow casts to an Activity.
                    context.startActivity(
                        Intent.createChooser(
                            sharingIntent,
                            "choose one"
                        )
                    )
                }

            }
        ) {
            // Slot one gets the last record's date and weight and slot two the first record's;
            // each label appends the raw unit value, e.g. "80.0 kg".
            ShareImage(
                imageOne = imageOne.value,
                imageOneDate = DateUtil.timeStampToString(weightLast.date),
                imageOneWeight = "$weightLastString ${weightUnit.value}",
                imageTwo = imageTwo.value,
                imageTwoDate = DateUtil.timeStampToString(weightFirst.date),
                imageTwoWeight = "$weightFirstString ${weightUnit.value}",
                weightInfo = diffFromLast.value,
                // Both slots launch the same picker once the storage permission is granted;
                // imageCount, set by the slot, decides which slot receives the result. Without
                // permission, the request callback opens the picker after the grant.
                onImageOneClick = BeforePhotoPicker(context, singlePhotoPickerLauncher, multiplePermissionStateForPhoto, imageCount),
                onCloseOneClick = BeforeImageReset(imageOne),
                onImageTwoClick = AfterPhotoPicker(context, singlePhotoPickerLauncher, multiplePermissionStateForPhoto, imageCount),
                onCloseTwoClick = AfterImageReset(imageTwo))
        }
        // Weighted spacer pushes the info card and the Share button to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp, vertical = 10.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Font families are built on every recomposition of this column, and bold and book
            // faces are used for the title and the body text.
            val gothamBoleFont = FontFamily(Font(R.font.gotham_bold))
            val gothamFont = FontFamily(Font(R.font.gotham_book))
            Text(
                text = stringResource(R.string.share_success_2),
                color = basicBlackColor,
                fontSize = 18.sp,
                fontFamily = gothamBoleFont
            )
            Text(
                text = stringResource(R.string.have_you_reached),
                color = basicBlackColor,
                fontSize = 12.sp,
                fontFamily = gothamFont,
                textAlign = TextAlign.Center
            )
        }
        // The background colour only signals readiness; a click always logs the analytics event,
        // but a capture starts only when both bitmaps are present.
        BasicButton(
            stringResource(
                R.string.share
            ),
            backgroundColor = if (imageOne.value != null && imageTwo.value != null) basicColor else disabledBasicColor,
            onClick = {
                EventsHelper.analytics("beforeafter_share")
                if (imageOne.value != null && imageTwo.value != null) {
                    captureController.capture()
                }
            },
        )
    }
}


/**
 * Stateless layout of the shareable card: the header has rounded top corners and the banner
 * rounded bottom corners, so with the white 250dp photo row between them they read as one card.
 * Every value and callback comes from the caller, so it redraws whenever the caller's state
 * changes.
 */
@Composable
fun ShareImage(
    imageOne: Bitmap? = null,
    imageOneDate: String = "",
    imageOneWeight: String = "",
    imageTwo: Bitmap? = null,
    imageTwoDate: String = "",
    imageTwoWeight: String = "",
    weightInfo: String,
    onImageOneClick: () -> Unit = {},
    onCloseOneClick: () -> Unit = {},
    onImageTwoClick: () -> Unit = {},
    onCloseTwoClick: () -> Unit = {}
) {
    Column {
        BeforeAfterDateHeader(
            imageOneDate,
            imageOneWeight,
            imageTwoDate,
            imageTwoWeight
        )
        // SpaceAround plus weight(1f) in each BeforeAfterImage splits the row width equally
        // between the two slots.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .background(Color.White),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BeforeAfterImage(
                image = imageOne?.asImageBitmap(),
                onImageOneClick,
                onCloseOneClick
            )
            BeforeAfterImage(
                image = imageTwo?.asImageBitmap(),
                onImageClick = onImageTwoClick,
                onCloseClick = onCloseTwoClick
            )

        }
        // The banner is drawn even when weightInfo is empty, leaving a padded gradient strip that
        // still closes the card's bottom corners.
        Text(
            text = weightInfo,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(0.dp, 0.dp, 20.dp, 20.dp))
                .background(Brush.horizontalGradient(listOf(Color(0xFF9F57E4), Color(0xFF2C91F0))))
                .padding(vertical = 15.dp, horizontal = 0.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * RowScope receiver lets weight(1f) share the row equally; a tap anywhere on the slot calls
 * onImageClick, even when a photo is already shown, and the close icon in the top-end corner calls
 * onCloseClick.
 */
@Composable
fun RowScope.BeforeAfterImage(
    image: ImageBitmap?,
    onImageClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleClickable {
                onImageClick()

            }
            .weight(1f),
        contentAlignment = Alignment.Center
    ) {
        // With no bitmap, a 30dp camera drawable is centred in the slot; otherwise the photo is
        // crop-scaled to fill the slot and the close icon sits over its top-end corner.
        if (image == null)
            Image(
                painter = painterResource(id = R.drawable.ic_camera_alpha),
                contentDescription = "Camera Icon",
                modifier = Modifier.size(30.dp)
            )
        else Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopEnd
        ) {
            Image(
                bitmap = image,
                contentDescription = "Camera Icon",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Size 40dp with 5dp padding draws the icon at 30dp inside a 40dp touch area, and
            // Color.Unspecified keeps the drawable's own colours.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_fill),
                contentDescription = "Close icon",
                modifier = Modifier
                    .size(40.dp)
                    .padding(5.dp)
                    .noRippleClickable {
                        onCloseClick()
                    },
                tint = Color.Unspecified
            )
        }

    }
}

/**
 * Draws date above weight for each side with the logo between them; the top corners are rounded to
 * 20dp and the background is basicColor at 20% alpha, which forms the top of ShareImage's card.
 */
@Composable
fun BeforeAfterDateHeader(
    dateOne: String, weightOne: String, dateTwo: String, weightTwo: String
) {
    val gothamFont = FontFamily(Font(R.font.gotham_medium))
    val gothamBoldFont = FontFamily(Font(R.font.gotham_bold))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
            .background(basicColor.copy(alpha = 0.2f))
            .padding(vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically)
        ) {
            Text(text = dateOne, fontSize = 10.sp, fontFamily = gothamFont)
            Text(
                text = weightOne,
                fontSize = 10.sp,
                fontFamily = gothamBoldFont,
                color = basicColor
            )
        }
        Image(painter = painterResource(id = R.drawable.ic_keto_fill), contentDescription = "Keto Logo")
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically)
        ) {
            Text(text = dateTwo, fontSize = 10.sp, fontFamily = gothamFont)
            Text(
                text = weightTwo,
                fontSize = 10.sp,
                fontFamily = gothamBoldFont,
                color = basicColor
            )
        }
    }
}

/**
 * Writes the bitmap as a PNG to a new file in the external cache and returns its content URI,
 * using the package name as the FileProvider authority; an IOException is printed and gives null.
 * A null bitmap skips compression, so an empty file is still created and its URI returned.
 */
fun getBitmapFromView(bmp: Bitmap?, context: Context): Uri? {
    var bmpUri: Uri? = null
    try {
        val file =
            File(context.externalCacheDir, System.currentTimeMillis().toString() + ".png")
        val out = FileOutputStream(file)
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bmp?.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.close()
        // getUriForFile works only if a FileProvider is declared under the package-name authority
        // with a path that covers the external cache directory.
        bmpUri = FileProvider.getUriForFile(context, context.packageName, file)

    } catch (e: IOException) {
        e.printStackTrace()
    }
    return bmpUri
}
