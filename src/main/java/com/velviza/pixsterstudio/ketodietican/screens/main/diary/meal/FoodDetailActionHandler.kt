/*
 * Carries out the submit step of a food detail screen by branching on an action string. Ingredient
 * actions turn the CommonFoodDetails into an ingredient model. They either append it or replace
 * the entry at MealViewModel's customMealRecipeIngredientIndex, where -1 means append, then reset
 * that index and pop back to the ingredient or custom meal screen. Tracking actions turn it into a
 * meal upload item, stamp a one-letter meal type and dates, hand it to MealViewModel and navigate
 * to the main screen. Shared MealViewModel state such as screenValue, foodSource and the index is
 * reset along the way.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.util.DateConverter
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.firebase.Timestamp

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

import unnamed.Screen

/**
 * Submit action of the food detail screen; it dispatches on the current action string, which
 * selects whether the food is tracked, edited, or added to a recipe or custom meal.
 */
internal fun submitFoodLog(
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel,
    navController: NavHostController,
    context: Context,
    pickedDate: LocalDate,
    dataStoreViewModel: DataStoreViewModel,
    action: String,
    commonFoodDetails: CommonFoodDetails,
    foodSrc: String,
    mealType: MutableState<String>,
    foodTrackedCount: Int,
    dinnerTrackedCount: Int,
) {
    run {
        // Cleared for every action, including strings that match no branch, which then do nothing
        // else.
        mealViewModel.screenValue.value = ""
        // Matching is exact and case-sensitive, and there is no else branch.
        when (action) {
            "updateRecipe" -> {
                val foodItem = Other().commonFoodDetailToIngredientModel(
                    commonFoodDetails,
                )
                // -1 means no ingredient is being edited, so the item is appended; any other value
                // names the position to overwrite.
                if (mealViewModel.customMealRecipeIngredientIndex.intValue == -1) {
                    mealViewModel.addRecipeIngredient(foodItem)
                } else {
                    mealViewModel.replaceRecipeIngredient(mealViewModel.customMealRecipeIngredientIndex.intValue, foodItem)
                }
                mealViewModel.foodSource.value = ""
                // Reset to -1 so the next food opened from the list is appended rather than
                // replacing this slot.
                mealViewModel.customMealRecipeIngredientIndex.intValue = -1
                // inclusive = false keeps the Ingredients destination itself on the stack and
                // removes only what sits above it.
                navController.popBackStack(route = Screen.Ingredients.route, inclusive = false)
            }
            "update" -> {
                val item = Other().commonFoodDetailsToMealUpload(commonFoodDetails)
                // Compared against localized strings, so mealType must hold the text of the
                // current locale; any other value, the empty string included, falls back to B.
                // Example: mealType holding the dinner string gives D.
                item.type =
                    when (mealType.value) {
                        context.getString(R.string.breakfast) -> "B"
                        context.getString(R.string.lunch) -> "L"
                        context.getString(R.string.snack) -> "S"
                        context.getString(R.string.dinner) -> "D"
                        else -> "B"
                    }
                item.date = DateConverter().localDateToString(date = pickedDate)
                // date is the picked diary day, while consumed_at always uses today, so a food
                // logged for an earlier day records today as its consumption time.
                item.consumed_at = DateConverter().localDateToTimeStamp(date = LocalDate.now())
                mealViewModel.editTrackedFood(item)
                navController.navigate(Screen.Main.route, NavigateToMain)
                mealViewModel.foodSource.value = ""
            }
            "addIngredient" -> {
                val foodItem = Other().commonFoodDetailToIngredientModel(
                    commonFoodDetails,
                )
                if (mealViewModel.customMealRecipeIngredientIndex.intValue == -1) {
                    mealViewModel.addRecipeIngredient(foodItem)
                } else {
                    mealViewModel.replaceRecipeIngredient(mealViewModel.customMealRecipeIngredientIndex.intValue, foodItem)
                }
                mealViewModel.foodSource.value = ""
                mealViewModel.customMealRecipeIngredientIndex.intValue = -1
                navController.popBackStack(route = Screen.Ingredients.route, inclusive = false)
            }
            "add" -> {
                val foodItem = Other().commonFoodDetailToIngredientModel(
                    commonFoodDetails,
                )
                if (mealViewModel.customMealRecipeIngredientIndex.intValue == -1) {
                    // The custom meal list is edited directly, and a non -1 index must be a valid
                    // position in it.
                    mealViewModel.customMealIngredients.add(foodItem)
                } else {
                    mealViewModel.customMealIngredients[mealViewModel.customMealRecipeIngredientIndex.intValue] = foodItem
                }
                // Nutrition search state is cleared before returning to CreateCustomMeal.
                nutritionViewModel.clearDataFlow()
                nutritionViewModel.clearFoodResponseCall()
                mealViewModel.foodSource.value = ""
                mealViewModel.customMealRecipeIngredientIndex.intValue = -1
                navController.popBackStack(route = Screen.CreateCustomMeal.route, inclusive = false)
            }
            "next" -> navController.navigate(Screen.CreateCustomRecipe.route)
            "track" -> {
                val mealUploadItem =
                    Other().commonFoodDetailsToMealUpload(commonFoodDetails)
                // Foods from the customFood source get one fixed emoji; all others get one chosen
                // by EmojiHelper from the food name.
                mealUploadItem.emoji = if (foodSrc == "customFood") {
                    "\ud83e\udd63"
                } else {
                    EmojiHelper().getEmoji(mealUploadItem.food_name)
                }
                mealUploadItem.type =
                    when (mealType.value) {
                        context.getString(R.string.breakfast) -> "B"
                        context.getString(R.string.lunch) -> "L"
                        context.getString(R.string.snack) -> "S"
                        context.getString(R.string.dinner) -> "D"
                        else -> "B"
                    }
                mealUploadItem.date = DateConverter().localDateToString(date = pickedDate)
                mealUploadItem.consumed_at =
                    DateConverter().localDateToTimeStamp(date = LocalDate.now())
                mealViewModel.addMeal(mealUploadItem)

                // Because the type mapping defaults to B, exactly one of these recent flags is
                // set.
                when (mealUploadItem.type) {
                    "B" -> mealUploadItem.brekfast_recent = true
                    "L" -> mealUploadItem.lunch_recent = true
                    "D" -> mealUploadItem.dinner_recent = true
                    "S" -> mealUploadItem.snack_recent = true
                }

                // The diary date is stored as a Timestamp at midnight of the picked day in the
                // device's default time zone.
                mealViewModel.insertDate(
                    Timestamp(Date.from(pickedDate.atStartOfDay(ZoneId.systemDefault()).toInstant())),
                )
                nutritionViewModel.clearDataFlow()
                nutritionViewModel.clearFoodResponseCall()
                // The tracked count stops growing at 7: a stored 6 becomes 7, while 7 or more
                // saves nothing.
                if (foodTrackedCount < 7) {
                    dataStoreViewModel.saveTrackFoodCount(foodTrackedCount + 1)
                    dataStoreViewModel.saveIsFoodTrack(true)
                }
                // Dinner Count
                if (dinnerTrackedCount < 37 && mealUploadItem.type == "D") {
                    // Only dinner items count, capped at 37 the same way: 36 becomes 37, and 37 is
                    // left as is.
                    dataStoreViewModel.saveDinnerCount(dinnerTrackedCount + 1)
                    dataStoreViewModel.saveIsFoodTrack(true)
                }
                navController.navigate(Screen.Main.route, NavigateToMainAgain)
                mealViewModel.mealType.value = "Breakfast"
                mealViewModel.foodSource.value = ""
                mealViewModel.mealType.value = ""
                mealViewModel.clearDataFlow()
            }
            "updateCustomMeal" -> {
                // Same list edit, cleanup and return to CreateCustomMeal as the add branch.
                val foodItem = Other().commonFoodDetailToIngredientModel(
                    commonFoodDetails,
                )
                if (mealViewModel.customMealRecipeIngredientIndex.intValue == -1) {
                    mealViewModel.customMealIngredients.add(foodItem)
                } else {
                    mealViewModel.customMealIngredients[mealViewModel.customMealRecipeIngredientIndex.intValue] = foodItem
                }
                nutritionViewModel.clearDataFlow()
                nutritionViewModel.clearFoodResponseCall()
                mealViewModel.foodSource.value = ""
                mealViewModel.customMealRecipeIngredientIndex.intValue = -1
                navController.popBackStack(route = Screen.CreateCustomMeal.route, inclusive = false)
            }
        }
    }
}
