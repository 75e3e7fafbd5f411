/*
 * Declares the meal data operations, each keyed by the user's uid passed first. Live lists come
 * back as Flow<QuerySnapshot?> streams, and one-shot reads and creates come back as a Resource
 * holding a snapshot, a DocumentReference or Void. The deletes and upsertRecentFood return
 * nothing. Custom meals and recipes are addressed by mealName, and their ingredients by that name
 * plus an ingredient id, so a caller needs the name of an existing meal before it can add or
 * remove ingredients.
 */
package com.velviza.pixsterstudio.ketodietican.data.source

import android.net.Uri
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot
import com.velviza.pixsterstudio.ketodietican.util.Resource
import kotlinx.coroutines.flow.Flow

/** The user's tracked foods, recent foods, custom foods and custom meals. */
interface MealInterface {
    /**
     * Collectors must allow a null snapshot. The one-shot getMealListOfDate also narrows the day
     * by type.
     */
    fun getMealList(userUid: String, date: String): Flow<QuerySnapshot?>
    suspend fun getMealListOfDate(userUid: String, date: String, type: String): Resource<QuerySnapshot>
    /**
     * The returned DocumentReference is the new entry's reference, so the caller can read the id
     * it got.
     */
    suspend fun addMeal(userUid: String, meal: HashMap<String, Any?>): Resource<DocumentReference>
    suspend fun editTrackedFood(userUid: String, id: String, meal: HashMap<String, Any?>): Resource<Void>
    /**
     * Returns Unit, unlike the Resource-returning writes, so the caller gets no success or error
     * value back.
     */
    suspend fun deleteTrackedFood(userUid: String, id: String)
    suspend fun upsertRecentFood(userUid: String, meal: HashMap<String, Any?>)
    fun getRecentFood(userUid: String): Flow<QuerySnapshot?>
    suspend fun deleteRecentFood(userUid: String, id: String)
    suspend fun insertDate(userUid: String, date: Timestamp)
    suspend fun deleteDate(userUid: String, date: Timestamp)
    fun getDates(userUid: String): Flow<QuerySnapshot?>

    fun getCustomFoodList(userUid: String): Flow<QuerySnapshot?>
    suspend fun createCustomFood(userUid: String, food: HashMap<String, Any?>): Resource<DocumentReference>
    suspend fun updateCustomFood(userUid: String, id: String, food: HashMap<String, Any?>): Resource<Void>
    suspend fun deleteCustomFood(userUid: String, id: String)

    fun getCustomMealList(userUid: String): Flow<QuerySnapshot?>
    suspend fun createCustomMeal(userUid: String, mealName: String, meal: HashMap<String, Any?>): Resource<Void>
    /**
     * Adds one ingredient under the meal named mealName, one call per ingredient.
     */
    suspend fun addMealIngredient(userUid: String, mealName: String, id: String, ingredient: HashMap<String, Any?>): Resource<Void>
    suspend fun getCustomMealIngredients(userUid: String, mealName: String): Resource<QuerySnapshot>
    suspend fun deleteCustomMealIngredient(userUid: String, mealName: String, id: String)
    suspend fun deleteCustomMeal(userUid: String, mealName: String)

    suspend fun uploadImage(userUid: String, name: String, bytes: ByteArray): Resource<Uri>

    fun getCustomRecipeList(userUid: String): Flow<QuerySnapshot?>
    /**
     * Takes the recipe fields and all its ingredient maps in a single call, where custom meals get
     * their ingredients through separate addMealIngredient calls.
     */
    suspend fun createCustomRecipe(userUid: String, mealName: String, recipe: HashMap<String, Any?>, ingredients: List<HashMap<String, Any?>>): Resource<Void>
    suspend fun getCustomRecipeIngredients(userUid: String, mealName: String): Resource<QuerySnapshot>
    suspend fun deleteCustomRecipeIngredient(userUid: String, mealName: String, id: String)
    suspend fun deleteCustomRecipe(userUid: String, mealName: String)
}
