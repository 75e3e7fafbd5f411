/*
 * Backs the meal screens with MealInterface, keyed by the signed-in user's uid. It holds three
 * kinds of state. First, selection flows that screens write directly (action, meal, source).
 * Second, Compose lists and maps built up in memory (custom-meal ingredients, recipe ingredients,
 * the barcode food). Third, flows fed from MealInterface: live listeners collected into
 * QuerySnapshot flows, and one-shot Resource flows that go Loading then result and are reset
 * together by clearDataFlow. Without a uid, every call that would reach MealInterface returns
 * without effect.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.data.model.CustomFoodData
import com.velviza.pixsterstudio.ketodietican.data.model.CustomMealData
import com.velviza.pixsterstudio.ketodietican.data.model.DateData
import com.velviza.pixsterstudio.ketodietican.data.model.FoodCategory
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.data.model.SubCategory
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing
import com.velviza.pixsterstudio.ketodietican.data.model.upload.CustomRecipeUpload
import com.velviza.pixsterstudio.ketodietican.data.model.upload.MealUpload
import com.velviza.pixsterstudio.ketodietican.data.source.MealInterface
import com.velviza.pixsterstudio.ketodietican.util.DateConverter
import com.velviza.pixsterstudio.ketodietican.util.ImageProcess
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import javax.inject.Inject

/**
 * State shared by the meal screens (the food being tracked, the action and meal chosen, the
 * ingredients of a custom meal, the barcode custom food being built) and the user's stored meals.
 */
@HiltViewModel
class MealViewModel @Inject constructor(
    private val mealInterface: MealInterface,
    authInterface: AuthInterface
) : ViewModel() {

    /**
     * Read once at construction. A sign-in after that is not seen by this instance, and the init
     * listeners never start for it.
     */
    private val user_uid = authInterface.getCurrentUser()?.uid

    // What the food details screen does with its food ("track", "update", "add", ...), the meal
    // ("Breakfast", ...), where the food came from ("common", "branded", "customFood", ...), the
    // screen that opened it and the custom meal or recipe being edited.
    val action = MutableStateFlow("")
    val mealType = MutableStateFlow("")
    val foodSource = MutableStateFlow("")
    val screenValue = MutableStateFlow("")
    val updateRecipeMealName = MutableStateFlow("")

    private val _mealAction = MutableStateFlow("")
    val mealAction: StateFlow<String> = _mealAction

    /**
     * Backs foodItem, setFoodItem and editCommonFoodItem alike. The foodItem setter is renamed
     * assignFoodItem on the JVM because its default name, setFoodItem, would clash with the
     * function of that name.
     */
    private val _commonFoodItem = MutableStateFlow(CommonFoodDetails())
    val commonFoodItem: StateFlow<CommonFoodDetails> = _commonFoodItem

    /** The food shown on the food details screen (setFoodItem sets the same). */
    @set:JvmName("assignFoodItem")
    var foodItem: CommonFoodDetails
        get() = _commonFoodItem.value
        set(value) {
            _commonFoodItem.value = value
        }

    private val _customFood = MutableStateFlow(CustomFoodData())
    val customFood: StateFlow<CustomFoodData> = _customFood

    var editCustomFoood = CustomFoodData()
    var puchaseAmount = ""
    var purchaseSelectedUnit: String? = null
    var editCustomMealData = CustomMealData()

    val bottomSheetValue: MutableState<String> = mutableStateOf("hidden")
    /**
     * Both index states start at -1, which is no valid list position.
     */
    val customMealRecipeIngredientIndex: MutableIntState = mutableIntStateOf(-1)
    val editFoodServingIndex: MutableIntState = mutableIntStateOf(-1)
    val customMealIngredients = mutableStateListOf<IngredientModel>()
    val recipeIngredients = mutableStateListOf<IngredientModel>()

    // The barcode custom food being built: its values, servings and category.
    val barcodeHashMap: MutableState<HashMap<String, Any>> = mutableStateOf(HashMap())
    val customFoodServingList = mutableStateListOf<CustomFoodServing>()
    val foodCategoryList = mutableStateListOf<FoodCategory>()
    val subFoodCategoryList: MutableState<SubCategory> = mutableStateOf(SubCategory())
    val servingName: MutableState<String> = mutableStateOf("")
    /**
     * A new serving's unit starts as grams.
     */
    val servingUnit: MutableState<String> = mutableStateOf("g")

    /**
     * Live snapshot of the foods tracked on the date last passed to getMealList; null until the
     * first snapshot arrives.
     */
    private val _mealList = MutableStateFlow<QuerySnapshot?>(null)
    val mealList: StateFlow<QuerySnapshot?> = _mealList

    private val _dateData = MutableStateFlow(DateData())
    val dateData: StateFlow<DateData> = _dateData

    private val _copyFromDateList = MutableStateFlow<Resource<QuerySnapshot>?>(null)
    val copyFromDateList: StateFlow<Resource<QuerySnapshot>?> = _copyFromDateList

    private val _recentFoodList = MutableStateFlow<QuerySnapshot?>(null)
    val recentFoodList: StateFlow<QuerySnapshot?> = _recentFoodList

    private val _customFoodList = MutableStateFlow<QuerySnapshot?>(null)
    val customFoodList: StateFlow<QuerySnapshot?> = _customFoodList

    private val _customMealList = MutableStateFlow<QuerySnapshot?>(null)
    val customMealList: StateFlow<QuerySnapshot?> = _customMealList

    private val _customFoodFlow = MutableStateFlow<Resource<DocumentReference>?>(null)
    val customFoodFlow: StateFlow<Resource<DocumentReference>?> = _customFoodFlow

    private val _updateCustomFoodFlow = MutableStateFlow<Resource<Void>?>(null)
    val updateCustomFoodFlow: StateFlow<Resource<Void>?> = _updateCustomFoodFlow

    private val _customMealFlow = MutableStateFlow<Resource<Void>?>(null)
    val customMealFlow: StateFlow<Resource<Void>?> = _customMealFlow

    private val _addMealIngredientFlow = MutableStateFlow<Resource<Void>?>(null)
    val addMealIngredientFlow: StateFlow<Resource<Void>?> = _addMealIngredientFlow

    private val _customMealIngredientFlow = MutableStateFlow<Resource<QuerySnapshot>?>(null)
    val customMealIngredientFlow: StateFlow<Resource<QuerySnapshot>?> = _customMealIngredientFlow

    private val _customScanFoodFlow = MutableStateFlow<Resource<DocumentReference>?>(null)
    val customScanFoodFlow: StateFlow<Resource<DocumentReference>?> = _customScanFoodFlow

    private val _customScanFoodImageFlow = MutableStateFlow<Resource<Uri>?>(null)
    val customScanFoodImageFlow: StateFlow<Resource<Uri>?> = _customScanFoodImageFlow

    /**
     * The one collection feeding _mealList; it is replaced on each getMealList call.
     */
    private var mealListJob: Job? = null

    /**
     * Recent foods and tracked dates are followed from construction for as long as viewModelScope
     * lives, but only when a uid was present at construction.
     */
    init {
        user_uid?.let { uid ->
            viewModelScope.launch { mealInterface.getRecentFood(uid).collect { _recentFoodList.value = it } }
            viewModelScope.launch {
                // Documents without a "date" timestamp are skipped by mapNotNull; a null snapshot
                // gives an empty list.
                mealInterface.getDates(uid).collect { snapshot ->
                    _dateData.value = DateData(snapshot?.documents?.mapNotNull { it.getTimestamp("date") } ?: emptyList())
                }
            }
        }
    }

    fun setAction(action: String) {
        this.action.value = action
    }

    fun setMealAction(action: String) {
        _mealAction.value = action
    }

    fun setScreenValue(screen: String) {
        screenValue.value = screen
    }

    fun setFoodSource(foodSource: String) {
        this.foodSource.value = foodSource
    }

    fun setFoodItem(foodItem: CommonFoodDetails) {
        _commonFoodItem.value = foodItem
    }

    fun setCustomFoodData(customFood: CustomFoodData) {
        _customFood.value = customFood
    }

    /** Replaces the shown food by the copy with a new serving. */
    fun editCommonFoodItem(commoFood: CommonFoodDetails) {
        _commonFoodItem.value = commoFood
    }

    // The day the diary shows; copied meals go to it.
    private var currentDate: LocalDate = LocalDate.now()

    /** Follows the foods tracked on date. */
    fun getMealList(date: LocalDate) {
        val uid = user_uid ?: return
        // Remembered so that getCopyFromDateList copies into the day currently shown.
        currentDate = date
        // Cancelling the previous collection keeps an older date's updates from overwriting the
        // newer date's list.
        mealListJob?.cancel()
        mealListJob = viewModelScope.launch {
            mealInterface.getMealList(uid, DateConverter().localDateToString(date)).collect { _mealList.value = it }
        }
    }

    /** Copies the foods of one meal ("B", "L", "S" or "D") tracked on date to the day the diary shows. */
    fun getCopyFromDateList(date: LocalDate, type: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        // Captured before any suspension, so changing the shown day mid-copy cannot split the
        // copies between two days.
        val target = currentDate
        _copyFromDateList.value = Resource.Loading
        val result = mealInterface.getMealListOfDate(uid, DateConverter().localDateToString(date), type)
        // Nothing is written when the query fails or the meal is empty; the result is published
        // either way.
        if (result is Resource.Success && result.result.documents.isNotEmpty()) {
            result.result.documents.forEach { document ->
                val copy = HashMap(document.data ?: emptyMap<String, Any?>())
                // Only date, set to the target day's string form, and consumed_at, set to now,
                // change; every other field is copied unchanged.
                copy["date"] = DateConverter().localDateToString(target)
                copy["consumed_at"] = Timestamp.now()
                // Each document becomes a separate addMeal call, made in the order the query
                // returned.
                mealInterface.addMeal(uid, copy)
            }
            // Marked once, after all copies, so the calendar flags the target day.
            mealInterface.insertDate(uid, DateConverter().localDateToTimeStamp(target))
        }
        // Published after copying ends, so an observer sees Success only once every copy has been
        // written.
        _copyFromDateList.value = result
    }

    /** Tracks a food and keeps it as a recent food. */
    fun addMeal(mealUpload: MealUpload) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        // toMap is called once for each write, so the tracked entry and the recent-food entry each
        // get their own map.
        mealInterface.addMeal(uid, mealUpload.toMap())
        mealInterface.upsertRecentFood(uid, mealUpload.toMap())
    }

    fun editTrackedFood(mealUpload: MealUpload) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        // The edit targets mealUpload.id, so the upload must carry the tracked document's id.
        mealInterface.editTrackedFood(uid, mealUpload.id, mealUpload.toMap())
    }

    fun deleteTrackedFood(id: String) = viewModelScope.launch {
        user_uid?.let { mealInterface.deleteTrackedFood(it, id) }
    }

    fun deleteRecentFood(id: String) = viewModelScope.launch {
        user_uid?.let { mealInterface.deleteRecentFood(it, id) }
    }

    /** Marks a day as holding tracked food (the calendar shows it). */
    fun insertDate(date: Timestamp) = viewModelScope.launch {
        user_uid?.let { mealInterface.insertDate(it, date) }
    }

    fun deleteDate(date: Timestamp) = viewModelScope.launch {
        user_uid?.let { mealInterface.deleteDate(it, date) }
    }

    private var customFoodListJob: Job? = null
    private var customMealListJob: Job? = null

    fun getCustomFoodList_2() {
        val uid = user_uid ?: return
        // Restarted on every call, unlike the custom recipe listener, which is started once and
        // kept.
        customFoodListJob?.cancel()
        customFoodListJob = viewModelScope.launch { mealInterface.getCustomFoodList(uid).collect { _customFoodList.value = it } }
    }

    fun getCustomMealList_2() {
        val uid = user_uid ?: return
        customMealListJob?.cancel()
        customMealListJob = viewModelScope.launch { mealInterface.getCustomMealList(uid).collect { _customMealList.value = it } }
    }

    fun createCustomFood(customFoodUpload: HashMap<String, Any?>) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _customFoodFlow.value = Resource.Loading
        _customFoodFlow.value = mealInterface.createCustomFood(uid, customFoodUpload)
    }

    fun updateCustomFood(customFoodUpload: HashMap<String, Any?>, foodId: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _updateCustomFoodFlow.value = Resource.Loading
        _updateCustomFoodFlow.value = mealInterface.updateCustomFood(uid, foodId, customFoodUpload)
    }

    fun deleteCustomFood(id: String) = viewModelScope.launch {
        user_uid?.let { mealInterface.deleteCustomFood(it, id) }
    }

    /** Saves a custom meal from its name, emoji, servings and the sum of its ingredients. */
    fun addCustomMeal(mealName: String, emoji: String, serving: String, ingredientData: IngredientModel) {
        val customMeal = Other().ingredientModelToCustomMealData(ingredientData).apply {
            meal_name = mealName
            this.emoji = emoji
            // Non-numeric, zero or negative input becomes 1.0. Example: "2.5" gives 2.5; "abc" or
            // "0" gives 1.0.
            this.serving = serving.toDoubleOrNull()?.takeIf { it > 0 } ?: 1.0
            // Names come from customMealIngredients at call time, not from ingredientData.
            ingrediant_name = customMealIngredients.map { it.food_name }
            // The meal name serves both as the id and as the key passed to createCustomMeal.
            id = mealName
        }
        createCustomMeal(customMeal, mealName)
    }

    fun createCustomMeal(customMealData: CustomMealData, mealName: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _customMealFlow.value = Resource.Loading
        // Overwrites any consumed_at the caller set with today's date as converted by
        // DateConverter.
        customMealData.consumed_at = DateConverter().localDateToTimeStamp(LocalDate.now())
        _customMealFlow.value = mealInterface.createCustomMeal(uid, mealName, customMealData.toMap())
    }

    fun addMealIngredient(id: String, ingredient: HashMap<String, Any?>, mealName: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        // Unlike the other Resource flows, this one gets no Loading state before the call.
        _addMealIngredientFlow.value = mealInterface.addMealIngredient(uid, mealName, id, ingredient)
    }

    fun getCustomMealIngredients(mealName: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _customMealIngredientFlow.value = Resource.Loading
        _customMealIngredientFlow.value = mealInterface.getCustomMealIngredients(uid, mealName)
    }

    fun deleteCustomMealIngredient(mealName: String, id: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        mealInterface.deleteCustomMealIngredient(uid, mealName, id)
        // The local list changes only after the delete call returns, and every entry with that id
        // is removed.
        customMealIngredients.removeAll { it.id == id }
    }

    fun deleteCustomMeal(id: String) = viewModelScope.launch {
        user_uid?.let { mealInterface.deleteCustomMeal(it, id) }
    }

    fun addRecipeIngredient(ingredientModel: IngredientModel) {
        recipeIngredients.add(ingredientModel)
    }

    fun replaceRecipeIngredient(index: Int, ingredientModel: IngredientModel) {
        // index must lie within recipeIngredients; otherwise the list's set throws.
        recipeIngredients[index] = ingredientModel
    }

    /** Uploads the photo of a barcode custom food; on success the food is created from barcodeHashMap. */
    fun uploadCustomScanFoodImage(bitmap: Bitmap, nutritionData: HashMap<String, Any>) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        // Merged before the upload, overwriting equal keys, so the values stay even if the upload
        // fails.
        barcodeHashMap.value.putAll(nutritionData)
        _customScanFoodImageFlow.value = Resource.Loading
        // Named after food_name, or "food" when absent, plus the current milliseconds, so repeated
        // uploads under one name get different file names.
        _customScanFoodImageFlow.value = mealInterface.uploadImage(
            uid, "${barcodeHashMap.value["food_name"] ?: "food"}_${System.currentTimeMillis()}",
            ImageProcess().getImageByteData(bitmap)
        )
    }

    fun addCustomScanFoodImage(img: ByteArray, foodName: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _customScanFoodImageFlow.value = Resource.Loading
        _customScanFoodImageFlow.value = mealInterface.uploadImage(uid, "${foodName}_${System.currentTimeMillis()}", img)
    }

    /** Puts the photo address into the barcode custom food and shows the food on the details screen. */
    fun setBarcodeCustomFoodData(mealViewModel: MealViewModel, imageUrl: String) {
        // Every write goes to the mealViewModel argument; this instance changes only when it is
        // the one passed in.
        mealViewModel.barcodeHashMap.value["food_thumburl"] = imageUrl
        // toList copies the servings, so later edits to the state list leave the stored value
        // unchanged.
        mealViewModel.barcodeHashMap.value["ServingArray"] = mealViewModel.customFoodServingList.toList()
        mealViewModel.setFoodItem(Other().customScanFoodToCommonFoodDetails(mealViewModel.barcodeHashMap.value))
        // Tells the details screen that the food came from a custom food.
        mealViewModel.setFoodSource("customFood")
    }

    /** Saves the barcode custom food as one of the user's custom foods. */
    fun createCustomScanFood(hashMap: HashMap<String, Any>) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _customScanFoodFlow.value = Resource.Loading
        // Reported on customScanFoodFlow, separate from customFoodFlow, although both go through
        // createCustomFood.
        _customScanFoodFlow.value = mealInterface.createCustomFood(uid, Other().customScanFoodUpload(hashMap))
    }

    /**
     * Resets every one-shot Resource flow, including the recipe flows declared below. Live lists,
     * selection flows and in-memory lists keep their values.
     */
    fun clearDataFlow() {
        _customFoodFlow.value = null
        _updateCustomFoodFlow.value = null
        _customMealFlow.value = null
        _addMealIngredientFlow.value = null
        _customMealIngredientFlow.value = null
        _customScanFoodFlow.value = null
        _customScanFoodImageFlow.value = null
        _copyFromDateList.value = null
        _customRecipeIngredientFlow.value = null
        _customRecipeFlow.value = null
        _recipeImageFlow.value = null
    }

    // ---- custom recipes: Custom_recipe/{meal_name}, its ingredients in Recipe_Food ----

    // Which rating the rating sheet asks for
    val customRatingID: MutableIntState = mutableIntStateOf(0)

    private val _customRecipeList = MutableStateFlow<QuerySnapshot?>(null)
    val customRecipeList: StateFlow<QuerySnapshot?> = _customRecipeList

    private val _customRecipeIngredientFlow = MutableStateFlow<Resource<QuerySnapshot>?>(null)
    val customRecipeIngredientFlow: StateFlow<Resource<QuerySnapshot>?> = _customRecipeIngredientFlow

    private val _customRecipeFlow = MutableStateFlow<Resource<Void>?>(null)
    val customRecipeFlow: StateFlow<Resource<Void>?> = _customRecipeFlow

    private val _recipeImageFlow = MutableStateFlow<Resource<Uri>?>(null)
    val recipeImageFlow: StateFlow<Resource<Uri>?> = _recipeImageFlow

    private var customRecipeListJob: Job? = null

    /** Starts listening to the custom recipe list; later calls keep the running listener. */
    fun getCustomRecipeList_2() {
        val uid = user_uid ?: return
        // customRecipeListJob is never cleared, so the first listener runs for the view model's
        // whole life.
        if (customRecipeListJob != null) return
        customRecipeListJob = viewModelScope.launch {
            mealInterface.getCustomRecipeList(uid).collect { _customRecipeList.value = it }
        }
    }

    /** Saves the recipe with the ingredients of recipeIngredients. */
    fun createCustomRecipe(customRecipeUpload: CustomRecipeUpload, mealName: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _customRecipeFlow.value = Resource.Loading
        // Ingredients are converted at the moment of the call; later edits to recipeIngredients do
        // not affect this save.
        _customRecipeFlow.value = mealInterface.createCustomRecipe(
            uid, mealName, customRecipeUpload.toMap(), recipeIngredients.map { Other().ingredientModelToIngredientUpload(it) }
        )
    }

    /** Stores the recipe's photo; recipeImageFlow then carries its address. */
    fun addRecipeImage(imageByte: ByteArray, mealName: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _recipeImageFlow.value = Resource.Loading
        // The "recipe_" prefix and the millisecond suffix set these names apart from barcode food
        // photos and from earlier uploads.
        _recipeImageFlow.value = mealInterface.uploadImage(uid, "recipe_${mealName}_${System.currentTimeMillis()}", imageByte)
    }

    fun getCustomRecipeIngredients(mealName: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        _customRecipeIngredientFlow.value = Resource.Loading
        _customRecipeIngredientFlow.value = mealInterface.getCustomRecipeIngredients(uid, mealName)
    }

    /** Removes a stored ingredient of a saved recipe (while the recipe is edited). */
    fun deleteRecipeIngredient(mealName: String, id: String) = viewModelScope.launch {
        val uid = user_uid ?: return@launch
        mealInterface.deleteCustomRecipeIngredient(uid, mealName, id)
        // As with custom-meal ingredients, the local list changes only after the stored delete
        // returns.
        recipeIngredients.removeAll { it.id == id }
    }

    /** Removes an ingredient of the recipe being made. */
    fun removeRecipeIngredient(ingredientModel: IngredientModel) {
        // Removes only the first element equal to ingredientModel, as judged by IngredientModel's
        // equals.
        recipeIngredients.remove(ingredientModel)
    }

    fun deleteCustomRecipe(mealName: String) = viewModelScope.launch {
        user_uid?.let { mealInterface.deleteCustomRecipe(it, mealName) }
    }
}
