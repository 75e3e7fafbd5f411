/*
 * Turns a list of custom foods into lazy list rows, sorted by name when the filter asks for it.
 * Each row is wrapped in SwipeEditDelete. Swiping to edit stores the food on the shared
 * MealViewModel, clears the purchase amount, sets the first purchase unit and then runs
 * EditCustomFoodAction. Swiping to delete asks the view model to delete by userFoodId. Tapping
 * track converts the food to a details object tagged with the meal type and emoji, and stores it
 * with source "customFood" and action "track" before navigating to food details.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.CustomFoodData
import com.velviza.pixsterstudio.ketodietican.screens.view.CustomFoodListItem
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeEditDelete
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import unnamed.Screen

/**
 * Implemented as a LazyListScope extension function type, so an instance fits wherever list
 * content is expected; the State fields are read when it runs, so the current filter and carb type
 * are used each time.
 */
class CustomFoodLazyListContent(
    private val tempCustomFoodList:List<CustomFoodData>,
    private val filterSelected:MutableState<String>,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val emoji:String,
    private val carbType: State<String>,
    private val mealType:State<String>
):LazyListScope.() -> Unit{
    override fun invoke(scope: LazyListScope) {
        scope.apply {
            // "A - Z" and "Z - A" sort a new copy by food_name; any other filter value keeps the
            // incoming order.
            val tempList=if(filterSelected.value=="A - Z") tempCustomFoodList.sortedBy { it.food_name }
            else if(filterSelected.value=="Z - A") tempCustomFoodList.sortedByDescending { it.food_name }
            else tempCustomFoodList

            // Each row shows carbs_gram labelled "Carb" unless carbType is "NC" or "Net Carb", in
            // which case net_carb_gram with "Net Carb" is shown; every macro is passed as a string
            // via toString.
            items(tempList.size){index->
                val data=tempList[index]
                //Custom food list item
                SwipeEditDelete(
                    swipeEdit = {
                        mealViewModel.editCustomFoood=data
                        mealViewModel.puchaseAmount=""
                        mealViewModel.purchaseSelectedUnit=data.purchase_units?.get(0)

                        //Action to edit the custom food: the create-food screen fills its form from it
                        EditCustomFoodAction(mealViewModel, data, navController).invoke()


                    },
                    swipeDelete = {
                        mealViewModel.deleteCustomFood(data.userFoodId!!)
                    }
                ) {
                    //Display Food item
                    CustomFoodListItem(data.userFoodId,if(data.userType==2) data.food_name else data.food_name,data.brand_name,(if(carbType.value!="NC" && carbType.value != "Net Carb") data.carbs_gram else data.net_carb_gram).toString(), if(carbType.value!="NC" && carbType.value != "Net Carb") "Carb" else "Net Carb",data.calories_gram.toString(),data.protein_gram.toString(),data.fat_gram.toString(),emoji, onTrackClick = {
                        var item = Other().customFoodToKmpCommonFoodDetails(data)
                        item.type=mealType.value
                        item.emoji=data.emoji
                        mealViewModel.foodItem=item
                        mealViewModel.foodSource.value="customFood"
                        mealViewModel.action.value= "track"
                        navController.navigate(Screen.FoodDetails.route)
                    })
                }
                // Dividers go only between rows, so three foods give two dividers.
                if(index!=tempList.lastIndex)
                    // To display divider for each list item separatly
                    Divider(modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp))



            }

        }
    }
}
