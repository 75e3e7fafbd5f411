/*
 * Handles the save click for a custom recipe, doing nothing unless isRecipeValidState holds. When
 * isCompleteState is true, it raises the stored custom recipe count, capped at 7. With no picture
 * chosen, it builds an upload object from recipeViewModel.customRecipe and the form inputs and
 * calls createCustomRecipe. With a picture chosen, it calls addRecipeImage instead. When the
 * recipe is not complete, it writes the form inputs and the picture into recipeViewModel, then
 * moves to the ingredients screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.data.model.upload.CustomRecipeUpload
import com.velviza.pixsterstudio.ketodietican.util.ImageProcess
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import unnamed.Screen

class SaveRecipeAction(
    private val dataStoreViewModel: DataStoreViewModel,
    private val recipeImage: MutableState<Bitmap?>,
    private val recipeViewModel: RecipeViewModel,
    private val ingredientList: SnapshotStateList<IngredientModel>,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val isRecipeValidState: MutableState<Boolean>,
    private val isCompleteState: State<Boolean>,
    private val customRecipeCountState: State<Int>,
    private val recipeNameInputState: MutableState<String>,
    private val servingInputState: MutableState<String>,
    private val timeInputState: MutableState<String>,
    ) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    private fun onClick() {
        if (isRecipeValid(isRecipeValidState)){
            if (isComplete(isCompleteState)){
                // The stored count stops increasing once it reaches 7
                if (customRecipeCount(customRecipeCountState) < 7){
                    // A stored count of 6 saves 7, while a count of 7 saves nothing, so the value
                    // never goes past 7.
                    dataStoreViewModel.saveCustomRecipeCount(
                        customRecipeCount(customRecipeCountState) + 1
                    )
                }

                // Whether a bitmap is present decides between the two calls. Only one of
                // createCustomRecipe or addRecipeImage runs per click.
                if (recipeImage.value == null){
                    val customRecipe = Other().customRecipeDataToCustomRecipeUpload(
                        recipeViewModel.customRecipe
                    )
                    customRecipe.apply {
                        meal_name = recipeNameValue(recipeNameInputState)
                        // Serving falls back to 1.0 for "0", "0.0" or a lone "." and is otherwise
                        // parsed, so "2.5" becomes 2.5.
                        serving =
                            if (servingValue(servingInputState) != "0" && servingValue(servingInputState) != "0.0" && servingValue(servingInputState) != "."){
                                servingValue(servingInputState).toDouble()
                            } else {
                                1.0
                            }
                        recipeTime = timeValue(timeInputState)
                        // Each ingredient becomes one string of quantity, unit and food name
                        // separated by spaces, such as "2 cup almond flour".
                        ingredientsArray = ingredientList.map {
                            "${it.serving_q} ${it.serving_unit} ${it.food_name}"
                        }
                    }

                    mealViewModel.createCustomRecipe(
                        customRecipeUpload = customRecipe,
                        mealName = recipeNameValue(recipeNameInputState),
                    )
                } else {
                    mealViewModel.addRecipeImage(
                        imageByte = ImageProcess().getImageByteData(recipeImage.value!!),
                        mealName = recipeNameValue(recipeNameInputState),
                    )

                }
            } else {
                recipeViewModel.customRecipe.apply {
                    meal_name = recipeNameValue(recipeNameInputState)
                    recipeTime = timeValue(timeInputState)
                    serving = servingValue(servingInputState).toDoubleOrNull() ?: 1.0
                }

                // The picture, which may be null, is kept on the view model next to the draft
                // before the screen changes.
                recipeViewModel.recipeImage = recipeImage.value

                navController.navigate(Screen.Ingredients.route)
                mealViewModel.clearDataFlow()
            }
        }

    }
}
