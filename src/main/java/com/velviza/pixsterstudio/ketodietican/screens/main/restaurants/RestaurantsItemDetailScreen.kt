/*
 * Shows one restaurant menu item as a scrolling detail page, with a fixed bottom bar for tracking
 * or sharing it. The composable reads two flows from NutritionViewModel: the selected list item
 * gives the name, image, net carbs, calories, fat, protein and ordering instructions, and a
 * FoodItemResponse look-up gives total carbs, saturated fat, sugar and the food and brand names.
 * Where both could supply a number, the list item's value is used. Track merges both sources into
 * one food record, hands it to MealViewModel with the action "track", and opens the food details
 * route. Share sends a plain-text message through the system chooser, and the back icon pops the
 * navigation stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.restaurants

import android.content.Intent
import androidx.annotation.FontRes
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FoodItemResponse
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import unnamed.Screen

/**
 * Reading .value from the two collected states inside this body means any new emission from either
 * flow recomposes the whole screen. Rows that depend on the detail response can change on their
 * own, for example total carbs switching from the net-carb fallback to the looked-up figure. The
 * callbacks read .value only when tapped, so track and share use whatever both flows hold at that
 * moment.
 */
@Composable
fun RestaurantsItemDetailScreen(
    navController: NavHostController,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel
) {

    // context
    val context = LocalContext.current

    // Restaurant Item
    val restaurantItemState = nutritionViewModel.restaurantItem.collectAsState()

    // Item Detail
    val itemDetailState = nutritionViewModel.restaurantItemDetail.collectAsState()

    // Painter
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(restaurantItemState.value.imageName)
            .size(Size.ORIGINAL) // Set the target size to load the image at.
            .build(),
        contentScale = ContentScale.Fit
    )

    // root view
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // body
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(mainBackGroundColor)
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {

            // item image
            Box(contentAlignment = Alignment.TopStart) {

                // banner image
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(restaurantItemState.value.imageName)
                        .crossfade(true)
                        .build(),
                    contentDescription = "Banner Image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .background(basicColor),
                    placeholder = painterResource(R.drawable.blank_image_recipe),
                    error = painterResource(R.drawable.blank_image_recipe),
                    contentScale = ContentScale.Crop
                )

                // back icon
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Back Icon",
                    modifier = Modifier
                        .size(50.dp)
                        .padding(10.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.5f))
                        .padding(6.dp)
                        .noRippleClickable { navController.popBackStack() },
                    tint = Color.White
                )

                // item name
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 27.dp, vertical = 0.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 20.dp,
                                topEnd = 20.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .background(basicColor)
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // item name
                    Text(
                        text = restaurantItemState.value.itemName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .basicMarquee(),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold)),
                        textAlign = TextAlign.Center
                    )

                    // Net carbs
                    Text(
                        text = "${restaurantItemState.value.netCarb} net carbs",
                        color = Color.White,
                        fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_medium))
                    )
                }
            }

            // Instruction Content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 27.dp, vertical = 0.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 20.dp,
                            bottomStart = 20.dp
                        )
                    )
                    .background(Color.White)
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // heading
                Text(
                    stringResource(R.string.str_ordering_info),
                    color = basicColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )

                // info
                Text(
                    text = restaurantItemState.value.instruction,
                    modifier = Modifier
                        .padding(horizontal = 14.dp, vertical = 0.dp),
                    color = basicBlackColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    textAlign = TextAlign.Center
                )
            }

            // nutrition heading
            Text(
                stringResource(R.string.nutritions),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 25.dp,
                        top = 18.dp
                    ),
                color = fontBlack,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )

            // nutrition column
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 17.dp,
                        vertical = 5.dp
                    )
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(11.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // Calories
                NutritionTitleValue(
                    stringResource(R.string.calories),
                    restaurantItemState.value.calories,
                    titleFont = R.font.gotham_bold,
                    valueFont = R.font.gotham_bold,
                    titleSize = 16.sp
                )

                // Total fat
                NutritionTitleValue(
                    title = stringResource(R.string.total_fat),
                    value = "${restaurantItemState.value.fat}g",
                    titleFont = R.font.gotham_bold,
                    valueFont = R.font.gotham_bold,
                    titleSize = 16.sp
                )

                // Saturated Fat
                NutritionTitleValue(
                    title = stringResource(R.string.saturated_fat_),
                    value = itemDetailState.value.saturatedFat()
                )

                // Poly Unsaturated Fat
                NutritionTitleValue(
                    title = stringResource(R.string.polyunsaturated_),
                    value = "0.0"
                )

                // Mono Unsaturated Fat
                NutritionTitleValue(
                    title = stringResource(R.string.monounsaturated_),
                    value = "0.0"
                )

                // Trans Fat
                NutritionTitleValue(
                    title = stringResource(R.string.trans_fat_),
                    value = "0.0"
                )

                // Total Carb
                NutritionTitleValue(
                    title = stringResource(R.string.total_carbs),
                    value = if (itemDetailState.value.carbs() == 0.0) "${restaurantItemState.value.netCarb} g" else "${FormatConverter.oneDecimalDouble(itemDetailState.value.carbs())}g",
                    titleFont = R.font.gotham_bold,
                    valueFont = R.font.gotham_bold,
                    titleSize = 16.sp
                )

                // Fiber
                NutritionTitleValue(
                    title = stringResource(R.string.fiber),
                    value = if (itemDetailState.value.carbs() != 0.0) FormatConverter.oneDecimalDouble(itemDetailState.value.carbs() - restaurantItemState.value.netCarb.toDouble())
                        .toString() else "0.0 g"
                )

                // Sugar
                NutritionTitleValue(
                    title = stringResource(R.string.sugar),
                    value = itemDetailState.value.sugar()
                )

                // Protein
                NutritionTitleValue(
                    title = stringResource(R.string.protein),
                    value = "${restaurantItemState.value.protein}g",
                    titleFont = R.font.gotham_bold,
                    valueFont = R.font.gotham_bold,
                    titleSize = 16.sp
                )

            }
        }

        // button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(mainBackGroundColor)
                .padding(16.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // track button
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .background(basicColor)
                    .padding(
                        horizontal = 0.dp,
                        vertical = 15.dp
                    )
                    .weight(1f)
                    .noRippleClickable {

                        // The record starts as a conversion of the looked-up detail response, with
                        // the same "r" argument passed on every tap. The assignments below then
                        // overwrite its main figures, so the saved record matches the numbers this
                        // screen displays rather than the raw look-up.
                        val foodItem = Other().itemDetailResponseToCommonFoodDetails(
                            itemDetailState.value,
                            "r"
                        )

                        // The name comes from the list item, not from the look-up, so the tracked
                        // entry keeps the title shown in the banner even if the looked-up food's
                        // name differs.
                        foodItem.food_name = restaurantItemState.value.itemName
                        // The list item's figures describe the whole menu item, so the record is
                        // fixed at exactly one serving. This keeps the calorie, fat, carb and
                        // protein values below consistent with that quantity.
                        foodItem.serving_qty = 1.0
                        foodItem.serving_unit = "serving"
                        foodItem.calories_gram = restaurantItemState.value.calories.toDouble()
                        foodItem.fat_gram = restaurantItemState.value.fat.toDouble()
                        foodItem.net_carb_gram = restaurantItemState.value.netCarb.toDouble()
                        // This uses the same rule as the Total Carbs row. When the look-up reports
                        // carbs as exactly 0.0, net carbs stand in for total carbs. For example,
                        // carbs() of 0.0 with netCarb 8 stores 8.0, while carbs() of 30.0 stores
                        // 30.0.
                        foodItem.carbs_gram =
                            if (itemDetailState.value.carbs() != 0.0) itemDetailState.value.carbs() else restaurantItemState.value.netCarb.toDouble()
                        // Protein follows the same list-item-wins rule as fat and calories,
                        // matching the Protein row above.
                        foodItem.protein_gram = restaurantItemState.value.protein.toDouble()
                        // Fiber is derived as total carbs minus net carbs, as in the Fiber row,
                        // and falls back to 0.0 when the look-up has no carbs. With carbs() of
                        // 30.0 and netCarb 12 it stores 18.0. Unlike the row, this value is not
                        // passed through oneDecimalDouble, so the record keeps the unrounded
                        // difference.
                        foodItem.fiber_gram =
                            if (itemDetailState.value.carbs() != 0.0) itemDetailState.value.carbs() - restaurantItemState.value.netCarb.toDouble() else 0.0

                        // Both the record and the action must be set before navigating, so that
                        // they are already in place on the shared MealViewModel when the food
                        // details route opens. Each tap replaces the previous record.
                        mealViewModel.foodItem = foodItem
                        // Writing to action.value updates an observable holder rather than a plain
                        // field, so anything observing it sees "track" as soon as it changes.
                        mealViewModel.action.value = "track"
                        // navigate pushes the details route on top of this screen, so going back
                        // from there returns here with the same item still selected in
                        // NutritionViewModel.
                        navController.navigate(Screen.FoodDetails.route)
                    },
                contentAlignment = Alignment.Center
            ) {
                // The label fills the weighted Box, so the whole rounded area, not just the text,
                // is the tap target for tracking.
                Text(
                    text = stringResource(R.string.track),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    textAlign = TextAlign.Center
                )
            }

            // share button
            Icon(
                painter = painterResource(R.drawable.ic_share),
                contentDescription = "Share Icon",
                modifier = Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.White)
                    .padding(20.dp)
                    .noRippleClickable {

                        // The share intent is built fresh on each tap from the current detail
                        // response. Its text therefore always uses the latest looked-up names.
                        val intent = Intent(Intent.ACTION_SEND)
                        // Declaring plain text limits the chooser to apps that accept a text
                        // payload through EXTRA_TEXT.
                        intent.type = "text/plain"
                        // The food and brand names come from the first food of the detail
                        // response. If the look-up returned no foods, both are empty strings and
                        // the sentence is still sent, just with blanks where the names would go.
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Check out this Keto friendly item ${itemDetailState.value.foodName} that you can have at ${itemDetailState.value.brandName}. Click here to know more:\n https://share-link.example/item"
                        )
                        // Wrapping the intent in createChooser makes the system show the picker on
                        // every share instead of reusing a remembered default app. It starts from
                        // the composition's LocalContext.
                        context.startActivity(
                            Intent.createChooser(
                                intent,
                                "choose one"
                            )
                        )

                    }
            )
        }
    }
}

// The item's details as this screen shows them: the first food the item look-up found.
private fun FoodItemResponse.saturatedFat(): String =
    "${FormatConverter.oneDecimalDouble(foods.firstOrNull()?.let { it.nf_saturated_fat ?: it.nutrient(606) } ?: 0.0)}g"

/**
 * The sugar text is built the same way as saturated fat. The first food's nf_sugars is used when
 * it is not null; otherwise the value falls back to nutrient(269). If that also gives null, or
 * there are no foods, 0.0 is used. The number is then formatted by oneDecimalDouble and suffixed
 * with "g".
 */
private fun FoodItemResponse.sugar(): String =
    "${FormatConverter.oneDecimalDouble(foods.firstOrNull()?.let { it.nf_sugars ?: it.nutrient(269) } ?: 0.0)}g"

/**
 * Returns an empty string when the response has no foods or the food name is null, so the share
 * text can always be assembled without a null check.
 */
private val FoodItemResponse.foodName: String get() = foods.firstOrNull()?.food_name ?: ""

/**
 * Uses the same first-food rule and empty-string fallback for the brand shown in the share
 * message.
 */
private val FoodItemResponse.brandName: String get() = foods.firstOrNull()?.brand_name ?: ""
