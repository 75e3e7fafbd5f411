/*
 * Shows one recipe from RecipeViewModel.recipeItem and lets the user track, share, open, favourite
 * or delete it, depending on where the recipe came from. A single composable collects seven
 * view-model flows as Compose state, derives a favourite flag and several click lambdas from them,
 * and then builds a modal bottom sheet layout. Inside that layout, a scrolling detail column sits
 * above a fixed bottom action bar. The recipeSource value steers most of the branches. "custom"
 * turns on the delete menu, the instruction sheet and a single TRACK button. "recipe" or
 * "favourite" shows share and web-view instruction buttons and a favourite toggle. After the
 * layout, the state of customRecipeIngredientFlow is checked: a failure shows a toast, loading
 * shows a loader, and success feeds every returned Firestore document into MealViewModel before
 * moving to the ingredients screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.PercentageCustomComponent
import com.velviza.pixsterstudio.ketodietican.screens.main.restaurants.NutritionTitleValue
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButtonWithIcon
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.alertColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.borderColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.darkGreyColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greenColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.orangeColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.recentTabBackground
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import unnamed.Screen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.util.lerp
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.recipeInstructionColor
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import kotlin.math.absoluteValue

/**
 * Every value on screen is read from recipeDetailsFlow.value while composing, so each new
 * recipeItem emission recomposes the whole screen. Many reads use !!, so the recipe in the flow
 * must already have meal_name, the serving, time and calorie texts, the macro fractions and the
 * headline nutrition values set when this screen is composed.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun RecipeDetailsScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel
) {

    // The Android context is used to start the share and view intents, to build the Coil image
    // request and to show the failure toast.
    val context = LocalContext.current
    // Collecting each flow as State makes any emission recompose this function. The lambdas below
    // hold these State objects rather than copies of their values, so they read the latest .value
    // at the moment they run.
    val customIngredientsFlow = mealViewModel.customRecipeIngredientFlow.collectAsState()
    val recipeSourceFlow = recipeViewModel.recipeSource.collectAsState()
    val recipeDetailsFlow = recipeViewModel.recipeItem.collectAsState()
    val mealTypeFlow = mealViewModel.mealType.collectAsState()
    val carbTypeFlow = dataStoreViewModel.carbType.collectAsState()
    val favouriteRecipeFlow = recipeViewModel.favouriteRecipe.collectAsState()

    // A null favourites value is treated as an empty list, so isFav stays false until the
    // favourites arrive.
    val favoriteRecipes = favouriteRecipeFlow.value ?: listOf()
    // The names are rebuilt on every recomposition, and the favourite click handler further down
    // uses the list from the composition that created it.
    val favRecipeList = arrayListOf<String>()
    favoriteRecipes.forEach {
        favRecipeList.add(it.name)
    }
    // Favourites are matched to this recipe by name only. Example: with favourites named "Egg
    // Muffins" and "Keto Pancakes", a recipe whose meal_name is "Egg Muffins" is marked as a
    // favourite, and so is any other recipe with that same name.
    val isFav = favRecipeList.contains(recipeDetailsFlow.value.meal_name)

    // Sends only the recipe URL, as plain text, through the system share chooser. The chooser lets
    // the user pick the target app each time instead of reusing a default.
    val shareRecipe = {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, recipeDetailsFlow.value?.recipeURL)
            type = "text/plain"
        }
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                "Share recipe Link"
            )
        )
    }

    // Only the route is passed here. No recipe data travels with this navigation call.
    val viewInstructions = NavigateToRecipeInstruction(navController)

    // Hands the URL to whichever app handles ACTION_VIEW for it. The !! requires recipeURL to be
    // non-null at the moment of the tap.
    val openRecipeUrl = {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(recipeDetailsFlow.value?.recipeURL!!))
        context.startActivity(intent)
    }

    // showing and hiding the sheet are suspend calls, and click callbacks cannot make them
    // directly. They run on this scope, which is tied to the composition and is cancelled when the
    // screen leaves it.
    val coroutineScope = rememberCoroutineScope()
    // The haptic pulse is played when the options menu is opened or closed.
    val haptic = LocalHapticFeedback.current
    //State for tracking the Option Menu
    val optionListExpandedState = remember {
        // remember keeps the flag across recompositions, but not after the screen leaves the
        // composition.
        mutableStateOf(false)
    }
    var optionListExpandedVal by optionListExpandedState
    // The sheet can only be Hidden or Expanded. skipHalfExpanded removes the half state, and
    // confirmValueChange also refuses it. Example: a request to move to HalfExpanded makes the
    // lambda return false, and the sheet stays in its current state.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )

    // This flag is set by the Delete item of the options menu. It is cleared by every action of
    // the dialog, including Delete itself.
    val showDeleteRecipeAlertDialogState = remember {
        mutableStateOf(false)
    }
    var showDeleteRecipeAlertDialog by showDeleteRecipeAlertDialogState

    //Function to delete the recipe: closes the dialog, deletes it and leaves this screen
    val deleteRecipe = RecipeDeleteConfirmAction(mealViewModel, navController, showDeleteRecipeAlertDialogState, recipeDetailsFlow)

    // AlertDialog opens in its own window, so its place before the sheet layout does not affect
    // layering. Tapping outside or pressing back calls onDismissRequest, which only hides the
    // dialog and deletes nothing.
    if (showDeleteRecipeAlertDialog) {
        AlertDialog(
            onDismissRequest = { showDeleteRecipeAlertDialog = false },
            confirmButton = {
                TextButton(onClick = deleteRecipe) {
                    Text(text = "Delete")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showDeleteRecipeAlertDialog = false }
                ) {
                    Text(text = "Cancel")
                }
            },
            title = { Text(text = "Delete Recipe") },
            text = { Text(text = "Are you sure you want to delete this recipe?") }
        )
    }
    // Only the top corners are rounded, because the sheet rises from the bottom edge.
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    // Dragging the sheet is turned off. It is opened from code by the cooking-mode image and
    // closed from code by the callback handed to RecipeInstructionBottomSheet.
    ModalBottomSheetLayout(
        sheetContent = {
            when {
                //Condition for when the Recipe Source is from Custom Recipe
                recipeSourceFlow.value ?: "" == "custom" -> {
                    //Check if the instructions Array is not Empty of Custom Recipe
                    if (recipeDetailsFlow.value?.instructionsArray?.isNotEmpty() == true) {
                        // Elvis binds tighter than ==, so the test above reads (source ?: "") ==
                        // "custom", and a null source shows no sheet content. The three !! reads
                        // require photoURL, meal_name and instructionsArray to be present. The
                        // trailing lambda launches hide() on the coroutine scope because hide
                        // suspends.
                        RecipeInstructionBottomSheet(
                            recipeBanner = recipeDetailsFlow.value?.photoURL!!,
                            title = recipeDetailsFlow.value?.meal_name!!,
                            instructionList = recipeDetailsFlow.value?.instructionsArray!!
                        ) {
                            coroutineScope.launch {
                                bottomSheetState.hide()
                            }
                        }
                    }
                }
            }
        },
        sheetState = bottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = shape,
        content = {
            //Container for the Recipe Details Screen
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(mainBackGroundColor)
                    .systemBarsPadding(),
            ) {

                // weight(1f) gives this scrolling column only the height that the bottom action
                // bar leaves free. This keeps the TRACK controls fixed below the scrolled content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(mainBackGroundColor)
                        .verticalScroll(rememberScrollState())
                        .weight(1f)
                ) {
                    // The header children are stacked in the order written. The image comes first,
                    // then the back icon, then the options menu, and last the title card pinned to
                    // the bottom centre over the image.
                    Box(
                        modifier = Modifier
                            .height(200.dp)
                            .background(basicColor)
                    ) {

                        // Any photoURL other than the empty string, null included, takes the
                        // AsyncImage branch. That branch uses the same blank drawable as its
                        // placeholder and its error image, so a failed load looks the same as
                        // having no photo.
                        if (recipeDetailsFlow.value?.photoURL != "") {
                            AsyncImage(
                                model = ImageRequest.Builder(context)
                                    .data(recipeDetailsFlow.value?.photoURL)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = "Banner Image",
                                modifier = Modifier.fillMaxWidth(),
                                placeholder = painterResource(R.drawable.blank_image_recipe),
                                error = painterResource(R.drawable.blank_image_recipe),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            // matchParentSize makes the fallback fill the 200dp header without
                            // forcing the Box to grow.
                            Image(
                                painter = painterResource(R.drawable.blank_image_recipe),
                                contentDescription = "Default Image",
                                modifier = Modifier.matchParentSize(),
                                contentScale = ContentScale.Crop,
                            )
                        }

                        // Modifier order sets the geometry. 50dp minus 10dp padding on each side
                        // leaves a 30dp circle with a translucent black fill, and 6dp inner
                        // padding leaves 18dp for the arrow.
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back Icon",
                            modifier = Modifier
                                .size(50.dp)
                                .padding(10.dp)
                                .clip(CircleShape)
                                .background(Color.Black.copy(alpha = 0.5f))
                                .padding(6.dp)
                                .noRippleClickable {
                                    // Goes back to whichever entry opened this screen. No recipe
                                    // state is cleared here.
                                    navController.popBackStack()
                                },
                            tint = Color.White,
                        )

                        // The options menu, which holds Edit and Delete, is shown for custom
                        // recipes only.
                        if (recipeSourceFlow.value ?: "" == "custom") {
                            ExposedDropdownMenuBox(
                                expanded = optionListExpandedVal,
                                onExpandedChange = {
                                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                    optionListExpandedVal = it
                                },
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(10.dp)

                            ) {
                                //The Options Icon and its menu
                                RecipeDropdownMenuBoxContent(
                                    optionListExpandedState, showDeleteRecipeAlertDialogState,
                                    recipeViewModel, mealViewModel, recipeDetailsFlow
                                ).invoke(this)
                            }
                        }
                        // The title card keeps a 27dp inset on each side and rounds only its top
                        // corners. The white info row below uses the same inset and rounds only
                        // its bottom corners, so the two pieces read as one card that straddles
                        // the header edge.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 27.dp)
                                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                                .background(basicColor)
                                .padding(vertical = 8.dp)
                                .align(Alignment.BottomCenter),
                            verticalArrangement = Arrangement.spacedBy(3.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // meal_name must be non-null here because of the !!.
                            Text(
                                text = recipeDetailsFlow.value?.meal_name!!,
                                modifier = Modifier.fillMaxWidth(),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                textAlign = TextAlign.Center
                            )


                            // The carb line depends on the user's carb setting. "NC" shows
                            // netCarbsPerServing, and any other value, null included, shows
                            // carbsPerServing.
                            Text(
                                text = if (carbTypeFlow.value ?: "" == "NC") recipeDetailsFlow.value?.netCarbsPerServing!! else recipeDetailsFlow.value?.carbsPerServing!!,
                                color = Color.White,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_medium))
                            )
                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 27.dp)
                            .clip(RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp))
                            .background(Color.White)
                            .padding(horizontal = 20.dp, vertical = 18.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The time, calorie and serving texts are shown exactly as stored, so any
                        // emoji or units they contain come from the recipe itself.
                        Text(
                            text = recipeDetailsFlow.value?.totalTime!!,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_medium))
                        )
                        Text(
                            text = recipeDetailsFlow.value?.caloriesWithEmoji!!,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_medium))
                        )
                        Text(
                            text = recipeDetailsFlow.value?.servingWithEmoji!!,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_medium))
                        )
                    }
                    //The Recipe Macro Percentage Display

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 17.dp, vertical = 12.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(Color.White)
                            .padding(16.dp)
                    ) {

                        // Net Carbs is passed a fixed fraction of 1f, so its indicator is always
                        // drawn full. Its label is the stored netCarbs text, while the other three
                        // labels are built from their percentages.
                        PercentageCustomComponent(
                            "Net Carbs",
                            recipeDetailsFlow.value?.netCarbs!!,
                            orangeColor,
                            1f
                        )

                        // Each percentage is rounded to the nearest whole number before the % sign
                        // is added. Example: carbs_percentage 12.6 gives "13%" and 12.4 gives
                        // "12%". The separate carbsPer value sets the indicator fraction.
                        PercentageCustomComponent(
                            "Carbs",
                            "${recipeDetailsFlow.value?.carbs_percentage?.roundToInt()}%",
                            darkGreyColor,
                            recipeDetailsFlow.value?.carbsPer!!
                        )

                        PercentageCustomComponent(
                            "Fats",
                            "${recipeDetailsFlow.value?.fat_percentage?.roundToInt()}%",
                            greenColor,
                            recipeDetailsFlow.value?.fatPer!!
                        )
                        PercentageCustomComponent(
                            "Protein",
                            "${recipeDetailsFlow.value?.protein_percentage?.roundToInt()}%",
                            blueColor,
                            recipeDetailsFlow.value?.proteinPer!!
                        )
                    }

                    // The section headings share the bold font and differ only in their top and
                    // bottom padding.
                    Text(
                        text = "Ingredients",
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold)),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 20.dp,
                                top = 3.dp,
                                bottom = 1.dp
                            )
                    )
                    //Container for the Ingredient List Items
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 17.dp, vertical = 5.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White)
                            .padding(15.dp),
                        verticalArrangement = Arrangement.spacedBy(11.dp)
                    ) {
                        // A null or empty ingredientsArray leaves the white card empty. Each
                        // ingredient string is shown as-is after a check-mark prefix whose
                        // trailing spaces set the gap.
                        recipeDetailsFlow.value?.ingredientsArray?.forEach {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "✔️    ",
                                    fontSize = 10.sp,
                                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                                )
                                Text(
                                    text = it,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                                )
                            }
                        }
                    }

                    Text(
                        text = "Nutrition",
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold)),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 20.dp,
                                top = 15.dp,
                                bottom = 1.dp
                            )
                    )

                    // The four headline rows (Calories, Total Fat, Total Carbs, Protein) are read
                    // with !! and are given two bold fonts and 16.sp. The indented sub-rows use
                    // the default styling of NutritionTitleValue.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 17.dp, vertical = 5.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White)
                            .padding(15.dp),
                        verticalArrangement = Arrangement.spacedBy(11.dp)
                    ) {
                        NutritionTitleValue(
                            "Calories",
                            recipeDetailsFlow.value?.nutritionCalories!!,
                            R.font.gotham_bold,
                            R.font.gotham_bold,
                            16.sp
                        )
                        NutritionTitleValue(
                            "Total Fat",
                            recipeDetailsFlow.value?.nutritionTotalFat!!,
                            R.font.gotham_bold,
                            R.font.gotham_bold,
                            16.sp
                        )
                        NutritionTitleValue(
                            "Saturated Fat",
                            recipeDetailsFlow.value.nutritionSaturatedFat
                        )
                        NutritionTitleValue(
                            "Polyunsaturated Fat",
                            recipeDetailsFlow.value.nutritionPolyunsaturatedFat
                        )
                        NutritionTitleValue(
                            "Monounsaturated Fat",
                            recipeDetailsFlow.value.nutritionMonounsaturatedFat
                        )
                        NutritionTitleValue(
                            "Trans Fat",
                            recipeDetailsFlow.value.nutritionTransFat
                        )
                        NutritionTitleValue(
                            "Total Carbs",
                            recipeDetailsFlow.value?.nutritionTotalCarbs!!,
                            R.font.gotham_bold, R.font.gotham_bold, 16.sp
                        )
                        NutritionTitleValue(
                            "Net Carbs",
                            recipeDetailsFlow.value.nutritionNetCarbs
                        )

                        NutritionTitleValue(
                            "Fiber",
                            recipeDetailsFlow.value.nutritionFiber
                        )
                        NutritionTitleValue(
                            "Sugar",
                            recipeDetailsFlow.value.nutritionSugar
                        )
                        NutritionTitleValue(
                            "Protein",
                            recipeDetailsFlow.value?.nutritionProtein!!,
                            R.font.gotham_bold,
                            R.font.gotham_bold,
                            16.sp
                        )
                    }

                    // Recipes from the "recipe" or "favourite" source get share and web-view
                    // buttons. Any other source gets the in-place instruction list instead, and
                    // only when it has instructions.
                    if (recipeSourceFlow.value ?: "" == "recipe" || recipeSourceFlow.value ?: "" == "favourite"
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 17.dp)
                                .border(
                                    width = 0.5.dp,
                                    color = borderColor,
                                    shape = RoundedCornerShape(10.dp)
                                )
                        ) {
                            // Tapping shares only the recipe URL, through the chooser set up in
                            // shareRecipe.
                            BasicButtonWithIcon(
                                text = "Share Recipe",
                                icon = R.drawable.recommended,
                                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                fontSize = 15.sp
                            ) {
                                shareRecipe()
                            }
                        }

                        Spacer(modifier = Modifier.height(10.dp))
                        // The whole bordered box is the tap target, not just the text inside it,
                        // because noRippleClickable is applied to the box.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 17.dp)
                                .border(
                                    width = 0.5.dp,
                                    color = basicColor,
                                    shape = RoundedCornerShape(10.dp)
                                )
                                .background(
                                    recentTabBackground,
                                    shape = RoundedCornerShape(10.dp)
                                )
                                .padding(vertical = 15.dp)
                                .noRippleClickable {
                                    viewInstructions()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "View Instructions",
                                color = basicColor,
                                fontSize = 15.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                textAlign = TextAlign.Center
                            )
                        }
                        Spacer(modifier = Modifier.height(5.dp))
                        // align(Alignment.End) uses the enclosing Column scope to put the badge at
                        // the right edge under the buttons.
                        Image(
                            painter = painterResource(R.drawable.ic_poweredby),
                            contentDescription = "Powered By",
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(end = 17.dp)
                        )
                    } else if ((recipeDetailsFlow.value?.instructionsArray?.isNotEmpty()) == true) {
                        // This branch is reached by "custom", by a null source and by any value
                        // other than "recipe" or "favourite", as long as instructionsArray is
                        // non-empty.
                        Text(
                            text = "Instructions",
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 20.dp,
                                    top = 15.dp,
                                    bottom = 5.dp
                                )
                        )

                        Box(
                            modifier = Modifier.padding(
                                horizontal = 17.dp
                            )
                        ) {

                            // The instructions are listed in the order they are stored in
                            // instructionsArray.
                            RecipeDetailInstructionList(instructionList = recipeDetailsFlow.value?.instructionsArray!!)

                            // The cooking-mode image sits in the top-end corner of the list and is
                            // lifted 10dp so it lines up with the heading. Tapping it launches
                            // show() for the full-screen instruction sheet.
                            Image(
                                painter = painterResource(R.drawable.cooking_mode),
                                contentDescription = "Pro Image",
                                modifier = Modifier
                                    .align(alignment = Alignment.TopEnd)
                                    .offset(y = (-10).dp)
                                    .noRippleClickable {
                                        coroutineScope.launch {
                                            bottomSheetState.show()
                                        }
                                    }
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    // The log call runs while composing, so it fires again on every recomposition
                    // of this function.
                    Log.wtf("RecipeUrl", recipeDetailsFlow.value?.recipeURL ?: "")
                    // Any recipeURL other than the empty string is drawn as tappable text, and the
                    // tap opens it in an external app through openRecipeUrl.
                    if (recipeDetailsFlow.value?.recipeURL != "") {
                        Text(
                            text = recipeDetailsFlow.value?.recipeURL!!,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 17.dp)
                                .noRippleClickable {
                                    openRecipeUrl()
                                }
                        )
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                }
                // The bottom bar sits outside the scrolling column, so it stays visible while the
                // details scroll.
                if (recipeSourceFlow.value ?: "" == "custom") {
                    // Custom recipes get only a TRACK button, with no favourite toggle.
                    BasicButton(
                        text = "TRACK",
                        //Track the Recipe from Custom Recipe list: it opens in the food details
                        // screen with the current meal type
                        onClick = TrackRecipeAction(mealViewModel, navController, recipeDetailsFlow, mealTypeFlow)
                    )
                } else {
                    // The TRACK box takes weight(1f), so it fills the row width left over beside
                    // the fixed-size favourite button.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(mainBackGroundColor)
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .background(basicColor)
                                .padding(vertical = 15.dp)
                                .weight(1f)
                                // This tracks the recipe the same way as the custom TRACK button,
                                // using the same meal type.
                                .noRippleClickable(onClick = TrackRecipeAlternateAction(mealViewModel, navController, recipeDetailsFlow, mealTypeFlow)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "TRACK",
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                textAlign = TextAlign.Center
                            )
                        }
                        // The filled alertColor background with a white icon marks a favourite. A
                        // white background with the icon's own colours marks a recipe that is not
                        // a favourite.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(if (isFav) alertColor else Color.White)
                                .noRippleClickable {
                                    //Toggle the recipe in the favourite list
                                    if (favRecipeList.contains(recipeDetailsFlow.value.meal_name)) {
                                        // The first favourite whose name equals meal_name is
                                        // removed, so only one entry goes per tap. If the stored
                                        // list has no such entry when tapped, nothing is removed.
                                        favouriteRecipeFlow.value
                                            .firstOrNull { it.name == recipeDetailsFlow.value.meal_name }
                                            ?.let { recipeViewModel.deleteFavouriteRecipe(it) }
                                    } else {
                                        // The whole current recipe object is passed to be stored
                                        // as a favourite.
                                        recipeViewModel.addFavouriteRecipe(recipeDetailsFlow.value)
                                    }
                                }
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_favorite_border_black_24dp),
                                contentDescription = "Share Icon",
                                modifier = Modifier.padding(19.dp),
                                tint = if (isFav) Color.White else Color.Unspecified
                            )
                        }
                    }
                }
            }
        }
    )
    // This check runs after the sheet layout on every recomposition. It reacts to the
    // ingredient-loading flow in MealViewModel rather than to anything drawn above.
    when (val customIngredient =
        customIngredientsFlow.value//Stateflow to take the data input
    ) {
        is Resource.Failure -> {
            // LaunchedEffect(Unit) shows the toast once while the Failure branch stays composed.
            // Leaving and re-entering that branch shows it again.
            LaunchedEffect(Unit) {
                Toast.makeText(
                    context,
                    customIngredient.exception.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The loader is emitted after the sheet layout while the ingredient request is in
        // progress.
        Resource.Loading -> {
            //Show Loading Composable
            LoaderComposable()
        }

        is Resource.Success -> {

            // All documents are converted and added before navigating, so the Ingredients screen
            // opens with the complete list. clearDataFlow is called only after navigate has been
            // requested. The effect is keyed on Unit, so it runs once per entry into the Success
            // branch.
            LaunchedEffect(Unit) {
                customIngredient.result.documents.forEach { document ->// Iterating through the Documents in the Firestore
                    Other().apply {
                        // Each Firestore document's field map and id are turned into an ingredient
                        // model by filterIngredientModel on a new Other instance. The result is
                        // then added to MealViewModel.
                        mealViewModel.addRecipeIngredient(
                            filterIngredientModel(
                                document.data as HashMap<String, Any>,
                                document.id
                            )
                        )//Add the Recipe Ingredient gotten from the Firestore based on the details in the Document
                    }

                }

                //Navigate to the Ingredients Screen
                navController.navigate(Screen.Ingredients.route)
                //Clear the data flow
                mealViewModel.clearDataFlow()
            }
        }

        else -> {}
    }
}

/*
 * Renders a recipe's instruction strings as a white card with rounded corners, where each string
 * becomes one row numbered from 1 by its list position, and dividers sit only between rows.
 */
// Recipe detail instruction list: a column of numbered steps, each in a row
// with a circular number badge and its text, with a divider between steps.
@Composable
fun RecipeDetailInstructionList(instructionList: List<String>) {
    val cardShape = RoundedCornerShape(10.dp)
    // A plain Int turned into dp at each use, so it sets both the card's vertical padding and the
    // gap between badge and step text; changing it moves both.
    val arrangementSpace = 12

    // Clip comes before background so the white fill takes the 10dp rounded corners, and padding
    // comes after it so the spacing stays inside the white area; the 7dp spacing applies to rows
    // and dividers alike, since both are direct children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(Color.White)
            .padding(vertical = arrangementSpace.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list leaves only the padded, empty white card.
        instructionList.forEachIndexed { index, step ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(arrangementSpace.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(basicColor),
                    contentAlignment = Alignment.Center
                ) {
                    // The badge shows index + 1, so the step at index 2 is labelled "3".
                    Text(
                        text = "${index + 1}",
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        color = Color.White,
                    )
                }
                Text(
                    text = step,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                )
            }
            // Comparing with lastIndex leaves out a divider after the final step; with three
            // steps, dividers follow indices 0 and 1 only.
            if (index != instructionList.lastIndex) {
                BasicDivider()
            }
        }
    }
}

/*
 * Shows a recipe's cooking steps as a bottom-sheet panel: a close icon, a banner image, the title,
 * a swipeable card per step and a circular progress ring with the current step number. The pager
 * state is the one piece of shared state. The pager updates it on each swipe, and the ring and
 * number read it, so both follow the visible card. The caller owns dismissal through onClose.
 */
/**
 * Renders the sheet at 85% of the available height with rounded top corners. Each entry of
 * instructionList becomes one pager page, in list order.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun RecipeInstructionBottomSheet(
    recipeBanner: String,
    title: String,
    instructionList: List<String>,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    // Sweep in degrees for one step. The division is on integers before toFloat, so 4 steps give
    // 90f and 7 steps give 51f. animateFloatAsState only eases between values when the list size
    // changes; swipes alone do not change this target.
    val animate by animateFloatAsState(targetValue = (360 / instructionList.size).toFloat())
    // Starts on page 0, so the ring and the number begin at step 1. It is remembered across
    // recompositions so the position survives redraws.
    val pagerState = rememberPagerState(0)
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(.85f)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(mainBackGroundColor)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding is applied after size, so the drawn icon is smaller than its 35dp touch box. The
        // tap goes through noRippleClickable straight to onClose.
        Icon(
            painter = painterResource(id = R.drawable.ic_close_fill), contentDescription = "Close Fill",
            modifier = Modifier
                .size(35.dp)
                .padding(end = 15.dp)
                .align(Alignment.End)
                .noRippleClickable { onClose() },
            tint = Color.Unspecified
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .padding(15.dp)
                .clip(RoundedCornerShape(20.dp)), contentAlignment = Alignment.TopStart
        ) {
            // A non-blank banner value is loaded from the network. Otherwise the same local blank
            // image used as placeholder and error fallback is shown directly.
            if (recipeBanner != "") {
                // Coil request with a crossfade from the placeholder to the loaded image. It uses
                // the composition's context.
                val bannerImageBuilder = ImageRequest.Builder(context)
                    .data(data = recipeBanner.toString())
                    .crossfade(true)
                    .build()
                // The placeholder shows while loading and the error painter on failure, so the
                // 250dp box never collapses.
                AsyncImage(
                    model = bannerImageBuilder,
                    placeholder = painterResource(R.drawable.blank_image_recipe),
                    error = painterResource(R.drawable.blank_image_recipe),
                    contentDescription = "Banner Image",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.blank_image_recipe),
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                )
            }
        }
        Text(
            text = title,
            color = fontBlack,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontSize = 16.sp,
        )
        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp), contentAlignment = Alignment.Center
        ) {
            // The 50dp horizontal content padding leaves the neighbouring cards partly visible at
            // both sides of the current one.
            HorizontalPager(
                count = instructionList.size,
                modifier = Modifier.padding(top = 25.dp),
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 50.dp)
            ) { page ->
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .padding(8.dp)
                    .graphicsLayer {
                        // Shrink pages as they move away from the centre
                        val pageOffset = calculateCurrentOffsetForPage(page).absoluteValue
                        // The distance from centre is clamped to 0..1 and mapped from 1 to 0.85.
                        // An offset of 0 gives scale 1, an offset of 0.5 gives 0.925, and anything
                        // beyond one page stays at 0.85.
                        val scale = lerp(0.85f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                        scaleX = scale
                        scaleY = scale
                    }
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White), contentAlignment = Alignment.Center) {
                    Text(
                        text = instructionList[page],
                        color = fontBlack,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        fontSize = 14.sp,
                    )
                }
            }
            // Progress ring: one segment per instruction page
            Box(modifier = Modifier
                .size(60.dp)
                .align(Alignment.TopCenter)
                .drawBehind {
                    // Full grey track circle drawn on the box bounds. The stroke is centred on the
                    // edge, so half of its 30px width lies outside the 60dp box.
                    drawArc(
                        color = mainBackGroundColor,
                        startAngle = 0f,
                        sweepAngle = 360f,
                        useCenter = false,
                        style = Stroke(width = 30f, cap = StrokeCap.Round)
                    )
                    // Compose measures angles clockwise from three o'clock, so 270f starts the
                    // fill at the top. With 4 steps on the second page, the sweep is (1 + 1) × 90
                    // = 180 degrees, which is the right half of the ring.
                    drawArc(
                        color = basicColor,
                        startAngle = 270f,
                        sweepAngle = (pagerState.currentPage + 1) * animate,
                        useCenter = false,
                        style = Stroke(width = 30f, cap = StrokeCap.Round)
                    )
                }, contentAlignment = Alignment.Center) {
                // drawBehind paints under this content, so the white disc hides the inner half of
                // both strokes. Only the outer band shows as the ring.
                Box(modifier = Modifier
                    .matchParentSize()
                    .clip(CircleShape)
                    .background(Color.White), contentAlignment = Alignment.Center) {
                    // Shows the one-based step number, matching the segment count in the arc
                    // above.
                    Text(
                        text = (pagerState.currentPage + 1).toString(),
                        color = basicColor,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }

        }
        // Takes the leftover height of the fixed-height column so the swipe hint sits at the
        // bottom of the sheet.
        Spacer(Modifier.weight(1f))
        Text(
            text = stringResource(id = R.string.swipe_to_see_instructions),
            color = recipeInstructionColor,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            fontSize = 10.sp,
        )
    }
}

/*
 * Renders two menu rows that only forward taps to the caller's callbacks; closing the menu and
 * acting on the recipe are left to the caller.
 */
/**
 * Edit and delete entries of a recipe's more-options menu, separated by a divider.
 */
@Composable
fun RecipeMoreOptionItem(
    onEditClick : () -> Unit,
    onDeleteClick : () -> Unit
) {
    // The rows and divider are emitted without a container of their own, so the enclosing menu's
    // content lays them out.
    DropdownMenuItem(
        onClick = { onEditClick.invoke() }
    ) {
        Text(text = "Edit")
    }

    BasicDivider(thickness = 1.dp)

    DropdownMenuItem(
        onClick = { onDeleteClick.invoke() }
    ) {
        Text(text = "Delete")
    }
}
