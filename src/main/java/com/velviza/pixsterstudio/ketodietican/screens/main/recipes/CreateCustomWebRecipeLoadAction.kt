/*
 * Callback that starts importing a recipe from a web service response into the custom recipe flow.
 * It first shows the loader, hides the response dialog and empties the found and not-found lists
 * and the view model's response. It then converts the response into custom recipe data tagged with
 * the entered URL. Depending on two flags, it copies the first instruction group and sends the
 * first ingredient group as one nutrition bulk query, or it navigates straight to the ingredients
 * screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.pixeterwebservice.WebServiceResponse
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.google.gson.JsonObject

import unnamed.Screen

class CreateCustomWebRecipeLoadAction(
    private val foundList: SnapshotStateList<String>,
    private val notFoundList: SnapshotStateList<String>,
    private val webServiceViewModel: PixsterWebServiceViewModel,
    private val recipeViewModel: RecipeViewModel,
    private val nutritionViewModel: NutritionViewModel,
    private val navController: NavHostController,
    private val showLoader: MutableState<Boolean>,
    private val responseDialog: MutableState<Boolean>,
    private val webServiceResponse: MutableState<WebServiceResponse>,
    private val urlInputValue: MutableState<TextFieldValue>,
    private val instructions: MutableState<Boolean>,
    private val ingredients: MutableState<Boolean>,
    private val databaseLanguage: State<String>
) : () -> Unit {
    override fun invoke() {
        showLoader.value = true
        responseDialog.value = false
        foundList.clear()
        notFoundList.clear()

        webServiceViewModel.clearResponse()

        val customRecipeData =
            Other().webServiceResponseToCustomRecipeData(webServiceResponse.value)
        // The URL comes from the text field's current text, not from the response.
        customRecipeData.recipeURL = urlInputValue.value.text
        recipeViewModel.customRecipe = customRecipeData
        if (instructions.value) {
            // Only the first instruction group is used; a response with none adds nothing.
            recipeViewModel.recipeInstructionList.addAll(
                webServiceResponse.value.recipe.instructions.firstOrNull()?.list.orEmpty()
            )
        }
        if (ingredients.value) {
            val body = JsonObject()
            // Example: ingredients ["2 eggs", "1 cup milk"] become the query "2 eggs , 1 cup
            // milk"; with no ingredient group, the query is empty.
            val queryValue =
                webServiceResponse.value.recipe.ingredients.firstOrNull()?.list.orEmpty().joinToString(" , ")
            body.addProperty(
                "query", queryValue
            )
            // The locale property is sent only for languages other than en_US; en_US requests
            // carry just the query.
            if (databaseLanguage.value != "en_US") body.addProperty(
                "locale",
                databaseLanguage.value
            )
            // This branch does not navigate; only the else branch moves to the ingredients screen.
            nutritionViewModel.getBulkItem(body)
        } else {
            navController.navigate(Screen.Ingredients.route)
        }

    }
}
