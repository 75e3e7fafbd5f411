/*
 * Shows the user's favourite recipes as a searchable list and, when one is tapped, fetches that
 * recipe's full data before opening the details screen. FavouriteRecipeScreen collects three
 * flows: the favourite list, the single-recipe network response and the premium flag. A tap by a
 * premium user starts a fetch by the recipe's uri and stores a provisional recipe item, while a
 * non-premium user is sent to the premium route. A later non-null response launches an effect that
 * hides the loader, clears the flow and, on success, replaces the stored item and navigates.
 * FavRecipeItem lays out a favourite as a round image overlapping a rounded card, with its own
 * heart-icon click.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.NoActivityMeal
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.transparentBasicColor
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import unnamed.Screen

@Composable
fun FavouriteRecipeScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel,
) {

    // Removing a favourite through removeFavRecipe changes this flow, so the list recomposes
    // without the removed entry.
    val favRecipe by recipeViewModel.favouriteRecipe.collectAsState()
    // Read with .value rather than a delegate; null means no fetch result is waiting, and each
    // non-null value is handled by the block below the list.
    val singleRecipeResponse = recipeViewModel.singleRecipeResponse.collectAsState().value
    val premium by dataStoreViewModel.premium.collectAsState()

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_fav_recipe))
    // Plain remember, not rememberSaveable, so the query is lost when the screen leaves
    // composition.
    var searchInputValue by remember { mutableStateOf(TextFieldValue("")) }
    var showLoader by remember {
        mutableStateOf(false)
    }

    // Shown while a tapped recipe is being fetched; it is set true in every item click and set
    // false in the response effects.
    if (showLoader) {
        LoaderComposable()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // onSearch does nothing because filtering reads searchInputValue directly while the list
        // composes; the close action empties the text, which brings back the full list.
        RecipeSearchTextField(searchInputValue,{
            searchInputValue = it
        }, false, onSearch = {}, onCloseClick = { searchInputValue = TextFieldValue("") })

        // The empty message depends only on the stored list, so a query that matches nothing
        // leaves an empty LazyColumn rather than this message.
        if (favRecipe.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                NoActivityMeal(
                    title = "No recipe yet!",
                    description = "You have not added any\nrecipe item in favourite",
                    composition = composition
                )
            }
        }
        else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 17.dp, vertical = 0.dp),
                contentPadding = PaddingValues(bottom = 30.dp,),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Iterates every favourite by index and filters inside each slot, so a
                // non-matching favourite still takes a slot but emits nothing.
                items(favRecipe.size) { it ->
                    val recipe = favRecipe[it]
                    // Built for every composed item, whether or not it is tapped; it serves as the
                    // provisional recipe item until the fetched one replaces it.
                    val recipeDetails =
                        Other().favouriteRecipeToCommonRecipeDetails(recipe)

                    // Only the name is trimmed, and both sides are lowercased: the name "  Egg
                    // Muffins " becomes "egg muffins", which matches "Egg" but not "muffins " with
                    // its trailing space.
                    if (searchInputValue.text != ""){
                        if (recipe.name.trim().lowercase().contains(searchInputValue.text.lowercase())){
                            RecipeItem(
                                title = recipe.name,
                                mealType = "",
                                carbsPerServing = recipe.netCarbsPerServing,
                                image = recipe.r_image,
                                isFavVisible = true,
                                isFav = true,
                                onClick = {

                                    showLoader = true

                                    if (premium) {
                                        // The source is set first, then the fetch is fired, then
                                        // the provisional item and the "track" action are stored;
                                        // the result arrives later through singleRecipeResponse.
                                        recipeViewModel.setRecipeSource("favourite")
                                        recipeViewModel.getSingleRecipe(arrayOf(recipe.r_uri))
                                        recipeViewModel.setRecipeItem(recipeDetails)
                                        mealViewModel.setAction("track")
                                    } else {
                                        // A non-premium user gets no fetch and goes straight to
                                        // the premium route.
                                        navController.navigate(Screen.Premium.route)
                                    }
                                }) { recipeViewModel.removeFavRecipe(recipe) }
                        }
                    }
                    else{
                        // With an empty query each favourite is drawn with the same click and
                        // removal behaviour as in the filtered branch.
                        RecipeItem(
                            title = recipe.name,
                            mealType = "",
                            carbsPerServing = recipe.netCarbsPerServing,
                            image = recipe.r_image,
                            isFavVisible = true,
                            isFav = true,
                            onClick = {

                                showLoader = true

                                if (premium) {
                                    recipeViewModel.setRecipeSource("favourite")
                                    recipeViewModel.getSingleRecipe(arrayOf(recipe.r_uri))
                                    recipeViewModel.setRecipeItem(recipeDetails)
                                    mealViewModel.setAction("track")
                                } else {
                                    navController.navigate(Screen.Premium.route)
                                }
                            }) { recipeViewModel.removeFavRecipe(recipe) }
                    }
                }
            }
        }
    }

    // Runs after the list on every composition, so the effects below start as soon as the view
    // model publishes a response.
    if (singleRecipeResponse != null) {


        if (singleRecipeResponse.isSuccessful) {

            // Keyed on Unit, so the effect launches once each time this branch enters composition,
            // not again on later recompositions while the branch stays composed.
            LaunchedEffect(key1 = Unit, block = {

                showLoader = false

                val recipeDetails =
                    singleRecipeResponse.body()!!.hits.first().recipe
                val commonRecipeData =
                    Other().recipeToCommonRecipeDetails(
                        recipeDetails
                    )
                recipeViewModel.setRecipeItem(commonRecipeData)
                mealViewModel.setAction("track")
                navController.navigate(Screen.RecipeDetails.route)
                recipeViewModel.clearDataFlow()
            })
        } else if (!singleRecipeResponse.isSuccessful) {

            // On failure the flow is cleared and the loader hidden, with no navigation, leaving
            // the user on the list.
            LaunchedEffect(key1 = Unit, block = {

                recipeViewModel.clearDataFlow()

                showLoader = false


            })
        } else {

            showLoader = false
        }
    }

}


/**
 * The circular image box sits above the card through zIndex(1f), and the card row starts 50dp in
 * so the image overlaps its left edge. A tap anywhere on the outer box calls onClick, while the
 * heart icon has its own handler that calls onFavClick.
 */
@Composable
fun FavRecipeItem(
    recipe: FavouriteRecipe,
    isFav : Boolean,
    onClick: () -> Unit, onFavClick : () -> Unit,
) {

    val context = LocalContext.current

    // The outer Box takes its height from the image box, which is 111dp plus 7dp of padding above
    // and below; the card row uses matchParentSize, so the card is the same height.
    Box(modifier = Modifier
        .fillMaxWidth()
        .noRippleClickable(onClick = onClick), contentAlignment = Alignment.TopStart) {

        Box(modifier = Modifier
            .padding(vertical = 7.dp)
            .shadow(
                elevation = 20.dp,
                shape = CircleShape
            )
            .background(Color.White, CircleShape)
            .zIndex(1f)) {
            // Crossfades into the loaded image, shows load_recipe while loading and
            // blank_image_recipe if the request fails.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(data = recipe.r_image)
                    .apply(block = fun ImageRequest.Builder.() {
                        crossfade(true)
                    }).build(),
                contentDescription = "Recipe Image",
                modifier = Modifier
                    .size(111.dp)
                    .padding(5.dp)
                    .clip(CircleShape)
                    .align(Alignment.CenterStart),
                placeholder = painterResource(id = R.drawable.load_recipe),
                error = painterResource(id = R.drawable.blank_image_recipe),
                contentScale = ContentScale.Crop
            )
        }

        Row(modifier = Modifier
            .fillMaxWidth()
            .matchParentSize()
            .padding(start = 50.dp)
            .shadow(
                elevation = 10.dp, shape = RoundedCornerShape(10.dp)
            )
            .background(Color.White, RoundedCornerShape(10.dp))
            .zIndex(0f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment= Alignment.CenterVertically
        ) {
            // With the row's 50dp start padding, the text begins 120dp from the item's left edge,
            // which clears the 111dp image.
            Column(modifier = Modifier.padding(start = 70.dp, end = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start) {

                Text(text = recipe.name,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )

                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // r_carbs is shown exactly as stored, inside a tinted pill.
                    Text(text = recipe.r_carbs,
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(8.dp))
                            .background(transparentBasicColor)
                            .padding(8.dp),
                        color = basicColor,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold)))

                    // isFav only selects the red or the outlined heart; since the icon has its own
                    // clickable, a tap on it calls onFavClick rather than the card's onClick.
                    Image(painter = painterResource(id = if (isFav){R.drawable.ic_favorite_red_24dp}else{R.drawable.ic_favorite_border_black_24dp}), contentDescription = "Favourite Icon", modifier = Modifier.noRippleClickable(onClick = onFavClick))

                }

            }

        }


    }

}
