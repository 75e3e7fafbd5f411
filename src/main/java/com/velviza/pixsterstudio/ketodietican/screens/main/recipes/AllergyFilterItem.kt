/*
 * Draws the allergies section of the recipe filter as a FilterSearchGrid and handles taps on its
 * options. A tap flips that option's isSelected state and then toggles one health label such as
 * "egg-free" in recipeViewModel.healthList. The label is picked by comparing the option's text
 * with localized strings read through context, so it only matches when the option text equals the
 * string resource. An option with no matching branch only changes its selection. Whether a label
 * counts as present is read from the healthList passed in, while the add or remove goes to
 * recipeViewModel.healthList.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

/**
 * Holds the option list, a context for resolving the option strings, the health list used for the
 * presence checks and the view model whose health list is edited.
 */
class AllergyFilterItem(
    private val allergiesOptionList: List<FilterOption>,
    private val context: Context,
    private val healthList: List<String>,
    private val recipeViewModel: RecipeViewModel
) {
    /**
     * The scope parameter is not read; everything the row needs comes from the constructor.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // FilterSearchGrid reports a tap as the option's index, and that index is used both to
        // flip the selection and to find the option's text.
        FilterSearchGrid(
            title = stringResource(id = R.string.allergies),
            allergiesOptionList,
            onOptionSelect = {
                // Toggle the option and add or remove the matching health label
                allergiesOptionList[it].isSelected.value = !allergiesOptionList[it].isSelected.value
                when (allergiesOptionList[it].option) {
                    // For example, if healthList is empty, tapping the gluten option sets
                    // isSelected to true and adds "gluten-free". A second tap sets it to false and
                    // removes the label again, provided the checked list now holds it.
                    context.getString(R.string.gulten) -> {
                        if (healthList.contains("gluten-free")) {
                            recipeViewModel.healthList.remove("gluten-free")
                        } else {
                            recipeViewModel.healthList.add("gluten-free")
                        }
                    }

                    context.getString(R.string.fish) -> {
                        if (healthList.contains("fish-free")) {
                            recipeViewModel.healthList.remove("fish-free")
                        } else {
                            recipeViewModel.healthList.add("fish-free")
                        }
                    }

                    context.getString(R.string.shellfish) -> {
                        if (healthList.contains("shellfish-free")) {
                            recipeViewModel.healthList.remove("shellfish-free")
                        } else {
                            recipeViewModel.healthList.add("shellfish-free")
                        }
                    }

                    context.getString(R.string.dairy) -> {
                        if (healthList.contains("dairy-free")) {
                            recipeViewModel.healthList.remove("dairy-free")
                        } else {
                            recipeViewModel.healthList.add("dairy-free")
                        }
                    }

                    context.getString(R.string.eggs) -> {
                        if (healthList.contains("egg-free")) {
                            recipeViewModel.healthList.remove("egg-free")
                        } else {
                            recipeViewModel.healthList.add("egg-free")
                        }
                    }

                    context.getString(R.string.tree_nuts) -> {
                        if (healthList.contains("tree-nut-free")) {
                            recipeViewModel.healthList.remove("tree-nut-free")
                        } else {
                            recipeViewModel.healthList.add("tree-nut-free")
                        }
                    }

                    context.getString(R.string.peanuts) -> {
                        if (healthList.contains("peanut-free")) {
                            recipeViewModel.healthList.remove("peanut-free")
                        } else {
                            recipeViewModel.healthList.add("peanut-free")
                        }
                    }

                    context.getString(R.string.soy) -> {
                        if (healthList.contains("soy-free")) {
                            recipeViewModel.healthList.remove("soy-free")
                        } else {
                            recipeViewModel.healthList.add("soy-free")
                        }
                    }

                    // The wheat branch is the last case; any other option text falls through the
                    // when without touching the health labels.
                    context.getString(R.string.wheat) -> {
                        if (healthList.contains("wheat-free")) {
                            recipeViewModel.healthList.remove("wheat-free")
                        } else {
                            recipeViewModel.healthList.add("wheat-free")
                        }
                    }
                }

            }
        )
    }
}
