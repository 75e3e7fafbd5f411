/*
 * Shows one restaurant's keto menu: a header with back and share actions, the brand logo, and a
 * scrolling list of item cards with each item's macros and net carbs. RestaurantsDetailsScreen
 * reads the selected restaurant from the shared NutritionViewModel and renders one RestaurantsItem
 * per entry in its items list. Tapping a card sends the item back through the view model and then
 * navigates to the item-details route. The share action builds a plain-text send intent from the
 * brand name and opens the system chooser.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.restaurants

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.Item
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greenColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.macronutritentColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.orangeColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.purpleColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

import unnamed.Screen

@Composable
fun RestaurantsDetailsScreen(
    navController: NavHostController,
    nutritionViewModel: NutritionViewModel
) {
    val context = LocalContext.current
    // collectAsState subscribes to the view model's flow, so each new value of eatingOutKeto
    // recomposes the screen, and the header, logo and list follow it.
    val restaurantsDetail by nutritionViewModel.eatingOutKeto.collectAsState()
    // Turns the brandImage string into a drawable resource id by name at runtime, looking it up in
    // this app's own package.
    val imgId = context.resources.getIdentifier(
        restaurantsDetail.brandImage,
        "drawable",
        context.packageName
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's icon is the share icon.
        ScreenHeader(
            title = restaurantsDetail.brandName,
            icon = R.drawable.ic_share_fill,
            onBackClick = { navController.popBackStack() },
            onIconClick = {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    restaurantsDetail.brandName + " provides some amazing Keto friendly items. Why dont you check them out here : \n https://share.example/keto"
                )
                context.startActivity(Intent.createChooser(intent, "choose one"))
            }
        )
        // Putting the logo in the LazyColumn as its first item lets it scroll away with the menu
        // rather than stay pinned above it.
        LazyColumn {
            item {
                // fillMaxWidth fixes the width first, so size(150.dp) only fixes the height. The
                // padding then shrinks the clipped white area, for example to the full width minus
                // 34dp by 140dp.
                Image(
                    painter = painterResource(imgId),
                    contentDescription = "Restaurants Logo",
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(150.dp)
                        .padding(horizontal = 17.dp, vertical = 5.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White)
                )
            }
            // Items are built by index over the list size, and each index reads its own entry. An
            // empty items list shows only the logo.
            items(restaurantsDetail.items.size) {
                val item = restaurantsDetail.items[it]
                // The click handler stores the tapped item and asks for its details by foodID on
                // the same view model instance. It does both before navigating, so both calls have
                // been made before the route changes.
                RestaurantsItem(item) {
                    nutritionViewModel.setRestaurantItem(item)
                    nutritionViewModel.getRestaurantsItemDetails(item.foodID)
                    navController.navigate(Screen.RestaurantsItemDetails.route)
                }
            }
        }
    }
}

/**
 * One tappable white card for a menu item, laid out left to right as a colour bar, name and
 * macros, net carbs, and an arrow. The whole row reports taps through onClick with no ripple.
 */
@Composable
fun RestaurantsItem(
    restaurantItem: Item,
    onClick: () -> Unit
) {
    // IntrinsicSize.Max gives the row a finite height equal to its tallest child, even though
    // LazyColumn offers unbounded height. Without it, the colour bar's fillMaxHeight would have no
    // height to fill. Padding comes before clip and background, so the 17dp side margin stays
    // outside the white rounded card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(horizontal = 17.dp, vertical = 5.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A thin accent bar down the left edge. It takes the row's height through fillMaxHeight.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterVertically)
                .width(3.5.dp)
                .background(basicColor)
        )
        // weight(1f) gives this column all the width left after the fixed-width parts, which
        // pushes the net-carb column and the arrow to the right edge.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 12.dp, top = 16.dp, bottom = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = restaurantItem.itemName,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                fontSize = 16.sp,
                maxLines = 2
            )
            // Each value and label is appended as a separate coloured span. The calories value
            // gets no trailing space, so calories 250, protein 20 and fat 15 render as "250Cal |
            // 20g Protein | 15g Fats".
            Text(
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                fontSize = 12.sp,
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = purpleColor)) {
                        append(restaurantItem.calories)
                    }
                    withStyle(style = SpanStyle(color = macronutritentColor)) {
                        append("Cal | ")
                    }
                    withStyle(style = SpanStyle(color = blueColor)) {
                        append("${restaurantItem.protein}g ")
                    }
                    withStyle(style = SpanStyle(color = macronutritentColor)) {
                        append("Protein | ")
                    }
                    withStyle(style = SpanStyle(color = greenColor)) {
                        append("${restaurantItem.fat}g ")
                    }
                    withStyle(style = SpanStyle(color = macronutritentColor)) {
                        append("Fats")
                    }
                }
            )
        }
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // netCarb is shown as given, with no unit added, above the "Net Carbs" label.
            Text(
                text = restaurantItem.netCarb,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                fontSize = 15.sp,
                color = orangeColor
            )
            Text(
                text = "Net Carbs",
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                fontSize = 12.sp,
                color = orangeColor
            )
        }
        Image(
            painter = painterResource(R.drawable.ic_right_arrow),
            contentDescription = "Arrow Icon",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 10.dp, end = 8.dp)
        )
    }
}
