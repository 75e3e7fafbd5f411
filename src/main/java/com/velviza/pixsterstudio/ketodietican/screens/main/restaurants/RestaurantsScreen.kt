/*
 * Reads restaurants.json from the app assets into EatingOutKeto objects and shows them in a
 * two-column grid under a full-width header item. Tapping a card stores that restaurant in
 * nutritionViewModel and then navigates to the details route. The chosen restaurant is passed
 * through the view model, not through route arguments.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.restaurants

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.EatingOutKeto
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import unnamed.Screen

/**
 * The keto-friendly restaurants (the list file restaurants.json of the assets): tapping one opens
 * its menu.
 */
@Composable
fun RestaurantsScreen(
    navController: NavHostController,
    nutritionViewModel: NutritionViewModel
) {
    val context = LocalContext.current
    // remember has no keys, so the asset is opened and parsed once while this screen stays in
    // composition, on the thread doing that first composition. If the file is missing, assets.open
    // throws.
    val restaurants = remember {
        context.assets.open("restaurants.json").bufferedReader().use {
            // Gson fills an array, which is then turned into a list. An empty JSON array leaves
            // only the header in the grid.
            Gson().fromJson(it, Array<EatingOutKeto>::class.java).toList()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
    ) {
        ScreenHeader(title = stringResource(R.string.keto_friendly_restaurants)) {
            navController.popBackStack()
        }
        // Fixed(2) splits the width into two equal columns, with 12.dp gaps between columns and
        // rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(horizontal = 17.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A span of maxLineSpan makes this item fill both columns, so it sits alone on the
            // first line.
            item(span = { GridItemSpan(maxLineSpan) }, content = RestaurantsScreenSingletons.allHeaderItem)
            items(restaurants) { restaurant ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White)
                        .padding(10.dp)
                        .noRippleClickable {
                            // The restaurant is stored before navigating, so it is already set
                            // when the details route is composed.
                            nutritionViewModel.setEatingOutKeto(restaurant)
                            navController.navigate(Screen.RestaurantsDetails.route)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The drawable is looked up at runtime by the name in brandImage, so every
                    // brandImage in the JSON has to be a drawable resource name in this package.
                    Image(
                        painter = painterResource(context.resources.getIdentifier(restaurant.brandImage, "drawable", context.packageName)),
                        contentDescription = restaurant.brandName,
                        modifier = Modifier.size(90.dp)
                    )
                    // The brand name is centered under the 90.dp logo and also serves as the
                    // logo's content description.
                    Text(text = restaurant.brandName, fontFamily = gothamBold, fontSize = 14.sp, textAlign = TextAlign.Center)
                }
            }
        }
    }
}
