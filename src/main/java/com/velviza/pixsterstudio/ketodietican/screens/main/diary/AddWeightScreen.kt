/*
 * Records a body-weight entry. The user types a weight in the stored unit, picks a date no later
 * than today, and may attach a gallery photo before tapping add. Without a photo, the entry is
 * upserted directly through WeightDataViewModel. With a photo, the bitmap bytes are uploaded
 * first, and the imageFlow Success branch builds the entry with the upload result as its image.
 * Both paths end in addWeightFlow. There, Loading shows a blocking dialog and Failure shows a
 * toast. Success either pops back or, on the str_me tab, clears the photo and steps the date back
 * one day for another entry.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithValue
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.ImageProcess
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.Util
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
fun AddWeightScreen(
    navController: NavHostController,
    weightDataViewModel: WeightDataViewModel,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel
) {

    // The photo tile's tap handler casts this context to Activity for rationale checks, so the
    // screen must be composed inside an Activity.
    val context = LocalContext.current

    // The unit string is compared in lowercase against "kg" and "lbs". It decides how the typed
    // number is read and which validation range applies.
    val weightUnit = dataStoreViewModel.userWeightUnit.collectAsStateWithLifecycle()

    // Passed unchanged to every upsertWeightData call on both save paths.
    val platform = dataStoreViewModel.platform.collectAsStateWithLifecycle()

    // Read only after a successful save, where it is incremented up to a ceiling of 6.
    val photoCount = dataStoreViewModel.weightCounterPhoto.collectAsStateWithLifecycle()

    // Attached to the weight input row through the bringIntoViewRequester modifier.
    val bringRequester = remember { BringIntoViewRequester() }

    // Tabs are identified by their localized label text, so selection works only while the two
    // labels differ.
    val tabOptions =
        listOf(stringResource(R.string.str_se), stringResource(R.string.str_me))
    // Starts on the str_se tab. The label is read from resources rather than stringResource
    // because the remember initializer is not composable.
    var isTabSelected = remember {
        mutableStateOf(context.resources.getString(R.string.str_se))
    }

    // Animates the horizontal bias between -1 (left half) and 1 (right half). The indicator box
    // uses it through BiasAlignment to slide under the selected tab.
    val indicatorAlignment by animateFloatAsState(
        targetValue = if (isTabSelected.value == stringResource(R.string.str_se)) -1f else 1f
    )

    // Defaults to today. The date dialog writes it, and a successful save on the str_me tab moves
    // it back one day.
    var selectedDate = remember { mutableStateOf(LocalDate.now()) }

    // derivedStateOf recomputes the label only when selectedDate changes. The pattern gives a
    // two-digit day, the abbreviated month name in the default locale and a four-digit year,
    // joined by hyphens.
    val formattedDate by remember {
        derivedStateOf {
            DateTimeFormatter.ofPattern(
                "dd-MMM-yyyy",
            ).format(selectedDate.value)
        }
    }

    // DatePickerDialog uses zero-based months, hence the minus one here and the plus one in the
    // callback. For example, monthValue 3 becomes 2 for the picker and is restored to 3 on
    // selection.
    var yy = selectedDate.value.year
    var mm = selectedDate.value.monthValue - 1
    var dd = selectedDate.value.dayOfMonth

    // Rebuilt on each recomposition, so it always opens on the currently selected date.
    val dateDialog = DatePickerDialog(
        context, { _, mYear: Int, mMonth: Int, mDay: Int ->
            selectedDate.value = LocalDate.of(mYear, mMonth + 1, mDay)
        }, yy, mm, dd
    )

    // Caps the picker at the current moment, so future dates cannot be chosen.
    dateDialog.datePicker.maxDate = Date().time

    // A null value means no photo. That routes the add button to the direct-save path, and the
    // tile shows the camera placeholder.
    val imageOfWeighIn = remember { mutableStateOf<Bitmap?>(null) }

    // A null uri means the picker was closed without a choice, and the previously chosen photo is
    // kept.
    val getImageLaunch =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // Decodes the full image from the content resolver into memory.
                imageOfWeighIn.value = MediaStore.Images.Media.getBitmap(
                    context.contentResolver,
                    uri
                )
                if (imageOfWeighIn.value != null) {
                    // Rotation is applied only when rotateImageForGallery returns a bitmap. On
                    // null, the unrotated decode is kept.
                    val rotatedBitmap = Util().rotateImageForGallery(
                        context, uri, imageOfWeighIn.value!!
                    )
                    if (rotatedBitmap != null) {
                        imageOfWeighIn.value = rotatedBitmap
                    }
                }
            }
        }
    // Restricts the system picker to images only.
    val getImageRequest =
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
    // On API 33 and up, only READ_MEDIA_IMAGES is requested. Below that, both external storage
    // permissions are requested together.
    val multiplePermissions = rememberMultiplePermissionsState(
        permissions = if (Build.VERSION.SDK_INT >= 33) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }, onPermissionsResult = { permissions ->
            if (Build.VERSION.SDK_INT >= 33) {
                // The callback ignores the result map and re-checks the granted state through
                // ContextCompat. The picker opens only when every needed permission is granted,
                // and a denial does nothing.
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    getImageLaunch.launch(getImageRequest)
                }
            } else {
                // On older versions, both read and write storage permissions must be granted
                // before the picker opens.
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    getImageLaunch.launch(getImageRequest)
                }
            }
        })

    // Save outcome: null while idle, then Loading, Failure or Success.
    val addWeightState = weightDataViewModel.addWeightFlow.collectAsState()

    // Raw field text. The input filter keeps it to digits and at most one dot, up to five
    // characters.
    val weightValue = remember {
        mutableStateOf("")
    }

    val isConvertedIntoKg = if (weightUnit.value.lowercase() == "kg") weightValue.value != "" &&
            weightValue.value != "." else weightValue.value != "" && weightValue.value != "."

    // In kg mode the typed number is used as is; in any other unit it goes through weightLbsToKg.
    // The value is 0.0 while the field holds no number.
    val valueInKG = if (isConvertedIntoKg) {
        if (weightUnit.value.lowercase() == "kg")
            weightValue.value.toDouble()
        else
            Calculation().weightLbsToKg(weightValue.value.toDouble())
    } else {
        0.0
    }

    // Stored as weightIn_Lbs. In lbs mode it is the typed number as is, and 0.0 while the field
    // holds no number.
    val valueInLBS = if (isConvertedIntoKg) {
        if (weightUnit.value.lowercase() == "kg") {
            weightValue.value.toDouble() / Calculation().weightLbsToKg(1.0)
        } else {
            weightValue.value.toDouble()
        }
    } else {
        0.0
    }

    // Entries coming from the weight journey also need a photo
    val isErrorValid = if (weightDataViewModel.addWeightSource.value == "WeightJourney") {
        // The range is checked on the typed number in its own unit: 88 to 573 for lbs, and 40 to
        // 260 otherwise. For example, "30" fails in both units and "150" passes in both. This flag
        // enables the add action.
        if (isConvertedIntoKg && imageOfWeighIn.value != null) {
            if (weightUnit.value.lowercase() == "lbs")
                weightValue.value.toDouble() in 88.0..573.0 else weightValue.value.toDouble() in 40.0..260.0
        } else false
    } else {
        // Other sources need only a number in range; the photo is optional.
        if (isConvertedIntoKg) {
            if (weightUnit.value.lowercase() == "lbs")
                weightValue.value.toDouble() in 88.0..573.0 else weightValue.value.toDouble() in 40.0..260.0
        } else false

    }

    // Photo upload outcome. Success carries the result that becomes the entry's weightImage.
    val imageUploadState = weightDataViewModel.imageFlow.collectAsState()

    val isLoading: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Vertical screen layout: header, unit tabs, photo tile, date row, weight row, then the add
    // button pushed to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header's back action simply pops the navigation stack.
        ScreenHeader(
            title = stringResource(R.string.add_weight),
            onBackClick = {
                navController.popBackStack()
            })

        // Segmented tab control. IntrinsicSize.Max gives the box a defined height, so the
        // indicator's fillMaxHeight matches the text row.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)) {
            // Half-width highlight drawn behind the labels, positioned by the animated bias.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight()
                    .align(BiasAlignment(indicatorAlignment, 0f))
                    .clip(
                        RoundedCornerShape(7.dp)
                    )
                    .background(basicColor),
            )
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier.clip(
                    RoundedCornerShape(10.dp)
                )
            ) {
                // Each label takes an equal share of the width. The selected one turns white and
                // bold over the highlight.
                tabOptions.forEach { item ->
                    val isItemSelected = isTabSelected.value == item
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RectangleShape)
                            .background(Color.Transparent)
                            .noRippleClickable {
                                // The selected tab matters only after a successful save: str_se
                                // leaves the screen, while the other tab stays for another entry.
                                isTabSelected.value = item
                            },
                        contentAlignment = Alignment.Center
                    ) {

                        Text(
                            text = item,
                            modifier = Modifier.padding(vertical = 10.dp),
                            color = if (isItemSelected) Color.White else Color.Black,
                            fontSize = 15.sp,
                            fontFamily = FontFamily(
                                Font(if (isItemSelected) R.font.gotham_bold else R.font.gotham_book)
                            )
                        )
                    }
                }
            }
        }

        // Photo tile. A tap opens the picker if permission is held. If the system says a rationale
        // should be shown, or permission was asked for before with none due (a permanent denial,
        // for which the system shows no dialog), it opens the app's settings page. Otherwise it
        // asks for permission, and the permission callback then opens the picker.
        Column(modifier = Modifier
            .width(154.dp)
            .height(259.dp)
            .padding(vertical = 19.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .noRippleClickable {
                // Same API 33 split as the permission state: one media permission on newer
                // versions.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(
                            context, Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        getImageLaunch.launch(getImageRequest)
                    } else {
                        // A rationale is reported after an earlier denial; a request made before with
                        // none due is a permanent denial. In either case the user is sent to the
                        // app details settings instead of being asked again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity, Manifest.permission.READ_MEDIA_IMAGES
                            ) || multiplePermissions.wasRequested(context)
                        ) {
                            // The package URI makes the settings screen open directly on this
                            // app's details.
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                                        "package:" + (context as Activity).packageName
                                    )
                                )
                            )
                        } else {
                            multiplePermissions.markRequested(context)
                            multiplePermissions.launchMultiplePermissionRequest()
                        }
                    }
                } else {
                    // Below API 33, both storage permissions must be held to open the picker
                    // directly.
                    if (ContextCompat.checkSelfPermission(
                            context, Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        getImageLaunch.launch(getImageRequest)
                    } else {
                        // Read is checked before write. A rationale for either one, or a request
                        // made before with none due (a permanent denial), sends the user to settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity, Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                                        "package:" + (context as Activity).packageName
                                    )
                                )
                            )
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) || multiplePermissions.wasRequested(context)
                        ) {
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                                        "package:" + (context as Activity).packageName
                                    )
                                )
                            )
                        } else {
                            // Neither permission has a rationale pending and none was requested
                            // before, so the runtime request is shown.
                            multiplePermissions.markRequested(context)
                            multiplePermissions.launchMultiplePermissionRequest()
                        }
                    }
                }

            }, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no photo, a camera icon and an add-photo strip are shown. With a photo, it
            // fills the tile.
            if (imageOfWeighIn.value == null) {
                Image(
                    painter = painterResource(id = R.drawable.ic_camera_alpha),
                    contentDescription = "Camera Icon",
                    modifier = Modifier
                        .size(30.dp)
                        .weight(1f)
                )

                Text(
                    text = stringResource(R.string.add_photo),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(basicColor)
                        .padding(vertical = 11.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    textAlign = TextAlign.Center
                )
            } else {
                // Crop scaling fills the fixed 154 by 259 dp tile without distortion, trimming the
                // overflow.
                Image(
                    bitmap = imageOfWeighIn.value!!.asImageBitmap(),
                    contentDescription = "Camera Icon",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

        }

        // Tapping the date row shows the picker built above.
        TitleWithValue(
            title = stringResource(
                R.string.date
            ), value = formattedDate
        ) {
            dateDialog.show()
        }

        // Weight input row: label, right-aligned field and the current unit.
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp, vertical = 5.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White)
                .padding(horizontal = 12.dp)
                .bringIntoViewRequester(bringRequester)
        ) {

            Text(
                text = stringResource(R.string.weight),
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
            Spacer(modifier = Modifier.weight(1f))
            // The numeric keyboard still allows other characters, so the onValueChange filter is
            // what enforces valid text.
            TextField(
                value = weightValue.value, onValueChange = {
                    // At most 5 characters, digits and a single decimal point
                    if (it.count { char -> char == '.' } < 2 && it.length <= 5) {
                        // The regex keeps only digits and dots. Together with the dot count and
                        // length check, "72.5" and "72.55" are accepted, while "1.2.3" and
                        // "123456" are rejected and leave the text unchanged.
                        if (it.matches(Regex("^[0-9.]*\$"))) {
                            // Only the first input into an empty field passes through
                            // FormatConverter.noDecimalInput. Later edits are stored exactly as
                            // typed.
                            weightValue.value =
                                if (weightValue.value == "") FormatConverter.noDecimalInput(it) else it
                        }
                    }

                }, modifier = Modifier
                    .height(50.dp)
                    .width(100.dp), textStyle = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    textAlign = TextAlign.End
                ), placeholder = {
                    Text(
                        text = "0",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold)),
                        textAlign = TextAlign.End
                    )
                }, keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ), colors = TextFieldDefaults.textFieldColors(
                    textColor = basicColor,
                    disabledTextColor = basicColor,
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )

            // Shows the stored unit string as it is, without case changes.
            Text(
                text = weightUnit.value,
                fontSize = 14.sp,
                color = basicColor,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
        }

        // Takes the remaining height so the add button sits at the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // Always clickable. The colour only signals validity, and the handler does nothing while
        // the input is invalid.
        BasicButton(
            text = stringResource(R.string.add),
            backgroundColor = if (isErrorValid) basicColor else disabledBasicColor
        ) {
            if (isErrorValid) {
                // No photo: the entry is saved at once, and addWeightFlow reports the outcome.
                if (imageOfWeighIn.value == null) {
                    EventsHelper.analytics("weight_add")
                    // The profile's current weight is updated only for entries dated today.
                    // Back-dated entries go only to the weight history.
                    if (selectedDate.value == LocalDate.now()) {

                        userProfileViewModel.upsertUserWeight(
                            weightInKg = valueInKG, weightInLbs = valueInLBS
                        )
                    }
                    // The timestamp is the start of the selected day in the device time zone, so
                    // entries carry no time of day.
                    val calendar = selectedDate.value.atStartOfDay(
                        ZoneId.systemDefault()
                    )
                    val date = Date.from(calendar.toInstant())
                    // Entry without photo fields; the photo path adds isWeighedByYou and
                    // weightImage.
                    val weightData = WeightData(
                        date = com.google.firebase.Timestamp(date),
                        weight_kg = valueInKG,
                        weight_lbs = valueInLBS
                    )

                    // Both save paths end here, and the result arrives through addWeightFlow.
                    weightDataViewModel.upsertWeightData(
                        platform = platform.value,
                        weightData = weightData
                    )

                    Log.wtf("AddWeight", valueInKG.toString())
                    Log.wtf("AddWeight", valueInLBS.toString())

                } else {
                    // The weight entry is saved once the photo upload succeeds
                    val imageProcess = ImageProcess()
                    // Sends the bitmap's bytes under an id from createUniqueId. The entry itself
                    // is built in the imageUploadState Success branch below.
                    weightDataViewModel.addUserWeightImage(
                        ImageProcess().getImageByteData(imageOfWeighIn.value!!), imageProcess.createUniqueId()
                    )
                }

            }

        }
        // The flow state is handled inside composition. LaunchedEffect(Unit) makes toasts,
        // analytics and navigation run once when a branch is entered, not on every recomposition.
        addWeightState.value.let {
            when (it) {
                is Resource.Failure -> {
                    // Shows the exception message from the failed save.
                    LaunchedEffect(Unit) {
                        EventsHelper.analytics("weight_add_fail")
                        Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
                    }
                }

                Resource.Loading -> {
                    // An empty dialog that cannot be dismissed by back press or outside taps
                    // blocks the screen while saving.
                    Dialog(
                        properties = DialogProperties(dismissOnClickOutside = false, dismissOnBackPress = false),
                        onDismissRequest = {
                            isLoading.value = false
                        }) {
                    }
                }

                is Resource.Success -> {
                    // Success side effects: analytics, toast, photo counter, clearing the flow and
                    // then navigating or resetting.
                    LaunchedEffect(Unit) {
                        EventsHelper.analytics("weight_add_success")
                        Toast.makeText(context, "Weight added successfully", Toast.LENGTH_SHORT).show()
                        // Counts successful saves up to 6. For example, 5 becomes 6, and 6 stays
                        // 6.
                        if (photoCount.value < 6) dataStoreViewModel.saveWeightCounterPhoto(photoCount.value + 1)
                        // Called inside the one-shot effect, before the navigation decision below.
                        weightDataViewModel.clearDataFlow()

                        // On str_se the screen closes. Otherwise the photo is cleared and the date
                        // moves back one day, while the typed weight is kept for the next entry.
                        if (isTabSelected.value == context.resources.getString(R.string.str_se)) {
                            navController.popBackStack()
                        } else {
                            imageOfWeighIn.value = null
                            selectedDate.value = selectedDate.value.minusDays(1)
                        }
                    }
                }

                // Idle state: nothing is shown.
                null -> {

                }
            }
        }
        // Photo upload outcome, which drives the second half of the photo save path.
        imageUploadState.value.let {
            when (it) {
                is Resource.Failure -> {
                    // Upload failure shows only a toast, and no weight entry is saved.
                    LaunchedEffect(Unit) {
                        Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
                    }

                }

                Resource.Loading -> {
                    // Same blocking dialog as the save flow, shown while the image uploads.
                    Dialog(
                        properties = DialogProperties(dismissOnClickOutside = false, dismissOnBackPress = false),
                        onDismissRequest = {
                            isLoading.value = false
                        }) {
                    }

                }

                is Resource.Success -> {
                    // Completes the photo path. It repeats the no-photo save, and its outcome then
                    // reaches the addWeightFlow branches above.
                    LaunchedEffect(Unit) {
                        EventsHelper.analytics("weight_add")
                        // As on the direct path, the profile weight changes only for today's date.
                        if (selectedDate.value == LocalDate.now()) {
                            userProfileViewModel.upsertUserWeight(
                                weightInKg = valueInKG, weightInLbs = valueInLBS
                            )
                        }
                        val calendar = selectedDate.value.atStartOfDay(
                            ZoneId.systemDefault()
                        )
                        val date = Date.from(calendar.toInstant())

                        // Marks the entry as weighed by the user and stores the upload result's
                        // string form as its image reference.
                        val weightData = WeightData(
                            date = com.google.firebase.Timestamp(date),
                            weight_kg = valueInKG,
                            weight_lbs = valueInLBS,
                            photoAdded = true,
                            imgURL = it.result.toString()
                        )


                        // This save result goes to addWeightFlow, so the success toast and
                        // navigation come from that branch.
                        weightDataViewModel.upsertWeightData(
                            platform = platform.value,
                            weightData = weightData
                        )
                    }
                }

                // No upload in progress: nothing is shown.
                null -> {

                }

            }
        }

    }

}
