/*
 * Builds a Compose screen where the user photographs or picks a nutrition label and types in
 * nutrient values for a custom food. The photo comes from the camera or the gallery, each gated by
 * a runtime-permission ladder. The result always ends up as a Bitmap in one shared state that
 * drives both the thumbnail and the Save gate. Six pairs of field-definition and input lists feed
 * one scrolling form and are handed, with the image and flags, to BarcodeNutritionSaveAction. Two
 * view model flows are then watched in sequence. Success on the image flow builds the data and
 * calls createCustomScanFood. Success on the custom-food flow clears the flows, hides the loader
 * and navigates to the food details route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.SelectImageBottomSheet
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityLoaderDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dialogTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.Util
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import unnamed.Screen
import com.velviza.pixsterstudio.ketodietican.util.markRequested
import com.velviza.pixsterstudio.ketodietican.util.wasRequested

/**
 * All screen state lives here through remember, except the two flows collected from the view
 * model. The field-definition lists are rebuilt on every recomposition, while their input lists
 * are remembered once.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun BarcodeNutritionInformationScreen(
    navController: NavHostController,
    mealViewModel: MealViewModel,
) {

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Rejecting HalfExpanded in confirmValueChange, together with skipHalfExpanded, means the
    // sheet only ever rests Hidden or fully Expanded.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )
    // This scope drives the suspend show and hide calls on the sheet from click handlers, which
    // cannot suspend themselves.
    val coroutineScope = rememberCoroutineScope()
    // Both collected flows are read only by the two when blocks at the bottom, which react to
    // their Loading, Failure and Success states.
    val customScanFoodImage = mealViewModel.customScanFoodImageFlow.collectAsState()
    val customScanFoodResponse = mealViewModel.customScanFoodFlow.collectAsState()
    // This holds the picked label photo. Null means no photo, which shows the camera icon instead
    // of a thumbnail and makes checkRequiredData return false.
    val customFoodImage = remember { mutableStateOf<Bitmap?>(null) }
    val loaderDialog = remember {
        mutableStateOf(false)
    }
    // The loader stays on screen while the flag is true. The remembered cancel lambda is keyed on
    // the state object, so recompositions reuse the same instance, and it only clears the flag.
    if (loaderDialog.value) {
        val cancelClick = remember(loaderDialog) { { loaderDialog.value = false } }
        CommunityLoaderDialog(cancelClick)
    }

    // This holds the absolute path of the temp file handed to the camera. An empty string means no
    // file has been prepared, and the camera result is then ignored even if it reports a save.
    val photoPath = remember {
        mutableStateOf("")
    }

    // A null uri, as when the picker is dismissed, leaves the current image untouched. Otherwise
    // the bitmap is decoded first and then passed, with its uri, to rotateImageForGallery.
    val singleGalleryLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia(),
            onResult = { uri ->
                if (uri != null) {
                    customFoodImage.value =
                        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    if (customFoodImage.value != null) {
                        // If rotation returns null, the unrotated bitmap decoded just above stays
                        // in place.
                        val rotatedImageUri =
                            Util().rotateImageForGallery(context, uri, customFoodImage.value!!)
                        if (rotatedImageUri != null) {
                            customFoodImage.value = rotatedImageUri
                        }
                    }
                }
            })


    // TakePicture only reports whether it wrote to the uri given at launch, so the image is read
    // back from the path stored in photoPath.
    val singleCameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSaved ->
        if (isSaved) {
            if (photoPath.value.isNotEmpty()) {
                try {
                    // The decoded bitmap replaces the current image before any check, so a null
                    // decode result clears a previously chosen photo.
                    customFoodImage.value = BitmapFactory.decodeFile(photoPath.value)

                    if (customFoodImage.value != null) {
                        // A non-null rotated bitmap replaces the decoded one. Any exception from
                        // decoding or rotating is swallowed, leaving whatever value was last
                        // assigned.
                        val rotatedImageUri = Util().rotateImageForCamera(
                            photoPath.value,
                            customFoodImage.value!!
                        )
                        Log.d("captureImageTAG", "CommunityUserProfileScreen: $rotatedImageUri")
                        if (rotatedImageUri != null) {
                            customFoodImage.value = rotatedImageUri
                        }
                    }
                } catch (e: Exception) {
                }
            }

        } else {
            // This runs when the camera returns without saving, including when the user backs out
            // of it.
            Toast.makeText(context, "Failed to save a picture", Toast.LENGTH_SHORT).show()
        }
    }

    // API level 33 is Android 13, where READ_MEDIA_IMAGES takes over from the external storage
    // permissions. On 33 and later the camera needs two permissions, and on earlier versions it
    // needs three.
    val permissionForCamera = if (Build.VERSION.SDK_INT >= 33) {
        listOf(
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES
        )
    } else {
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    // The gallery list follows the same version split as the camera list, minus CAMERA.
    val permissionForPhoto = if (Build.VERSION.SDK_INT >= 33) {
        listOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    // This callback runs after the permission dialog closes. It ignores the result map it is given
    // and re-checks each permission for the running version. Only when all are granted does it
    // prepare a temp file and open the camera at once, so the user need not tap again. Any denial
    // does nothing.
    val multiplePermissionStateCamera =
        rememberMultiplePermissionsState(permissions = permissionForCamera) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {

                    // The old path is kept so that a failure while preparing the file or uri
                    // restores it, and the camera callback never points at a file that was not
                    // handed to the camera.
                    val previousPath = photoPath.value
                    try {
                        // A random UUID prefix keeps each capture in its own .jpg in the
                        // app-specific Pictures directory. If that directory is unavailable
                        // (null), createTempFile falls back to the default temp directory.
                        val photoFile = File.createTempFile(
                            UUID.randomUUID().toString(), ".jpg", context.getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES
                            )
                        )
                        // The path must be stored before launching, because the camera result
                        // carries no path, only a saved flag.
                        photoPath.value = photoFile.absolutePath
                        // The authority passed here is the package name, so it has to match the
                        // FileProvider authority declared for this app. If it doesn't,
                        // getUriForFile throws, the catch restores the path and says so, and the
                        // camera never opens.
                        val uri = FileProvider.getUriForFile(
                            context,
                            context.packageName, photoFile
                        )
                        if (uri != null) {
                            singleCameraLauncher.launch(uri)
                        }
                    } catch (e: Exception) {
                        photoPath.value = previousPath
                        Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Below API 33 the camera path requires CAMERA plus both storage permissions.
                // Otherwise it does the same work as the branch above.
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val previousPath = photoPath.value
                    try {
                        val photoFile = File.createTempFile(
                            UUID.randomUUID().toString(), ".jpg", context.getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES
                            )
                        )
                        photoPath.value = photoFile.absolutePath
                        val uri = FileProvider.getUriForFile(
                            context,
                            context.packageName,
                            photoFile
                        )
                        if (uri != null) {
                            singleCameraLauncher.launch(uri)
                        }
                    } catch (e: Exception) {
                        photoPath.value = previousPath
                        Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    // This uses the same re-check pattern as the camera callback. When the version's permissions
    // are all granted it opens the image-only picker; otherwise nothing happens.
    val multiplePermissionStatePhoto =
        rememberMultiplePermissionsState(permissions = permissionForPhoto) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                )
                    singleGalleryLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
            } else {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                )
                    singleGalleryLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
            }
        }


    // Each definition list is paired by position with an input list of the same length, so input i
    // belongs to field i. The input lists are sized once from these sizes, so a list's length must
    // not change between recompositions.
    val requiredInfoList = listOf(
        CustomFoodTextField(
            title = stringResource(R.string.caloriesC),
            required = stringResource(R.string.required),
            key = "calories_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.carbsC),
            required = stringResource(R.string.required),
            key = "carbs_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.total_fatC),
            required = stringResource(R.string.required),
            key = "fat_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.proteinC),
            required = stringResource(R.string.required),
            key = "protein_gram",
        ),
    )

    // This is remembered so typed values survive recomposition. It starts with one empty
    // TextFieldValue per required field, four in total.
    val requireInputList = remember {
        mutableStateListOf<TextFieldValue>().apply {
            addAll(List(requiredInfoList.size) { TextFieldValue("") })
        }
    }

    // All fields from here on carry the optional label. Only the four required inputs are checked
    // by checkRequiredData.
    val carbsInfoList = listOf(
        CustomFoodTextField(
            title = stringResource(R.string.fiberC),
            required = stringResource(R.string.optional),
            key = "fiber_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.sugarC),
            required = stringResource(R.string.optional),
            key = "sugar_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.sugar_alcoholsC),
            required = stringResource(R.string.optional),
            key = "a_sugar_gram",
        ),
    )

    val carbsInputList = remember {
        mutableStateListOf<TextFieldValue>().apply {
            addAll(List(carbsInfoList.size) { TextFieldValue("") })
        }
    }

    // Cholesterol and sodium sit in this list, so they are shown in the same section and passed in
    // the same list as the fat fields.
    val fatsInfoList = listOf(
        CustomFoodTextField(
            title = stringResource(R.string.saturated_fat_C),
            required = stringResource(R.string.optional),
            key = "saturated_fat_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.polyunsaturated_C),
            required = stringResource(R.string.optional),
            key = "polyunsaturated_fat_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.monounsaturated_C),
            required = stringResource(R.string.optional),
            key = "monounsaturated_fat_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.trans_fat_C),
            required = stringResource(R.string.optional),
            key = "trans_fat_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.cholesterolC),
            required = stringResource(R.string.optional),
            key = "cholesterol_gram"
        ),
        CustomFoodTextField(
            title = stringResource(R.string.sodiumC),
            required = stringResource(R.string.optional),
            key = "sodium_gram"
        ),
    )

    // This holds six empty inputs, one for each fats definition in order.
    val fatsInputList = remember {
        mutableStateListOf<TextFieldValue>().apply {
            addAll(List(fatsInfoList.size) { TextFieldValue("") })
        }
    }

    // There are ten vitamin fields, each paired by index with vitaminInputList.
    val vitaminInfoList = listOf(
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_aC),
            required = stringResource(R.string.optional),
            key = "vitamina_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_b1C),
            required = stringResource(R.string.optional),
            key = "vitamin_b1_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_b2C),
            required = stringResource(R.string.optional),
            key = "vitamin_b2_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_b3C),
            required = stringResource(R.string.optional),
            key = "vitamin_b3_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_b6C),
            required = stringResource(R.string.optional),
            key = "vitamin_b6_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_b12C),
            required = stringResource(R.string.optional),
            key = "vitamin_b12_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_cC),
            required = stringResource(R.string.optional),
            key = "vitaminc_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_dC),
            required = stringResource(R.string.optional),
            key = "vitamind_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_eC),
            required = stringResource(R.string.optional),
            key = "vitamine_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.vitamin_kC),
            required = stringResource(R.string.optional),
            key = "vitamink_gram",
        ),
    )

    val vitaminInputList = remember {
        mutableStateListOf<TextFieldValue>().apply {
            addAll(List(vitaminInfoList.size) { TextFieldValue("") })
        }
    }

    // There are four mineral fields, matched by index with mineralInputList.
    val mineralInfoList = listOf(
        CustomFoodTextField(
            title = stringResource(R.string.calciumC),
            required = stringResource(R.string.optional),
            key = "calcium_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.ironC),
            required = stringResource(R.string.optional),
            key = "iron_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.potassiumC),
            required = stringResource(R.string.optional),
            key = "potassium_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.zincC),
            required = stringResource(R.string.optional),
            key = "zinc_gram",
        ),
    )

    val mineralInputList = remember {
        mutableStateListOf<TextFieldValue>().apply {
            addAll(List(mineralInfoList.size) { TextFieldValue("") })
        }
    }

    // There are nine remaining fields, matched by index with otherInputList. Keys are passed
    // through exactly as written here.
    val otherInfoList = listOf(
        CustomFoodTextField(
            title = stringResource(R.string.copperC),
            required = stringResource(R.string.optional),
            key = "copper_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.caffeineC),
            required = stringResource(R.string.optional),
            key = "caffeine_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.folateC),
            required = stringResource(R.string.optional),
            key = "folate_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.manganeseC),
            required = stringResource(R.string.optional),
            key = "manganese_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.pantothenic_acidC),
            required = stringResource(R.string.optional),
            key = "pantothenic_acid_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.phosphorusC),
            required = stringResource(R.string.optional),
            key = "phosphorus_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.seleniumC),
            required = stringResource(R.string.optional),
            key = "selenium_gram",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.alcoholC),
            required = stringResource(R.string.optional),
            key = "sugar_Alcohols",
        ),
        CustomFoodTextField(
            title = stringResource(R.string.waterC),
            required = stringResource(R.string.optional),
            key = "water_gram"
        ),
    )

    val otherInputList = remember {
        mutableStateListOf<TextFieldValue>().apply {
            addAll(List(otherInfoList.size) { TextFieldValue("") })
        }
    }

    // The gate is reassigned on every recomposition from the current inputs and image. Typing and
    // image changes both trigger recomposition, so it stays current. For example, calories "120",
    // carbs "5", fat "." and protein "8" with a photo gives false, because "." counts as empty.
    val createEnable = remember {
        mutableStateOf(false)
    }
    createEnable.value = checkRequiredData(
        requireInputList, customFoodImage
    )

    val sheetShapes = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    // The sheet receives three callbacks in order: camera, gallery and a dismiss-only one. Each
    // starts hiding the sheet in a coroutine and then acts immediately, so the launcher or dialog
    // opens while the sheet animates away.
    ModalBottomSheetLayout(sheetContent = {
        SelectImageBottomSheet(
            {
                coroutineScope.launch { bottomSheetState.hide() }
                // There are three cases. If permissions are already granted, the camera opens. If
                // the permissions were requested before and no rationale is due, the settings page
                // opens. Otherwise the request is recorded and the system dialog is shown.
                if (multiplePermissionStateCamera.allPermissionsGranted) {
                    // This repeats the temp-file and uri steps of the permission callbacks for
                    // users who already hold the permissions.
                    val previousPath = photoPath.value
                    try {
                        val photoFile = File.createTempFile(
                            UUID.randomUUID().toString(), ".jpg", context.getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES
                            )
                        )
                        photoPath.value = photoFile.absolutePath
                        val uri = FileProvider.getUriForFile(
                            context,
                            context.packageName,
                            photoFile
                        )
                        if (uri != null) {
                            singleCameraLauncher.launch(uri)
                        }
                    } catch (e: Exception) {
                        photoPath.value = previousPath
                        Toast.makeText(context, "Unable to start the camera", Toast.LENGTH_SHORT).show()
                    }
                } else if (multiplePermissionStateCamera.wasRequested(context) && !multiplePermissionStateCamera.shouldShowRationale) {
                    // Requested before and no rationale due: a permanent denial, for which the
                    // system shows no dialog, so this app's settings page opens instead.
                    context.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:${context.packageName}")))
                } else {
                    // The request is marked before it is launched, so the next tap after a denial
                    // can tell a first ask from a denial the system will no longer prompt for.
                    multiplePermissionStateCamera.markRequested(context)
                    multiplePermissionStateCamera.launchMultiplePermissionRequest()
                }
            },
            {
                // The gallery follows the same three-way ladder as the camera, with its own
                // permission state and record of past requests.
                coroutineScope.launch { bottomSheetState.hide() }
                if (multiplePermissionStatePhoto.allPermissionsGranted) {
                    singleGalleryLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                } else if (multiplePermissionStatePhoto.wasRequested(context) && !multiplePermissionStatePhoto.shouldShowRationale) {
                    // This opens the same app details settings page as the camera branch.
                    context.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:${context.packageName}")))
                } else {
                    multiplePermissionStatePhoto.markRequested(context)
                    multiplePermissionStatePhoto.launchMultiplePermissionRequest()
                }
            },
            {
                // The third callback only hides the sheet and leaves the image and permissions
                // unchanged.
                coroutineScope.launch { bottomSheetState.hide() }
            }
        )
    },
        sheetState = bottomSheetState,
        sheetShape = sheetShapes) {

        // systemBarsPadding keeps the content clear of the status and navigation bars. imePadding
        // shrinks the column when the keyboard opens, so the weighted list shrinks and the Save
        // button stays above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .systemBarsPadding()
                .imePadding()
        ) {
            ScreenHeader(
                stringResource(R.string.custom_food),
                onBackClick = { navController.popBackStack() }
            )

            // The label card has instruction text taking 80% of its width on the left and the
            // photo slot on the right.
            Row(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth(0.8f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Locale.ROOT makes the uppercasing independent of the device locale, so
                    // letters such as i do not change form under Turkish rules.
                    Text(
                        text = context.resources.getString(R.string.nutrition_label).uppercase(
                            Locale.ROOT
                        ),
                        color = fontBlack,
                        fontSize = 14.sp,
                        fontFamily = gothamBold
                    )

                    Text(
                        text = context.resources.getString(R.string.take_a_picture_of_the_manual_label_it_will_help_us_maintain_accurate_nutrition_data),
                        modifier = Modifier.padding(top = 4.dp),
                        color = dialogTextColor,
                        fontSize = 12.sp,
                        fontFamily = gothamMedium
                    )
                }

                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // A non-null image shows a cropped 45 by 56 dp thumbnail with a close badge. A
                    // null image shows the camera icon that opens the sheet.
                    if (customFoodImage.value != null) {
                        // Coil accepts the Bitmap itself as data. Size.ORIGINAL skips
                        // downsampling, and tapping the thumbnail does nothing.
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(customFoodImage.value).size(Size.ORIGINAL).build(),
                                contentScale = ContentScale.Crop
                            ), contentDescription = "customFoodImage", modifier = Modifier
                                .width(45.dp)
                                .height(56.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .noRippleClickable { }, contentScale = ContentScale.Crop
                        )
                        // Clearing the image switches back to the camera icon and makes
                        // checkRequiredData false, which disables the Save colour.
                        val removeImageClick = remember(customFoodImage) {
                            { customFoodImage.value = null }
                        }
                        Image(
                            painter = painterResource(id = R.drawable.ic_close_fill),
                            contentDescription = "cancelFoodImage",
                            modifier = Modifier
                                .width(18.dp)
                                .height(18.dp)
                                .align(Alignment.TopEnd)
                                .offset(x = 4.dp, y = (-10).dp)
                                .noRippleClickable(onClick = removeImageClick))
                    } else {
                        // Focus is cleared first so the keyboard from a text field closes before
                        // the sheet slides up.
                        Image(
                            painter = painterResource(id = R.drawable.ic_cam),
                            contentDescription = "cameraImageNutritionInfo",
                            modifier = Modifier.noRippleClickable {
                                focusManager.clearFocus()
                                coroutineScope.launch { bottomSheetState.show() }
                            },
                        )
                    }
                }
            }
            // weight(1f) gives the list all height left between the label card and the Save
            // button. The six sections are flattened into one lazy list.
            LazyColumn(modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White),
                content = {
                    listOf(
                        requiredInfoList to requireInputList,
                        carbsInfoList to carbsInputList,
                        fatsInfoList to fatsInputList,
                        vitaminInfoList to vitaminInputList,
                        mineralInfoList to mineralInputList,
                        otherInfoList to otherInputList
                    ).forEach { (infoList, inputList) ->
                        itemsIndexed(infoList) { index, field ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = field.title,
                                    modifier = Modifier.weight(1f),
                                    color = fontBlack,
                                    fontSize = 14.sp,
                                    fontFamily = gothamMedium
                                )
                                // There is no keyboard type or filter, so any text is accepted.
                                // The whole TextFieldValue is stored, which keeps cursor and
                                // selection across recompositions.
                                BasicTextField(
                                    value = inputList[index],
                                    onValueChange = { inputList[index] = it },
                                    singleLine = true,
                                    modifier = Modifier.width(100.dp)
                                )
                            }
                        }
                    }
                })

            // The colour reflects createEnable, but onClick is always supplied.
            // BarcodeNutritionSaveAction receives every list, the image, createEnable and
            // loaderDialog.
            BasicButton(text = stringResource(R.string.save),
                backgroundColor = if (createEnable.value) basicColor else disabledBasicColor,
                onClick = BarcodeNutritionSaveAction(
                    mealViewModel, requiredInfoList, carbsInfoList, fatsInfoList, vitaminInfoList,
                    mineralInfoList, otherInfoList, customFoodImage, createEnable, loaderDialog,
                    requireInputList, carbsInputList, fatsInputList, vitaminInputList,
                    mineralInputList, otherInputList
                ))
        }
    }

    // Each branch's LaunchedEffect(Unit) runs once when that branch enters composition and not
    // again while the state stays the same. Leaving the branch and returning, for example through
    // Loading, runs it again.
    when (val resource = customScanFoodImage.value) {

        Resource.Loading -> {
            Log.wtf("Loading", "Loadin...")
        }
        is Resource.Failure -> {
            LaunchedEffect(Unit) {
                Toast.makeText(
                    context, resource.exception.message, Toast.LENGTH_SHORT
                ).show()
            }
        }
        is Resource.Success -> {
            // Both calls run in one coroutine, so createCustomScanFood reads barcodeHashMap only
            // after setBarcodeCustomFoodData has returned with the result's string form.
            LaunchedEffect(Unit) {
                mealViewModel.setBarcodeCustomFoodData(
                    mealViewModel,
                    resource.result.toString()
                )
                mealViewModel.createCustomScanFood(mealViewModel.barcodeHashMap.value)
            }
        }
        else -> {

        }
    }

    // This second flow carries the result of createCustomScanFood started above. Its Success ends
    // the screen's work.
    when (val customScanFoodResource = customScanFoodResponse.value) {

        Resource.Loading -> {
            Log.d("Custom Food", "Loading...")
        }
        is Resource.Failure -> {
            // On failure the exception message is toasted once. This block does not change the
            // loader flag.
            LaunchedEffect(Unit) {
                Toast.makeText(
                    context, customScanFoodResource.exception.message, Toast.LENGTH_SHORT
                ).show()
            }
        }
        is Resource.Success -> {
            // Flows are cleared and the loader hidden before the app navigates to the food details
            // route.
            LaunchedEffect(Unit) {
                mealViewModel.clearDataFlow()
                loaderDialog.value = false
                navController.navigate(route = Screen.FoodDetails.route)
            }
        }
        else -> {

        }
    }

}

/**
 * This returns true only when every required input is filled and a photo is set. An empty input
 * list passes the all check vacuously, leaving only the image to decide.
 */
fun checkRequiredData(
    requireInputList: SnapshotStateList<TextFieldValue>, foodImage: MutableState<Bitmap?>
): Boolean {

    // A lone "." is not a usable number, so it counts as empty.
    val isRequiredDataFilled = requireInputList.all { it.text.isNotEmpty() && it.text != "." }
    // Only presence is checked here, not the bitmap's size or content.
    val isImageFilled = foodImage.value != null

    // For example, four filled inputs with the image removed gives true and false, so the result
    // is false.
    return isRequiredDataFilled && isImageFilled
}
