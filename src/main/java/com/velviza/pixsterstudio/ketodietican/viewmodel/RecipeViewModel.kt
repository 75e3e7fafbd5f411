/*
 * Runs recipe searches with the last saved filter, looks up single recipes by URI, and mirrors the
 * favourite recipes table as a StateFlow. It also holds the recipe being viewed with its source
 * tag, and the draft of a custom recipe. Search results and the single-recipe response go into
 * separate flows. Failed searches fall back to an empty RecipeResponse, while failed URI look-ups
 * become an error Response that stays until clearDataFlow. Favourite writes run on the IO
 * dispatcher.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.graphics.Bitmap
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.CommonRecipeDetails
import com.velviza.pixsterstudio.ketodietican.data.model.CustomRecipeData
import com.velviza.pixsterstudio.ketodietican.data.model.recipe.RecipeResponse
import com.velviza.pixsterstudio.ketodietican.data.source.RecipeApi
import com.velviza.pixsterstudio.ketodietican.database.dao.FavRecipeDao
import com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe
import com.velviza.pixsterstudio.ketodietican.util.Other
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import javax.inject.Inject

/**
 * Recipe search (with the filters of the filter screen), favourite recipes kept in the local
 * database, the recipe opened in the details screen, and the draft of a custom recipe.
 */
@HiltViewModel
class RecipeViewModel @Inject constructor(
    private val recipeApi: RecipeApi,
    private val favRecipeDao: FavRecipeDao
) : ViewModel() {

    private val _recipeResponse = MutableStateFlow(RecipeResponse())
    val recipeResponse: StateFlow<RecipeResponse> = _recipeResponse

    private val _singleRecipeResponse = MutableStateFlow<Response<RecipeResponse>?>(null)
    val singleRecipeResponse: StateFlow<Response<RecipeResponse>?> = _singleRecipeResponse

    /**
     * Collection starts eagerly when the view model is created and lasts until it is cleared. The
     * value is an empty list until the DAO first emits.
     */
    val favouriteRecipe: StateFlow<List<FavouriteRecipe>> =
        favRecipeDao.getFavRecipes().stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    private val _recipeItem = MutableStateFlow(CommonRecipeDetails())
    val recipeItem: StateFlow<CommonRecipeDetails> = _recipeItem

    // "recipe", "favourite" or "custom": where the recipe in recipeItem came from
    private val _recipeSource = MutableStateFlow("")
    val recipeSource: StateFlow<String> = _recipeSource

    // True once the custom recipe draft has its ingredients and instructions
    private val _isComplete = MutableStateFlow(false)
    val isComplete: StateFlow<Boolean> = _isComplete

    val recipeScreenSource = mutableStateOf("")
    val queryName = mutableStateOf("Keto Recipes")
    val isLoading = mutableStateOf(false)

    // Filters applied on the filter screen; the last one is sent with every search
    val filterRecipe = mutableStateListOf<HashMap<String, List<String>>>()
    var dietList = arrayListOf<String>()
    var healthList = arrayListOf<String>()
    val mealTypeSelected = mutableStateOf("")
    val calStartValue = mutableStateOf(0f..5000f)
    val ingredientSliderValue = mutableFloatStateOf(10f)

    var customRecipe = CustomRecipeData()
    var recipeImage: Bitmap? = null
    val recipeInstructionList = mutableStateListOf<String>()

    /**
     * Only the last filter map is used, and an empty map if none has been saved. Keys other than
     * diet and health pass their first value, and only when it is non-empty. Diet and health pass
     * their whole lists. For example, {"mealType":["Dinner"], "calories":[""],
     * "diet":["low-carb"]} sends values {"mealType":"Dinner"}, diet ["low-carb"] and health [].
     */
    fun getRecipeList(query: String) {
        val filter = filterRecipe.lastOrNull() ?: hashMapOf()
        val values = HashMap<String, String>()
        filter.forEach { (key, value) ->
            if (key != "diet" && key != "health" && value.firstOrNull().orEmpty().isNotEmpty()) {
                values[key] = value.first()
            }
        }
        // This is set before the launch, and the caught exception below guarantees it is reset to
        // false.
        isLoading.value = true
        viewModelScope.launch {
            val response = try {
                recipeApi.searchRecipes(query, values, filter["diet"] ?: listOf(), filter["health"] ?: listOf())
            } catch (e: Exception) {
                null
            }
            // A failed call or a null body clears the previous results instead of leaving them on
            // screen.
            _recipeResponse.value = response?.body() ?: RecipeResponse()
            isLoading.value = false
        }
    }

    /**
     * The URI array is passed as a list, so several recipes can be requested in one call.
     */
    fun getSingleRecipe(uri: Array<String>) = viewModelScope.launch {
        _singleRecipeResponse.value = try {
            recipeApi.recipesByUri(uri.toList())
        } catch (e: Exception) {
            Response.error(503, (e.message ?: "").toResponseBody())
        }
    }

    fun setRecipeItem(recipe: CommonRecipeDetails) {
        _recipeItem.value = recipe
    }

    fun setRecipeSource(source: String) {
        _recipeSource.value = source
    }

    fun setComplete(complete: Boolean) {
        _isComplete.value = complete
    }

    /**
     * Database writes are moved off the main thread.
     */
    fun addFavRecipe(favouriteRecipe: FavouriteRecipe) = viewModelScope.launch(Dispatchers.IO) {
        favRecipeDao.insertFavRecipe(favouriteRecipe)
    }

    fun removeFavRecipe(favouriteRecipe: FavouriteRecipe) = viewModelScope.launch(Dispatchers.IO) {
        favRecipeDao.deleteFavRecipe(favouriteRecipe)
    }

    /**
     * Delegates to addFavRecipe, so the insert also runs on the IO dispatcher.
     */
    fun addFavouriteRecipe(recipe: CommonRecipeDetails) =
        addFavRecipe(Other().commonRecipeDetailsToFavouriteRecipe(recipe, 0))

    fun deleteFavouriteRecipe(favouriteRecipe: FavouriteRecipe) = removeFavRecipe(favouriteRecipe)

    fun addInstruction(instruction: String) {
        recipeInstructionList.add(instruction)
    }

    fun editInstruction(index: Int, instruction: String) {
        // The index must be within 0 until the list size, or the assignment throws
        // IndexOutOfBoundsException.
        recipeInstructionList[index] = instruction
    }

    fun removeInstruction(instruction: String) {
        // Removes only the first equal string, so duplicate instructions remain.
        recipeInstructionList.remove(instruction)
    }

    fun clearDataFlow() {
        // Resets the single-recipe response so a later screen does not handle a stale answer.
        _singleRecipeResponse.value = null
    }
}
