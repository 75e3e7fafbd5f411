/*
 * Reads and writes a user's food data in Firestore, and uploads scan images to Storage. Every
 * Firestore path starts at User/{uid} through user(). One-shot reads and creates go through
 * resource(), which prints an exception and returns Resource.Failure. Deletes and the recent-food
 * and date writes let exceptions propagate. Meals and recipes are keyed by name, so saving under
 * an existing name replaces the document. Deleting one removes its ingredient documents first,
 * because a Firestore delete leaves subcollections behind.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.net.Uri
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.snapshots
import com.google.firebase.storage.FirebaseStorage
import com.velviza.pixsterstudio.ketodietican.data.source.MealInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Stores meals under User/{uid}: Track_food (tracked foods), Recent_food (one entry per food
 * name), Track_dates (one document per day with tracked food), Custom_food, and Meal/{name} with
 * its ingredients in Meal_Food, and Custom_recipe/{name} with its ingredients in Recipe_Food.
 */
class MealRepository @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val storage: FirebaseStorage
) : MealInterface {

    private fun user(uid: String) = firestore.collection("User").document(uid)

    /**
     * The Resource's type follows the block's last expression, such as the DocumentReference
     * returned by add.
     */
    private suspend fun <T> resource(block: suspend () -> T): Resource<T> = try {
        Resource.Success(block())
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    /**
     * Emits the day's tracked foods on every change. date is an equality filter, so it must match
     * the stored string exactly.
     */
    override fun getMealList(userUid: String, date: String): Flow<QuerySnapshot?> =
        user(userUid).collection("Track_food").whereEqualTo("date", date).snapshots()

    /**
     * A one-shot read of the day's foods, narrowed to a single meal type by a second equality
     * filter.
     */
    override suspend fun getMealListOfDate(userUid: String, date: String, type: String) = resource {
        user(userUid).collection("Track_food").whereEqualTo("date", date).whereEqualTo("type", type).get().await()
    }

    /**
     * add assigns a generated id, so calling this twice tracks the food twice.
     */
    override suspend fun addMeal(userUid: String, meal: HashMap<String, Any?>) = resource {
        user(userUid).collection("Track_food").add(meal).await()
    }

    /**
     * set without merge replaces the whole document, so meal must carry every field that should
     * remain.
     */
    override suspend fun editTrackedFood(userUid: String, id: String, meal: HashMap<String, Any?>) = resource {
        user(userUid).collection("Track_food").document(id).set(meal).await()
    }

    override suspend fun deleteTrackedFood(userUid: String, id: String) {
        user(userUid).collection("Track_food").document(id).delete().await()
    }

    /**
     * Keeps one Recent_food entry per food_name by overwriting the first match, or adding a new
     * document when none is found. If several entries already share the name, only the first one
     * found is replaced.
     */
    override suspend fun upsertRecentFood(userUid: String, meal: HashMap<String, Any?>) {
        val recent = user(userUid).collection("Recent_food")
        val found = recent.whereEqualTo("food_name", meal["food_name"]).limit(1).get().await()
        val id = found.documents.firstOrNull()?.id
        if (id == null) recent.add(meal).await() else recent.document(id).set(meal).await()
    }

    /**
     * Sorted newest first by consumed_at. The orderBy leaves out entries that lack that field.
     */
    override fun getRecentFood(userUid: String): Flow<QuerySnapshot?> =
        user(userUid).collection("Recent_food").orderBy("consumed_at", Query.Direction.DESCENDING).snapshots()

    override suspend fun deleteRecentFood(userUid: String, id: String) {
        user(userUid).collection("Recent_food").document(id).delete().await()
    }

    /**
     * The key uses the yyyy-MM-dd pattern with US digits, in the device's default time zone. Every
     * timestamp of the same local day therefore maps to one document.
     */
    private fun dayKey(date: Timestamp) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.toDate())

    /**
     * Calling this again for the same day overwrites that day's document, so the stored date is
     * the last timestamp passed.
     */
    override suspend fun insertDate(userUid: String, date: Timestamp) {
        user(userUid).collection("Track_dates").document(dayKey(date)).set(hashMapOf("date" to date)).await()
    }

    /**
     * Uses the same day key, so any timestamp of that day removes the document.
     */
    override suspend fun deleteDate(userUid: String, date: Timestamp) {
        user(userUid).collection("Track_dates").document(dayKey(date)).delete().await()
    }

    override fun getDates(userUid: String): Flow<QuerySnapshot?> =
        user(userUid).collection("Track_dates").snapshots()

    override fun getCustomFoodList(userUid: String): Flow<QuerySnapshot?> =
        user(userUid).collection("Custom_food").snapshots()

    /**
     * Each call adds a new document with a generated id.
     */
    override suspend fun createCustomFood(userUid: String, food: HashMap<String, Any?>) = resource {
        user(userUid).collection("Custom_food").add(food).await()
    }

    /**
     * Replaces the whole custom food document with the given map.
     */
    override suspend fun updateCustomFood(userUid: String, id: String, food: HashMap<String, Any?>) = resource {
        user(userUid).collection("Custom_food").document(id).set(food).await()
    }

    override suspend fun deleteCustomFood(userUid: String, id: String) {
        user(userUid).collection("Custom_food").document(id).delete().await()
    }

    override fun getCustomMealList(userUid: String): Flow<QuerySnapshot?> =
        user(userUid).collection("Meal").snapshots()

    /**
     * set replaces an existing meal of that name but leaves its Meal_Food documents in place.
     */
    override suspend fun createCustomMeal(userUid: String, mealName: String, meal: HashMap<String, Any?>) = resource {
        user(userUid).collection("Meal").document(mealName).set(meal).await()
    }

    /**
     * An empty id makes Firestore generate a new document, which adds an ingredient. A non-empty
     * id overwrites that ingredient.
     */
    override suspend fun addMealIngredient(userUid: String, mealName: String, id: String, ingredient: HashMap<String, Any?>) = resource {
        val ingredients = user(userUid).collection("Meal").document(mealName).collection("Meal_Food")
        (if (id.isEmpty()) ingredients.document() else ingredients.document(id)).set(ingredient).await()
    }

    override suspend fun getCustomMealIngredients(userUid: String, mealName: String) = resource {
        user(userUid).collection("Meal").document(mealName).collection("Meal_Food").get().await()
    }

    override suspend fun deleteCustomMealIngredient(userUid: String, mealName: String, id: String) {
        user(userUid).collection("Meal").document(mealName).collection("Meal_Food").document(id).delete().await()
    }

    override suspend fun deleteCustomMeal(userUid: String, mealName: String) {
        val meal = user(userUid).collection("Meal").document(mealName)
        // Deletes the ingredients one awaited call at a time, then the meal. A failure midway
        // leaves the meal with its remaining ingredients.
        meal.collection("Meal_Food").get().await().documents.forEach { it.reference.delete().await() }
        meal.delete().await()
    }

    /**
     * Uploads to {uid}/CustomScanFood/{name}, replacing any file of that name. The download Uri is
     * fetched only after the upload completes.
     */
    override suspend fun uploadImage(userUid: String, name: String, bytes: ByteArray) = resource {
        val ref = storage.reference.child("$userUid/CustomScanFood/$name")
        ref.putBytes(bytes).await()
        ref.downloadUrl.await()
    }

    override fun getCustomRecipeList(userUid: String): Flow<QuerySnapshot?> =
        user(userUid).collection("Custom_recipe").snapshots()

    override suspend fun createCustomRecipe(
        userUid: String, mealName: String, recipe: HashMap<String, Any?>, ingredients: List<HashMap<String, Any?>>
    ) = resource {
        // Runs in order: the old ingredients are removed, the new ones are added with generated
        // ids, and then the recipe is written. An empty ingredients list leaves the recipe with
        // none.
        val document = user(userUid).collection("Custom_recipe").document(mealName)
        // The ingredients are written anew, so an edited recipe keeps only its current ones
        document.collection("Recipe_Food").get().await().documents.forEach { it.reference.delete().await() }
        ingredients.forEach { document.collection("Recipe_Food").document().set(it).await() }
        // Written last, so a failure in the ingredient steps leaves the previous recipe document
        // unchanged.
        document.set(recipe).await()
    }

    override suspend fun getCustomRecipeIngredients(userUid: String, mealName: String) = resource {
        user(userUid).collection("Custom_recipe").document(mealName).collection("Recipe_Food").get().await()
    }

    override suspend fun deleteCustomRecipeIngredient(userUid: String, mealName: String, id: String) {
        user(userUid).collection("Custom_recipe").document(mealName).collection("Recipe_Food").document(id).delete().await()
    }

    /**
     * Same order as deleteCustomMeal: the ingredients first, then the recipe.
     */
    override suspend fun deleteCustomRecipe(userUid: String, mealName: String) {
        val recipe = user(userUid).collection("Custom_recipe").document(mealName)
        recipe.collection("Recipe_Food").get().await().documents.forEach { it.reference.delete().await() }
        recipe.delete().await()
    }
}
