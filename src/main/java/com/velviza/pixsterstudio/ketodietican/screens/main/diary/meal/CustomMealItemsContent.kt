/*
 * Renders one row of a custom meal list for a given index, as a swipeable CustomMealListItem
 * followed by a divider unless it is the last row. Swiping to edit loads the meal's ingredients by
 * name, stores the meal and its name on the MealViewModel and sets the action to
 * "updateCustomMeal" without navigating. Swiping to delete removes the meal by id, and only when
 * the id is not null. Tapping the row converts the meal to CommonFoodDetails tagged with the
 * current meal type, then stores it with action "track" and source "customMeal" before opening
 * food details.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.data.model.CustomMealData
import com.velviza.pixsterstudio.ketodietican.screens.view.CustomMealListItem
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeEditDelete
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import unnamed.Screen

/**
 * The composable LazyItemScope.(Int) function type matches indexed item content, so each call
 * draws the meal at that index.
 */
class CustomMealItemsContent(
    private val list:List<CustomMealData>,
    private val mealViewModel: MealViewModel,
    private val carbType: State<String>,
    private val navController: NavHostController,
    private val mealType:State<String>
): @Composable LazyItemScope.(Int) -> Unit{
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {

        scope.apply {
            val tempList=list[index]
            // To display Recipe items
            SwipeEditDelete(
                swipeEdit = {
                    mealViewModel.getCustomMealIngredients(tempList.meal_name)
                    mealViewModel.editCustomMealData=tempList

                    //Action to save custom meal data
                    mealViewModel.action.value= "updateCustomMeal"
                    mealViewModel.updateRecipeMealName.value=tempList.meal_name

                },
                swipeDelete = {
                    tempList.id?.let { mealViewModel.deleteCustomMeal(it) }
                }
            ) {
                // Ingredient names are joined with commas and no spaces, so ["Egg","Bacon"] shows
                // as "Egg,Bacon"; carbs_gram labelled "Carbs" is shown unless carbType is "NC" or
                // "Net Carb", which switch it to net_carb_gram.
                CustomMealListItem(
                    tempList.meal_name,tempList.ingrediant_name.joinToString(","),if(carbType.value!="NC" && carbType.value != "Net Carb") tempList.carbs_gram else tempList.net_carb_gram,
                    if(carbType.value!="NC" && carbType.value != "Net Carb") "Carbs" else "Net Carb",tempList.calories_gram,tempList.protein_gram,tempList.fat_gram,tempList.emoji, onClick = {
                        //Click on item navigate to FoodDetails and log track
                        var itemDetails:CommonFoodDetails= Other().customMealDataToCommonFoodDetails(tempList)
                        itemDetails.type=mealType.value
                        itemDetails.emoji=tempList.emoji
                        mealViewModel.foodItem=itemDetails
                        //log track
                        mealViewModel.action.value= "track"
                        //to check source
                        mealViewModel.foodSource.value="customMeal"
                        navController.navigate(Screen.FoodDetails.route)
                    }
                )
            }

            // Comparing with list.lastIndex leaves the final meal without a trailing divider.
            if(index !=list.lastIndex)
                // To display divider for each list
                Divider(modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp))

        }

    }
}
