/*
 * Shows a searchable recipe list. RecipeListScreen collects recipe results, favourites, carb type
 * and premium state from the view models, and starts fetches through
 * RecipeViewModel.getRecipeList. It also writes the active search into the shared queryName, so
 * the search box can be rebuilt from it later. The query "Keto Recipes" is the default search, and
 * the box shows it as empty text. RecipeSearchTextField keeps no text of its own: it reports
 * edits, the search key, clear taps and filter taps back through callbacks. RecipeItem draws one
 * card, with a circular image overlapping a rounded white panel.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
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
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.NoActivityMeal
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityLoaderDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.purpleColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.transparentBasicColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import unnamed.Screen

/**
 * Each collected state here causes a recomposition when its flow emits, so the list, hearts and
 * labels follow the view model without any manual refresh.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun RecipeListScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val recipeResponseState = recipeViewModel.recipeResponse.collectAsState()
    val favouriteRecipeState = recipeViewModel.favouriteRecipe.collectAsState()
    // The favourites are turned into plain names again on every recomposition and passed down, so
    // item rows get names rather than favourite objects.
    val favRecipeNameList = favouriteRecipeState.value.map { it.name }
    val carbTypeState = dataStoreViewModel.carbType.collectAsState()
    // The remember has no keys, so the starting text is worked out only when the screen enters
    // composition. A stored query of "chicken" comes back as "chicken", while the default "Keto
    // Recipes" becomes an empty box so the placeholder shows.
    val searchInputValue = remember {
        mutableStateOf(
            TextFieldValue(if (recipeViewModel.queryName.value == "Keto Recipes") "" else recipeViewModel.queryName.value)
        )
    }

    val premiumState = dataStoreViewModel.premium.collectAsState()

    // Reading isLoading here subscribes this composable to it. The dialog stays up while the flag
    // is true, and dismissing it only clears the flag.
    if (recipeViewModel.isLoading.value) {
        CommunityLoaderDialog({
            recipeViewModel.isLoading.value = false
        })
    }

    // The animation is loaded once and is used only by the empty-result placeholder below.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.new_fav_recipe)
    )

    // Runs once each time the screen enters composition. It fetches only when there are no hits,
    // so coming back from another screen keeps the current results. It also retries the stored
    // query when the last search returned nothing.
    LaunchedEffect(Unit) {
        if (recipeResponseState.value.hits.isEmpty()) {
            recipeViewModel.getRecipeList(recipeViewModel.queryName.value)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Deleting the text down to empty switches back to the default query and refetches. For
        // example, backspacing "egg" to "" sets "Keto Recipes" once, and later empty edits skip
        // the fetch because the query is already the default. A tap on the close icon clears the
        // box and always refetches the default, even when it is already active.
        RecipeSearchTextField(inputValue = searchInputValue.value, onValueChange = {
            searchInputValue.value = it
            if (it.text.isEmpty() && recipeViewModel.queryName.value != "Keto Recipes") {
                recipeViewModel.queryName.value = "Keto Recipes"
                recipeViewModel.getRecipeList(recipeViewModel.queryName.value)
            }
        }, onTrailingIconClick = {
            EventsHelper.analytics("recipes_filter")
            navController.navigate(Screen.FilterRecipe.route)
        }, onSearch = {
            EventsHelper.analytics("recipes_search")
            if (searchInputValue.value.text.isNotEmpty()) {
                // The query is stored before the fetch so the box can restore it when the screen
                // is rebuilt. An empty box does nothing, but text made only of spaces is not empty
                // and is sent as it is.
                recipeViewModel.queryName.value = searchInputValue.value.text
                recipeViewModel.getRecipeList(searchInputValue.value.text)
            }
        }, onCloseClick = {
            searchInputValue.value = TextFieldValue()
            recipeViewModel.queryName.value = "Keto Recipes"
            recipeViewModel.getRecipeList(recipeViewModel.queryName.value)
        }, isFilterAvailable = recipeViewModel.filterRecipe.isNotEmpty()
        )

        // With no hits, weight(1f) lets the placeholder take all the height left under the search
        // field.
        if (recipeResponseState.value.hits.isEmpty()) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                NoActivityMeal(
                    "No recipe yet!", "No searched recipe found!",
                    composition = composition
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 17.dp),
                contentPadding = PaddingValues(bottom = 30.dp),
                verticalArrangement = spacedBy(8.dp)
            ) {
                // Only the count and the index are handed to each row. The row reads its hit from
                // the shared response state, so it always uses the latest result.
                items(recipeResponseState.value.hits.size) { index ->
                    RecipeListScreenItem(
                        index,
                        favRecipeNameList,
                        recipeResponseState,
                        carbTypeState,
                        mealViewModel,
                        recipeViewModel,
                        navController,
                        premiumState,
                        favouriteRecipeState
                    )
                }
            }
        }
    }
}

/**
 * Draws one recipe card, whose size is set by the image box and its padding. Tapping anywhere on
 * the card calls onClick.
 */
@Composable
fun RecipeItem(
    title: String,
    mealType: String,
    carbsPerServing: String,
    image: String,
    isFavVisible: Boolean,
    isFav: Boolean = false,
    onClick: () -> Unit,
    onFavClick: () -> Unit = {}
) {
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // zIndex 1 draws the circular image over the white panel. The 7dp vertical padding around
        // the 111dp image makes the card 125dp tall.
        Box(
            modifier = Modifier
                .padding(vertical = 7.dp)
                .shadow(
                    elevation = 12.dp,
                    shape = CircleShape,
                )
                .background(color = Color.White, shape = CircleShape)
                .zIndex(1f)
        ) {
            // A blank URL shows the bundled default picture. Any other string is loaded by Coil,
            // which shows the blank-recipe drawable while loading and when the load fails.
            if (image != "") {
                AsyncImage(
                    model = ImageRequest.Builder(context).data(image)
                        .crossfade(true).build(),
                    contentDescription = "Recipe Image",
                    modifier = Modifier
                        .size(111.dp)
                        .padding(4.dp)
                        .clip(CircleShape)
                        .align(alignment = Alignment.CenterStart),
                    placeholder = painterResource(id = R.drawable.blank_image_recipe),
                    error = painterResource(id = R.drawable.blank_image_recipe),
                    contentScale = ContentScale.Crop
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.load_recipe),
                    contentDescription = "Default Image",
                    modifier = Modifier
                        .size(111.dp)
                        .padding(5.dp)
                        .clip(CircleShape)
                        .align(alignment = Alignment.CenterStart),
                    contentScale = ContentScale.Crop
                )
            }

        }
        // matchParentSize gives the panel the same height as the image box. The 55dp start offset
        // lets the panel begin under the middle of the circle.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .matchParentSize()
                .padding(start = 55.dp)
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(10.dp),
                    spotColor = Color(0xFFBDBDBD)
                )
                .background(color = Color.White, shape = RoundedCornerShape(10.dp))
                .zIndex(0f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 70dp start padding, added to the panel's 55dp offset, puts the text 125dp from
            // the card's edge. That is just past the 111dp image.
            Column(
                modifier = Modifier.padding(
                    start = 70.dp,
                    end = 10.dp
                ),
                verticalArrangement = spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                // The meal type is shown in upper case, so "lunch" appears as "LUNCH".
                Text(
                    text = mealType.uppercase(),
                    color = purpleColor,
                    fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The carbs value is shown exactly as passed in. Clip, background and then
                    // padding give it a rounded tinted chip with the text inset 8dp inside.
                    Text(
                        text = carbsPerServing,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(color = transparentBasicColor)
                            .padding(8.dp),
                        color = basicColor,
                        fontSize = 11.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )
                    // The heart is drawn only when asked for. isFav chooses between the filled and
                    // outlined drawable, and onFavClick does nothing unless the caller supplies
                    // it.
                    if (isFavVisible) {
                        Image(
                            painter = painterResource(id = if (isFav) R.drawable.ic_favorite_red_24dp else R.drawable.ic_favorite_border_black_24dp),
                            contentDescription = "Favourite Icon",
                            modifier = Modifier
                                .size(17.dp)
                                .noRippleClickable { onFavClick() },
                        )
                    }
                }
            }
        }
    }


}

/**
 * The caller owns the text: this field shows inputValue and hands every edit to onValueChange. It
 * sends the other user actions out through its callbacks.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RecipeSearchTextField(
    inputValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    isTrailingIconVisible: Boolean = true,
    onTrailingIconClick: () -> Unit = {},
    onSearch: () -> Unit,
    onCloseClick: () -> Unit,
    isFilterAvailable: Boolean = false,
    onSearchFieldClick: () -> Unit = {}
) {
    // The controller can be null when no software keyboard is available, which is why it is called
    // with ?. below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // singleLine together with ImeAction.Search makes the keyboard show a search key, and pressing
    // it runs the onSearch action further down.
    TextField(
        value = inputValue,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .padding(10.dp)
            .clip(RoundedCornerShape(10.dp))
            .noRippleClickable { onSearchFieldClick() },
        placeholder = {
            Text(
                text = "Search",
                color = Color.Gray,
                fontSize = 12.sp,
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_search_gray),
                contentDescription = "Search Icon", modifier = Modifier.size(18.dp)
            )
        },
        trailingIcon = {
            Row(
                modifier = Modifier.padding(end = 10.dp),
                horizontalArrangement = spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The close icon is always composed, so the trailing row keeps its width. It
                // becomes invisible only through alpha 0 when the value equals an empty
                // TextFieldValue, and its click handler stays attached either way.
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_close_image
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(14.dp)
                        .alpha(if (inputValue == TextFieldValue()) 0f else 1f)
                        .noRippleClickable { onCloseClick.invoke() },
                    tint = Color.Unspecified
                )
                // isFilterAvailable only chooses which filter drawable to show. The tap always
                // goes to onTrailingIconClick while the icon is visible.
                if (isTrailingIconVisible) {
                    Icon(
                        painter = if (isFilterAvailable) painterResource(R.drawable.ic_filter_one_new)
                        else painterResource(R.drawable.ic_filter_new),
                        contentDescription = "", modifier = Modifier
                            .noRippleClickable { onTrailingIconClick() },
                        tint = Color.Unspecified
                    )
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            keyboardController?.hide()
            onSearch()
        }),
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = mainBackGroundColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        )
    )
}
