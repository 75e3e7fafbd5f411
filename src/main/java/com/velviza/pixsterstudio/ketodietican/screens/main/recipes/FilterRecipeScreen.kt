/*
 * Builds a recipe filter screen in Jetpack Compose, holding local state for a calorie range, an
 * ingredient-count slider, a meal type and two grids of diet and allergy options, all seeded once
 * from RecipeViewModel when the screen enters composition. Applying copies that state back to the
 * view model for premium users, encodes it as a map of string lists under the keys calories, ingr,
 * mealType, diet and health, hands the map to DataStoreViewModel and the view model, reloads
 * recipes for the current query and pops the screen. Users without premium are sent to the premium
 * route instead. Clearing resets both the local state and the view model to defaults and reloads
 * in the same way. The remaining composables draw the option tiles: a grid reporting clicks by
 * index, a single selectable tile and the meal type row.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.util.Log
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.CustomGrid
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dialogTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import java.util.ArrayList
import java.util.HashMap
import unnamed.Screen

@Composable
fun FilterRecipeScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    dataStoreViewModel: DataStoreViewModel,
) {
    // The context resolves localized labels inside the effect and the click handlers, where the
    // composable stringResource cannot be called.
    val context = LocalContext.current

    // 0..5000 is the untouched default; on apply it encodes to "5000", a cap only.
    var calorieSliderRange by remember { mutableStateOf(0f..5000f) }
    // 0 here means no limit was chosen; apply and clear both turn it into 10.
    var ingredientSliderValue by remember { mutableFloatStateOf(0f) }
    // Not remembered, so every recomposition builds a new empty map; the handlers fill or clear
    // the instance captured by the latest composition.
    val filterRecipe = HashMap<String, List<String>>()
    val premium by dataStoreViewModel.premium.collectAsState()

    // These localized labels are compared with mealTypeSelected and mapped back to fixed English
    // words when filters are applied.
    val mealTypeList = listOf(
        stringResource(id = R.string.breakfast),
        stringResource(id = R.string.lunch),
        stringResource(id = R.string.snack), stringResource(id = R.string.dinner)
    )
    // An empty string means no meal type is chosen; it encodes to an empty mealType value.
    var mealTypeSelected by remember { mutableStateOf("") }

    // Both are references to the view model's lists, so they are read when seeding tile selection
    // and copied into the map on apply; healthList holds tokens such as "vegan" or "gluten-free",
    // dietList tokens such as "balanced" or "low-carb".
    val dietList = recipeViewModel.dietList
    val healthList = recipeViewModel.healthList
    // Remembered so the option objects and their selection states survive recomposition; they stay
    // empty until the effect below fills them.
    val dietOptionList = remember { ArrayList<FilterOption>() }
    val allergiesOptionList = remember { ArrayList<FilterOption>() }



    // Keyed on Unit, so it runs once each time the screen enters composition, and remember then
    // hands it fresh empty lists, so options are never added twice. It adds the eleven diet and
    // nine allergy labels, marks the ones whose tokens are already in the view model lists, and
    // lastly restores the slider and meal values saved by an earlier apply.
    LaunchedEffect(key1 = Unit, block = {
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.vegetarian),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.vegan),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.alcohol_free),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.balanced),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.high_fiber),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.high_protein),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.low_carb),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.paleo),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.low_fat),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.low_sodium),
            )
        )
        dietOptionList.add(
            FilterOption(
                context.getString(R.string.low_sugar),
            )
        )
        allergiesOptionList.add(
            FilterOption(
                context.getString(R.string.gulten),
            )
        )
        allergiesOptionList.add(
            FilterOption(
                context.getString(R.string.fish),
            )
        )
        allergiesOptionList.add(
            FilterOption(
                context.getString(R.string.shellfish),
            )
        )
        allergiesOptionList.add(
            FilterOption(
                context.getString(R.string.dairy),
            )
        )
        allergiesOptionList.add(
            FilterOption(
                context.getString(R.string.eggs),
            )
        )
        allergiesOptionList.add(
            FilterOption(
                context.getString(R.string.tree_nuts),
            )
        )
        allergiesOptionList.add(
            FilterOption(
                context.getString(R.string.peanuts),
            )
        )
        allergiesOptionList.add(
            FilterOption(
                context.getString(R.string.soy),
            )
        )
        allergiesOptionList.add(
            FilterOption(
                context.getString(R.string.wheat),
            )
        )

        for (i in 0..<dietOptionList.size) {
            // Labels are matched against the same localized strings used to build them.
            // Vegetarian, vegan, alcohol-free, paleo and low-sugar are looked up in healthList,
            // while balanced, high-fiber, high-protein, low-carb, low-fat and low-sodium are
            // looked up in dietList.
            when (dietOptionList[i].option) {
                context.getString(R.string.vegetarian) -> {
                    if (healthList.contains("vegetarian")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.vegan) -> {
                    if (healthList.contains("vegan")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.alcohol_free) -> {
                    if (healthList.contains("alcohol-free")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.balanced) -> {
                    if (dietList.contains("balanced")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.high_fiber) -> {
                    if (dietList.contains("high-fiber")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.high_protein) -> {
                    if (dietList.contains("high-protein")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.low_carb) -> {
                    if (dietList.contains("low-carb")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.paleo) -> {
                    if (healthList.contains("paleo")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.low_fat) -> {
                    if (dietList.contains("low-fat")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.low_sodium) -> {
                    if (dietList.contains("low-sodium")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }

                context.getString(R.string.low_sugar) -> {
                    if (healthList.contains("low-sugar")) {
                        dietOptionList[i].isSelected.value = true
                    }
                }
            }

        }
        for (i in allergiesOptionList) {
            // Every allergy label maps to a "-free" token in healthList; for example the eggs tile
            // starts selected when healthList contains "egg-free".
            when (i.option) {
                context.getString(R.string.gulten) -> {
                    if (healthList.contains("gluten-free")) {
                        i.isSelected.value = true
                    }
                }

                context.getString(R.string.fish) -> {
                    if (healthList.contains("fish-free")) {
                        i.isSelected.value = true
                    }
                }

                context.getString(R.string.shellfish) -> {
                    if (healthList.contains("shellfish-free")) {
                        i.isSelected.value = true
                    }
                }

                context.getString(R.string.dairy) -> {
                    if (healthList.contains("dairy-free")) {
                        i.isSelected.value = true
                    }
                }

                context.getString(R.string.eggs) -> {
                    if (healthList.contains("egg-free")) {
                        i.isSelected.value = true
                    }
                }

                context.getString(R.string.tree_nuts) -> {
                    if (healthList.contains("tree-nut-free")) {
                        i.isSelected.value = true
                    }
                }

                context.getString(R.string.peanuts) -> {
                    if (healthList.contains("peanut-free")) {
                        i.isSelected.value = true
                    }
                }

                context.getString(R.string.soy) -> {
                    if (healthList.contains("soy-free")) {
                        i.isSelected.value = true
                    }
                }

                context.getString(R.string.wheat) -> {
                    if (healthList.contains("wheat-free")) {
                        i.isSelected.value = true
                    }
                }
            }
        }

        calorieSliderRange = recipeViewModel.calStartValue.value
        mealTypeSelected = recipeViewModel.mealTypeSelected.value
        ingredientSliderValue = recipeViewModel.ingredientSliderValue.value
    })
    // Runs on every recomposition, not just once, and logs an empty list until the effect has
    // filled it.
    Log.wtf("AllergyOptionList", allergiesOptionList.toString())



    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
    ) {
        // Going back writes nothing to the view model, so slider and meal changes made here are
        // dropped.
        ScreenHeader(title = stringResource(id = R.string.filter_your_search)) {
            navController.popBackStack()
        }
        // weight(1f) lets the list take the remaining height and scroll, keeping the apply and
        // clear controls pinned below it.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(15.dp),
            modifier = Modifier
                .padding(horizontal = 17.dp)
                .weight(1f)
        )
        {
            item {
                CalorieSliderItem(calorieSliderRange) { calorieSliderRange = it }
            }
            item {
                IngredientSliderItem(ingredientSliderValue) { ingredientSliderValue = it }
            }
            item {
                MealTypeItem(mealTypeList, mealTypeSelected) { mealTypeSelected = it }
            }
            item {
                // The value DietFilterItem returns is invoked with this item scope; it receives
                // the view model and its lists to update.
                DietFilterItem(dietOptionList, context, healthList, recipeViewModel, dietList)(this)
            }
            item {
                AllergyFilterItem(allergiesOptionList, context, healthList, recipeViewModel)(this)
            }
        }


        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
        ) {
            BasicButton(text = stringResource(id = R.string.apply_filters), padding = 0.dp) {
                EventsHelper.analytics("recipe_filter_apply")
                // The premium flag gates all of the writes below; without it nothing is stored and
                // the local choices stay as they are.
                if (premium) {
                    recipeViewModel.calStartValue.value = calorieSliderRange
                    recipeViewModel.mealTypeSelected.value = mealTypeSelected
                    // A zero slider is stored as 10, so after an apply the view model never holds
                    // 0 here.
                    recipeViewModel.ingredientSliderValue.floatValue =
                        if (ingredientSliderValue.toInt() == 0) 10f else ingredientSliderValue
                    // Calorie filter: "min-max", "min+", "max" or "0"
                    val calValue = if (calorieSliderRange.start.toInt() != 0 &&
                        calorieSliderRange.endInclusive.toInt() != 0
                    ) {
                        "${calorieSliderRange.start.toInt()}-${calorieSliderRange.endInclusive.toInt()}"
                    } else {
                        // The outer branch already turned a range like 200.4..799.9 into
                        // "200-799", since toInt truncates. Here one end is 0: an end of 0 with
                        // start 250 gives "250+", and 0..0 gives "0".
                        if (calorieSliderRange.endInclusive.toInt() == 0) {
                            if (calorieSliderRange.start.toInt() != 0) {
                                "${calorieSliderRange.start.toInt()}+"
                            } else "0"
                        } else {
                            // Reached when only the start is 0, so the default 0..5000 becomes
                            // "5000".
                            if (calorieSliderRange.start.toInt() == 0) {
                                if (calorieSliderRange.endInclusive.toInt() != 0) {
                                    "${calorieSliderRange.endInclusive.toInt()}"
                                } else "0"
                            } else {
                                if (calorieSliderRange.start.toInt() == 0) {
                                    if (calorieSliderRange.endInclusive.toInt() != 0) "0" else "0"
                                } else {
                                    "0"
                                }
                            }
                        }
                    }
                    // Maps the localized label back to a fixed English word so the value does not
                    // depend on the device language; no selection, or an unmatched label, gives
                    // "".
                    val mealType = when (mealTypeSelected) {
                        context.resources.getString(R.string.breakfast) -> {
                            "Breakfast"
                        }

                        context.resources.getString(R.string.lunch) -> {
                            "Lunch"
                        }

                        context.resources.getString(R.string.snack) -> {
                            "Snack"
                        }

                        context.resources.getString(R.string.dinner) -> {
                            "Dinner"
                        }

                        else -> {
                            ""
                        }
                    }
                    // Each entry is a list; calories, ingr and mealType carry a single value,
                    // while diet and health carry every selected token.
                    filterRecipe["calories"] = listOf(calValue)
                    // Repeats the 0-to-10 substitution so the map agrees with the value stored in
                    // the view model above.
                    filterRecipe["ingr"] =
                        listOf(
                            (if (ingredientSliderValue.toInt() == 0) 10 else ingredientSliderValue.toInt())
                                .toString()
                        )
                    filterRecipe["mealType"] = listOf(mealType)
                    // toList copies the current tokens, so later changes to the view model lists
                    // do not alter this map.
                    filterRecipe["diet"] = dietList.toList()
                    filterRecipe["health"] = healthList.toList()
                    dataStoreViewModel.filterRecipe(filterRecipe)
                    // Appends this map to the view model's filterRecipe collection; only the clear
                    // handler empties that collection.
                    recipeViewModel.filterRecipe.addAll(listOf(filterRecipe))
                    recipeViewModel.getRecipeList(recipeViewModel.queryName.value)
                    navController.popBackStack()
                } else {
                    // Non-premium users go to the premium screen instead of applying anything.
                    navController.navigate(Screen.Premium.route)
                }
            }
            Text(
                text = stringResource(id = R.string.clear_filters),
                color = dialogTextColor,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                fontSize = 16.sp,
                modifier = Modifier.noRippleClickable {
                    EventsHelper.analytics("recipe_filter_clear")

                    // The ingredient value resets to 10 rather than 0, the same value apply stores
                    // when no limit was chosen.
                    calorieSliderRange = 0f..5000f
                    ingredientSliderValue = 10f
                    mealTypeSelected = ""

                    // New empty lists replace the view model's lists; dietList and healthList in
                    // this composable still point at the previous ones.
                    recipeViewModel.dietList = arrayListOf()
                    recipeViewModel.healthList = arrayListOf()
                    recipeViewModel.mealTypeSelected.value = ""
                    recipeViewModel.ingredientSliderValue.floatValue = 10f
                    recipeViewModel.calStartValue.value = 0f..5000f
                    // Clears the highlight state of every tile so the grids match the emptied
                    // lists.
                    dietOptionList.forEach {
                        it.isSelected.value = false
                    }
                    allergiesOptionList.forEach {
                        it.isSelected.value = false
                    }
                    // Both the view model's collection and this map are emptied, then the empty
                    // map is passed on before the reload, so nothing from an earlier apply
                    // remains.
                    recipeViewModel.filterRecipe.clear()
                    filterRecipe.clear()
                    dataStoreViewModel.filterRecipe(filterRecipe)
                    recipeViewModel.getRecipeList(recipeViewModel.queryName.value)
                    navController.popBackStack()
                }
            )
        }
    }

}

/**
 * Draws a titled grid of option tiles whose background and font follow each option's isSelected
 * state; a click only reports the tile's index, and toggling is up to the caller. An option is
 * forced selected during composition when its lowercased label equals a label in the same list; an
 * all-lowercase label such as "soy" always matches itself, while "Low Fat" matches only if "low
 * fat" is also present. This check only ever sets true, never false.
 */
@Composable
fun FilterSearchGrid(
    title: String,
    optionList: List<FilterOption>,
    onOptionSelect: (Int) -> Unit
) {
    // The labels are gathered once per composition for the lowercase check in each tile.
    val arrayList = optionList.map { it.option }
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = title,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontSize = 16.sp,
            modifier = Modifier.padding(start = 13.dp)
        )
        CustomGrid(
            3,
            optionList.size,
            rowSpace = 10.dp,
            columnSpace = 6.dp,
        ) { index ->
            val option = optionList[index]
            if (arrayList.contains(option.option.lowercase())) {
                option.isSelected.value = true
            }
            // Fades the tile between basicColor and white when the selection changes.
            val backGroundColor by animateColorAsState(
                targetValue = if (option.isSelected.value) basicColor else Color.White
            )
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(backGroundColor)
                    .padding(vertical = 12.dp)
                    .noRippleClickable {
                        onOptionSelect(index)
                    }

            ) {
                Text(
                    text = option.option,
                    fontFamily = FontFamily(Font(if (option.isSelected.value) R.font.gotham_bold else R.font.gotham_book)),
                    fontSize = 14.sp,
                    color = if (option.isSelected.value) Color.White else Color.Black
                )
            }
        }
    }

}

/**
 * Draws one selectable tile that reads isSelected, so a change to it recomposes the tile,
 * switching colors without animation; the click is passed straight to the caller. It shares its
 * name with the data class below: one-argument calls such as those in the effect build the data
 * class, while calls with a trailing lambda use this composable.
 */
@Composable
fun FilterOption(
    title: String, isSelected: MutableState<Boolean>, onOptionSelect: () -> Unit
) {
    Box(contentAlignment = Alignment.Center, modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(10.dp))
        .background(if (isSelected.value) basicColor else Color.White)
        .padding(vertical = 14.dp)
        .noRippleClickable {
            onOptionSelect()
        }

    ) {
        Text(
            text = title,
            fontFamily = FontFamily(Font(if (isSelected.value) R.font.gotham_bold else R.font.gotham_book)),
            fontSize = 14.sp,
            color = if (isSelected.value) Color.White else Color.Black
        )
    }
}

/** One option of a filter grid: its label and whether it is chosen. */
data class FilterOption(val option: String, val isSelected: MutableState<Boolean> = mutableStateOf(false))

/** The meal type row of the filter screen: one tile per meal type, the chosen one highlighted. */
@Composable
fun MealTypeItem(list: List<String>, selectedMeal: String, onMealSelect: (String) -> Unit) {
    /**
     * Each tile gets a new state built from selectedMeal on every composition, so the caller's
     * string alone decides which tile is highlighted, and an empty string highlights none.
     */
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.meal),
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontSize = 16.sp,
            modifier = Modifier.padding(start = 13.dp)
        )
        // The list size is passed as both CustomGrid arguments. A click sends the tile's label up;
        // clicking the highlighted tile sends the same label again, so the meal type cannot be
        // cleared here.
        CustomGrid(list.size, list.size, columnSpace = 6.dp) { index ->
            FilterOption(title = list[index], isSelected = mutableStateOf(selectedMeal == list[index])) {
                onMealSelect(list[index])
            }
        }
    }
}
