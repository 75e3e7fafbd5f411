/*
 * Turns taps on the diet options into filter changes. On each tap the option's isSelected flag is
 * flipped, its label picks the filter value and the list it belongs to, and the value is removed
 * from that view model list if present or added if not. Whether to remove or add is decided from
 * the lists passed to the constructor, but the change is made on recipeViewModel's list.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * Holds the diet options and maps each selected label to its filter value: vegetarian, vegan,
 * alcohol-free, paleo and low-sugar go to the view model's healthList, the others to dietList (the
 * same split the filter screen reads them back with).
 */
class DietFilterItem(
    private val dietOptionList: List<FilterOption>,
    private val context: Context,
    private val healthList: List<String>,
    private val recipeViewModel: RecipeViewModel,
    private val dietList: List<String>
) {
    /**
     * Called as DietFilterItem(...)(scope) from a lazy list item, and the onOptionSelect lambda
     * runs once per tap.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        FilterSearchGrid(
            title = stringResource(id = R.string.diet),
            dietOptionList,
            onOptionSelect = {
                dietOptionList[it].isSelected.value = !dietOptionList[it].isSelected.value
                val (value, isHealth) = when (dietOptionList[it].option) {
                    // Labels are compared with context.getString, so matching follows the device
                    // language. A label that matches none returns early with only isSelected
                    // flipped. Example: tapping Vegan while healthList lacks "vegan" gives
                    // ("vegan", true), so "vegan" is added to recipeViewModel.healthList.
                    context.getString(R.string.vegetarian) -> "vegetarian" to true
                    context.getString(R.string.vegan) -> "vegan" to true
                    context.getString(R.string.alcohol_free) -> "alcohol-free" to true
                    context.getString(R.string.paleo) -> "paleo" to true
                    context.getString(R.string.low_sugar) -> "low-sugar" to true
                    // From here on the second value is false, so these values go to dietList.
                    context.getString(R.string.balanced) -> "balanced" to false
                    context.getString(R.string.high_fiber) -> "high-fiber" to false
                    context.getString(R.string.high_protein) -> "high-protein" to false
                    context.getString(R.string.low_carb) -> "low-carb" to false
                    context.getString(R.string.low_fat) -> "low-fat" to false
                    context.getString(R.string.low_sodium) -> "low-sodium" to false
                    else -> return@FilterSearchGrid
                }
                val list = if (isHealth) recipeViewModel.healthList else recipeViewModel.dietList
                if ((if (isHealth) healthList else dietList).contains(value)) list.remove(value) else list.add(value)
            }
        )
    }
}
