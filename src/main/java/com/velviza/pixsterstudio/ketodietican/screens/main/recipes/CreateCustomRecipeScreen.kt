/*
 * First page of the custom recipe draft held in RecipeViewModel. Three text fields and an optional
 * photo are kept in remembered local states. Typing passes through filter actions, and the button
 * is enabled only while all three fields hold text. Saving runs in two phases. When the meal view
 * model's image flow succeeds, one effect builds the upload from the draft and the fields. When
 * the recipe flow succeeds, a second effect clears every draft holder and returns to the main
 * screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.Manifest
import androidx.compose.ui.unit.dp
import android.graphics.BitmapFactory
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.CustomRecipeData
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import unnamed.Screen

/**
 * Name, servings, time and photo of a custom recipe. While the draft is not complete the button
 * goes on to its ingredients (then instructions and nutrition); once it is, the button saves it.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun CreateCustomRecipeScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel,
    knowItViewModel: KnowItViewModel
) {
    // Used to open the picked image's stream and handed to the camera action.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Showing and hiding the bottom sheet are suspend calls, so the click actions launch them in
    // this composition-bound scope.
    val coroutineScope = rememberCoroutineScope()
    // The remembered states below copy from the draft only on first composition, so later
    // recompositions never overwrite what the user typed.
    val customRecipe = recipeViewModel.customRecipe

    val recipeNameInputState = remember { mutableStateOf(customRecipe.meal_name) }
    // A draft with an empty name counts as new, so the serving field starts empty instead of
    // showing the draft's serving number.
    val servingInputState = remember { mutableStateOf(if (customRecipe.meal_name == "") "" else servingText(customRecipe.serving)) }
    val timeInputState = remember { mutableStateOf(customRecipe.recipeTime) }
    // The photo starts from the view model's copy, so a photo chosen before leaving for the
    // ingredient steps is still shown on return.
    val recipeImage = remember { mutableStateOf(recipeViewModel.recipeImage) }
    // Filled in by the camera action before capture; the capture callback decodes the file from
    // the same path.
    val photoPath = remember { mutableStateOf("") }
    val isRecipeValidState = remember { mutableStateOf(false) }
    // Recomputed on every recomposition, so it follows the fields. Name "Soup", serving "2" and
    // time "" give false, and the button stays disabled.
    isRecipeValidState.value = recipeNameValue(recipeNameInputState).isNotEmpty() &&
            servingValue(servingInputState).isNotEmpty() && timeValue(timeInputState).isNotEmpty()
    val isCompleteState = recipeViewModel.isComplete.collectAsState()
    val customRecipeCountState = dataStoreViewModel.customRecipeCount.collectAsState()
    val customRecipeFlow = mealViewModel.customRecipeFlow.collectAsState()
    val recipeImageFlow = mealViewModel.recipeImageFlow.collectAsState()

    // Hidden at start; skipping the half-expanded stop makes a show go straight to full height.
    val optionBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // TakePicture only reports whether it wrote the file, so the bitmap is decoded from photoPath.
    // On false the current photo stays.
    val captureImage = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) recipeImage.value = BitmapFactory.decodeFile(photoPath.value)
    }
    // The picker gives a null uri when closed without a choice; use closes the stream once it is
    // decoded.
    val loadImage = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { context.contentResolver.openInputStream(it)?.use { stream -> recipeImage.value = BitmapFactory.decodeStream(stream) } }
    }
    // From Android 13 on, image reading needs READ_MEDIA_IMAGES; earlier versions need the
    // external storage permissions instead.
    val multiplePermissionStateForCamera = rememberMultiplePermissionsState(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        else listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    )

    ModalBottomSheetLayout(
        sheetState = optionBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
        sheetContent = {
            Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(20.dp)) {
                // Each row hands its work to a named action object; the camera row also receives
                // the permission state and the path for the new photo.
                Text(text = stringResource(R.string.camera), modifier = Modifier.fillMaxWidth().noRippleClickable(
                    onClick = CameraClickAction(context, captureImage, multiplePermissionStateForCamera, coroutineScope, photoPath, optionBottomSheetState)))
                Text(text = stringResource(R.string.gallery), modifier = Modifier.fillMaxWidth().noRippleClickable(
                    onClick = GalleryClickAction(loadImage, coroutineScope, optionBottomSheetState)))
                Text(text = stringResource(R.string.cancel), modifier = Modifier.fillMaxWidth().noRippleClickable(
                    onClick = DismissOptionSheetAction(coroutineScope, optionBottomSheetState)))
            }
        }
    ) {
        Column(
            modifier = Modifier.fillMaxSize().background(mainBackGroundColor).systemBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Back goes through ClearRecipeAction, which receives the photo state and both view
            // models, not a plain popBackStack.
            ScreenHeader(title = stringResource(R.string.custom_recipe),
                onBackClick = ClearRecipeAction(recipeViewModel, recipeImage, mealViewModel, navController, isRecipeValidState))
            // The photo: tap to take or pick one, the cross removes it
            Box(
                modifier = Modifier.fillMaxWidth().height(180.dp).padding(horizontal = 17.dp)
                    .clip(RoundedCornerShape(10.dp)).background(Color.White)
                    .noRippleClickable(onClick = ClearFocusAndOpenOptionsAction(focusManager, coroutineScope, optionBottomSheetState)),
                contentAlignment = Alignment.Center
            ) {
                // A local copy lets the null check smart-cast; a MutableState's value cannot be
                // smart-cast.
                val image = recipeImage.value
                if (image == null) {
                    Text(text = stringResource(R.string.add_photo))
                } else {
                    Image(bitmap = image.asImageBitmap(), contentDescription = "Recipe Image",
                        modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    // An unspecified tint keeps the drawable's own colours.
                    Icon(painter = painterResource(R.drawable.ic_close_image), contentDescription = "Clear Image",
                        tint = Color.Unspecified,
                        modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(20.dp)
                            .noRippleClickable(onClick = ClearRecipeImageAction(recipeImage)))
                }
            }
            // Each field only changes when its filter action writes the state, since the field
            // shows the state and not the raw keystrokes.
            RecipeInputField(stringResource(R.string.recipe_name), recipeNameInputState, RecipeNameFilterAction(recipeNameInputState))
            RecipeInputField(stringResource(R.string.serving), servingInputState, ServingInputFilterAction(servingInputState), KeyboardType.Decimal)
            RecipeInputField(stringResource(R.string.time), timeInputState, TimeInputFilterAction(timeInputState), KeyboardType.Decimal)
            // The weighted empty box takes the leftover height, which pins the button to the
            // bottom of the column.
            Box(modifier = Modifier.weight(1f))
            // Both the Save/Next choice and the enabled flag are read at composition; the action
            // gets the states themselves, so it reads current values when tapped.
            BasicButton(
                text = stringResource(if (isComplete(isCompleteState)) R.string.save else R.string.next),
                enabled = isRecipeValid(isRecipeValidState),
                onClick = SaveRecipeAction(
                    dataStoreViewModel, recipeImage, recipeViewModel, mealViewModel.recipeIngredients, mealViewModel,
                    navController, isRecipeValidState, isCompleteState, customRecipeCountState,
                    recipeNameInputState, servingInputState, timeInputState
                )
            )
        }
    }

    // The photo is stored first; the recipe is then written with the photo's address
    if (recipeImageFlow.value is Resource.Success) {
        // Keyed on Unit and placed under the check, so it starts once when the image flow turns
        // Success. It runs again only after that branch has left composition and come back.
        LaunchedEffect(Unit) {
            val upload = Other().customRecipeDataToCustomRecipeUpload(recipeViewModel.customRecipe).apply {
                meal_name = recipeNameValue(recipeNameInputState)
                // Input that does not parse, or parses to zero or less, becomes 1.0. For example
                // "0" and "abc" give 1.0, while "1.5" gives 1.5.
                serving = servingValue(servingInputState).toDoubleOrNull()?.takeIf { it > 0 } ?: 1.0
                recipeTime = timeValue(timeInputState)
                // The Success result is turned to text and stored as the recipe's photo address.
                photoURL = (recipeImageFlow.value as Resource.Success).result.toString()
                // Each ingredient becomes one line of quantity, unit and food name joined by
                // single spaces.
                ingredientsArray = mealViewModel.recipeIngredients.map { "${it.serving_q} ${it.serving_unit} ${it.food_name}" }
            }
            mealViewModel.createCustomRecipe(customRecipeUpload = upload, mealName = upload.meal_name)
        }
    }
    // Saved: the draft is cleared and the recipe list shows again
    if (customRecipeFlow.value is Resource.Success) {
        // Runs once when the recipe flow turns Success; the draft, photo, instructions and
        // ingredients are all reset so the next recipe starts empty.
        LaunchedEffect(Unit) {
            recipeViewModel.setComplete(false)
            recipeViewModel.customRecipe = CustomRecipeData()
            recipeViewModel.recipeImage = null
            recipeViewModel.recipeInstructionList.clear()
            mealViewModel.recipeIngredients.clear()
            // The flows are cleared so a Success left over from this save does not restart either
            // effect on a later visit.
            mealViewModel.clearDataFlow()
            // Pops every screen above Main but keeps Main itself, since inclusive is false.
            navController.popBackStack(Screen.Main.route, inclusive = false)
        }
    }
}

/**
 * Single-line white field with no underline; the keyboard type is the only per-field difference
 * beyond label and filter.
 */
@Composable
private fun RecipeInputField(
    title: String,
    inputState: MutableState<String>,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text
) {
    TextField(
        value = inputState.value,
        onValueChange = onValueChange,
        label = { Text(title) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 17.dp).clip(RoundedCornerShape(10.dp)),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}

/**
 * Whole numbers drop the decimal part: 2.0 becomes "2", while 2.5 stays "2.5".
 */
private fun servingText(serving: Double): String =
    if (serving % 1.0 == 0.0) serving.toInt().toString() else serving.toString()

// Readers and writers of the screen's input states, as the screen's actions use them
fun recipeNameValue(recipeNameInputState: State<String>): String = recipeNameInputState.value
fun servingValue(servingInputState: State<String>): String = servingInputState.value
fun timeValue(timeInputState: State<String>): String = timeInputState.value
fun setRecipeNameValue(recipeNameInputState: MutableState<String>, value: String) { recipeNameInputState.value = value }
fun setServingValue(servingInputState: MutableState<String>, value: String) { servingInputState.value = value }
fun setTimeValue(timeInputState: MutableState<String>, value: String) { timeInputState.value = value }
fun isRecipeValid(isRecipeValidState: State<Boolean>): Boolean = isRecipeValidState.value
fun isComplete(isCompleteState: State<Boolean>): Boolean = isCompleteState.value
fun customRecipeCount(customRecipeCountState: State<Int>): Int = customRecipeCountState.value
