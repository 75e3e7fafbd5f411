/*
 * Exercises the meal logging path without any UI: a food search through the nutrition view model,
 * serving scaling through Other, and a write followed by a read of one day's meals through the
 * meal view model. Setup signs in anonymously before building the meal view model over that
 * signed-in auth. Results arrive asynchronously and are read through their value properties, so
 * waitFor polls them while idling the Robolectric main looper, where the callbacks are delivered.
 * The second test checks that an empty query still gives a successful response with no common or
 * branded foods.
 */
package com.velviza.pixsterstudio.ketodietican.meal

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.JsonObject
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterfaceImpl
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.di.MealModule
import com.velviza.pixsterstudio.ketodietican.repository.MealRepository
import com.velviza.pixsterstudio.ketodietican.repository.NutritionRepository
import com.velviza.pixsterstudio.ketodietican.util.DateConverter
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class MealLoggingTest {
    private lateinit var meals: MealViewModel
    private lateinit var nutrition: NutritionViewModel

    @Before fun setUp() {
        val signIn = FirebaseAuth.getInstance().signInAnonymously()
        waitFor { signIn.isComplete }
        meals = MealViewModel(
            MealRepository(FirebaseFirestore.getInstance(), FirebaseStorage.getInstance()),
            AuthInterfaceImpl(FirebaseAuth.getInstance())
        )
        nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
    }

    /**
     * Polls for up to 10 seconds; each pass idles the main looper so queued callbacks run, then
     * sleeps 10 ms so background work can progress, and check fails the test with "timed out" once
     * the deadline passes.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Search request body: the query plus the branded, common and detailed flags, all switched on.
     */
    private fun search(query: String) = JsonObject().apply {
        addProperty("query", query); addProperty("branded", true)
        addProperty("common", true); addProperty("detailed", true)
    }

    @Test fun searchedFoodTrackedWithAServingLandsInTheChosenMealOfTheDay() {
        nutrition.getSearchResult(search("egg"), 1)
        waitFor { nutrition.foodResponseFirstCall.value != null }
        // Picks the common result named exactly egg; first throws if none matches, which fails the
        // test.
        val egg = nutrition.foodResponseFirstCall.value!!.body()!!.common.first { it.food_name == "egg" }
        val food = Other().commonToCommonFoodDetails(egg)
        nutrition.getCommonFoodDetails(JsonObject().apply { addProperty("query", egg.food_name) })
        waitFor { nutrition.foodItemResponse.value != null }
        // The food's measures, which both scaling helpers below index with the default measure's
        // position.
        val measures = nutrition.foodItemResponse.value!!.body()!!.altMeasure.toMutableList()

        // The serving dialog: 2 of the food's own measure ("large"), as the details screen scales it.
        val default = measures.indexOfFirst { it.measure == food.serving_unit }
        // The default index is passed as both the old and the new measure, so only the amount 2.0
        // changes, and the assertion expects calories_gram exactly doubled within 0.01.
        val scaled = Other().customServingCalculation(
            Other().perServing(food, default, default, 2.0, food.serving_qty, food.serving_weight_gram, measures),
            default, default, 2.0, food.serving_unit, food.serving_weight_gram, measures
        )
        assertEquals(food.calories_gram * 2, scaled.calories_gram, 0.01)

        val day = LocalDate.of(2024, 3, 5)
        // Type L and the date string file the entry under one meal slot of the chosen day, while
        // consumed_at is stamped with today; getMealList reads back by the day.
        val upload = Other().commonFoodDetailsToMealUpload(scaled).apply {
            type = "L"; date = DateConverter().localDateToString(day)
            consumed_at = DateConverter().localDateToTimeStamp(LocalDate.now())
        }
        meals.addMeal(upload)
        meals.getMealList(day)
        // The null-safe size keeps the wait polling until the query result arrives and holds
        // exactly one document.
        waitFor { (meals.mealList.value?.size() ?: 0) == 1 }
        val tracked = meals.mealList.value!!.toObjects(Meal::class.java).single()
        assertEquals("egg", tracked.food_name)
        assertEquals("L", tracked.type)
        // The amount 2.0 used for scaling comes back as the stored serving_q.
        assertEquals(2.0, tracked.serving_q, 0.0)
    }

    @Test fun emptySearchFindsNothing() {
        nutrition.getSearchResult(search(""), 1)
        waitFor { nutrition.foodResponseFirstCall.value != null }
        val response = nutrition.foodResponseFirstCall.value!!
        assertTrue(response.isSuccessful)
        assertTrue(response.body()!!.common.isEmpty() && response.body()!!.branded.isEmpty())
    }
}
