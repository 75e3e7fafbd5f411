package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.ExerciseResponse
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Food
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FoodItemResponse
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FoodResponse
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.EatingOutKeto
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.Item
import com.velviza.pixsterstudio.ketodietican.repository.NutritionRepository
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BulkImportData
import com.velviza.pixsterstudio.ketodietican.util.Other
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.Response
import javax.inject.Inject

/**
 * Food service look-ups for the meal screens. Each answer is held as the raw response until the
 * screen that asked for it has used it and clears it.
 */
@HiltViewModel
class NutritionViewModel @Inject constructor(
    private val nutritionRepository: NutritionRepository
) : ViewModel() {

    // Search results of all pages asked so far.
    private val _foodResponse = MutableStateFlow(FoodResponse())
    val foodResponse: StateFlow<FoodResponse> = _foodResponse

    // Answer of the search for page 1 and page 2 (page 2: the same search without the locale).
    private val _foodResponseFirstCall = MutableStateFlow<Response<FoodResponse>?>(null)
    val foodResponseFirstCall: StateFlow<Response<FoodResponse>?> = _foodResponseFirstCall
    private val _foodResponseSecondCall = MutableStateFlow<Response<FoodResponse>?>(null)
    val foodResponseSecondCall: StateFlow<Response<FoodResponse>?> = _foodResponseSecondCall

    // Details (serving options) of the food opened on the food details screen.
    private val _foodItemResponse = MutableStateFlow<Response<FoodItemResponse>?>(null)
    val foodItemResponse: StateFlow<Response<FoodItemResponse>?> = _foodItemResponse

    // Food found for a scanned barcode.
    private val _itemResponse = MutableStateFlow<Response<FoodItemResponse>?>(null)
    val itemResponse: StateFlow<Response<FoodItemResponse>?> = _itemResponse

    // Foods found in a bulk import text.
    private val _bulkItemResponse = MutableStateFlow<Response<FoodItemResponse>?>(null)
    val bulkItemResponse: StateFlow<Response<FoodItemResponse>?> = _bulkItemResponse

    private val _exerciseItemResponse = MutableStateFlow<Response<ExerciseResponse>?>(null)
    val exerciseItemResponse: StateFlow<Response<ExerciseResponse>?> = _exerciseItemResponse

    // Foods of the last bulk import and the rows the bulk import screen ticks and edits.
    val bulkImportList = mutableStateListOf<Food>()
    val bulkImportData = mutableStateListOf<BulkImportData>()

    fun getSearchResult(jsonObject: JsonObject, page: Int) {
        viewModelScope.launch {
            val response = nutritionRepository.getSearchResult(jsonObject)
            if (page == 1) _foodResponseFirstCall.value = response
            else _foodResponseSecondCall.value = response
        }
    }

    fun getCommonFoodDetails(jsonObject: JsonObject) {
        viewModelScope.launch {
            _foodItemResponse.value = nutritionRepository.getNutrients(jsonObject)
        }
    }

    fun getBrandedFoodDetails(nixItemId: String) {
        viewModelScope.launch {
            _foodItemResponse.value = nutritionRepository.getItem(nixItemId)
        }
    }

    fun getBarcodeDetails(upc: String) {
        viewModelScope.launch {
            _itemResponse.value = nutritionRepository.getBarcodeItem(upc)
        }
    }

    fun getBulkItem(jsonObject: JsonObject) {
        viewModelScope.launch {
            _bulkItemResponse.value = nutritionRepository.getNutrients(jsonObject)
        }
    }

    fun getExercise(jsonObject: JsonObject) {
        viewModelScope.launch {
            _exerciseItemResponse.value = nutritionRepository.getExercise(jsonObject)
        }
    }

    fun setBulkImportList(list: List<Food>) {
        bulkImportList.clear()
        bulkImportList.addAll(list)
        bulkImportData.clear()
        bulkImportData.addAll(list.map { BulkImportData(mutableStateOf(true), Other().foodToIngredientModel(it)) })
    }

    fun clearBulkImportList() {
        bulkImportData.clear()
    }

    fun clearFoodResponse() {
        _foodResponse.value = FoodResponse()
    }

    fun clearFoodResponseCall() {
        _foodResponseFirstCall.value = null
        _foodResponseSecondCall.value = null
    }

    fun clearExerciseFlow() {
        _exerciseItemResponse.value = null
    }

    fun clearDataFlow() {
        _foodItemResponse.value = null
        _itemResponse.value = null
        _bulkItemResponse.value = null
    }

    // ---- keto-friendly restaurants: the chosen restaurant, its chosen dish and the dish's nutrients ----

    private val _eatingOutKeto = MutableStateFlow(EatingOutKeto())
    val eatingOutKeto: StateFlow<EatingOutKeto> = _eatingOutKeto

    private val _restaurantItem = MutableStateFlow(Item())
    val restaurantItem: StateFlow<Item> = _restaurantItem

    private val _restaurantItemDetail = MutableStateFlow(FoodItemResponse())
    val restaurantItemDetail: StateFlow<FoodItemResponse> = _restaurantItemDetail

    fun setEatingOutKeto(eatingOutKeto: EatingOutKeto) {
        _eatingOutKeto.value = eatingOutKeto
    }

    fun setRestaurantItem(item: Item) {
        _restaurantItem.value = item
    }

    /** The dish's nutrients from the food service (empty until they arrive or if it has none). */
    fun getRestaurantsItemDetails(foodID: String) {
        _restaurantItemDetail.value = FoodItemResponse()
        viewModelScope.launch {
            _restaurantItemDetail.value = nutritionRepository.getItem(foodID).body() ?: FoodItemResponse()
        }
    }
}
