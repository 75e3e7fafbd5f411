/*
 * Builds a filter screen for recipes from four pieces of remembered Compose state: a calorie
 * range, an ingredient value, a selected meal type and a list of diet options. The state is shown
 * in a three-column lazy grid. Each slider or selector item receives its current value and gets a
 * callback that writes the new value back into state. That write triggers recomposition, so the
 * item redraws with the new value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

@Composable
fun SampleFilterRecipe() {
    // Starts at 0f..500f; CalorieSliderItem's callback replaces the whole range at once.
    var calorieSliderRange by remember { mutableStateOf(0f..500f) }
    var stateIngredient: Float by remember { mutableFloatStateOf(0f) }
    val mealTypeList = listOf("Breakfast", "Lunch", "Snack", "Dinner")
    val allergy = listOf(
        FilterOption("Vegetarian"),
        FilterOption("Vegan"),
        FilterOption("Alcohol-Free"),
        FilterOption("Balanced"),
        FilterOption("High-Fiber"),
        FilterOption("High-Protein"),
        FilterOption("Low-Carb"),
        FilterOption("Paleo"),
        FilterOption("Low-Fat"),
        FilterOption("Low-Sodium"),
        FilterOption("Low-Sugar")
    )
    // The initial "Breakfast" matches the first entry of mealTypeList; MealTypeItem reports the
    // chosen string back here.
    var stateMeal by remember { mutableStateOf("Breakfast") }

    LazyVerticalGrid(
        columns = GridCells.Fixed(3), modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        // maxLineSpan stretches this item over all three columns, giving it a full row.
        item(span = {
            GridItemSpan(this.maxLineSpan)
        }) {
            CalorieSliderItem(sliderRange = calorieSliderRange) { range ->
                calorieSliderRange = range
            }
        }
        item(span = {
            GridItemSpan(this.maxLineSpan)
        }) {
            IngredientSliderItem(ingredientSliderValue = stateIngredient){ value ->
                stateIngredient = value
            }
        }
        item(span = {
            GridItemSpan(this.maxLineSpan)
        }) {
            MealTypeItem(list = mealTypeList, selectedMeal = stateMeal) { value ->
                stateMeal = value
            }
        }
        // Each diet option fills one cell, so the eleven options make three full rows plus a row
        // of two.
        items(allergy.size) { index ->
            DietOptionItem(list = allergy, index = index){ index ->
            }
        }
    }
}
