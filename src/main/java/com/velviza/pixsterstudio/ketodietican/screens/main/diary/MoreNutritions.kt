/*
 * Shows a scrollable screen that totals each nutrient over the meals the MealViewModel currently
 * holds. MoreNutritions reads the meal list state, turns it into Meal objects and passes them to
 * getList. getList splits them into five named groups of nutrients, with one value per meal for
 * each nutrient. Each group becomes a pinned header followed by one row per nutrient, and each row
 * sums that nutrient's per-meal values and shows the result in grams. Tapping a row hands the
 * nutrient's name and per-meal values to the SummaryViewModel, then navigates to the details
 * screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import unnamed.Screen
import kotlin.math.roundToInt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.SummaryViewModel

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MoreNutritions(mealViewModel: MealViewModel,summaryViewModel: SummaryViewModel,navController:NavHostController){

    // Collecting the state makes the screen recompose whenever the view model publishes a new meal
    // list.
    val getMealDocList = mealViewModel.mealList.collectAsState().value
    // A null value falls back to an empty list, so every row below then shows a total of 0.0 g
    // instead of failing.
    val mealList = getMealDocList?.toObjects(Meal::class.java)?: listOf()

    // getList runs again on every recomposition, so the groups always follow the latest meal list.
    val summaryList = getList(mealList)

    Column(
        modifier = Modifier
        .fillMaxSize()
        .background(
            color = mainBackGroundColor,
        )
        .systemBarsPadding()
        .verticalScroll(
            state = rememberScrollState(),

            )
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The back action only pops the navigation stack and leaves the view models' state
        // untouched.
        ScreenHeader(
            title = "More nutritions",
            onBackClick = {
                navController.popBackStack()
            })
        Spacer(modifier = Modifier.height(8.dp))
        LazyColumn(modifier = Modifier
            .padding(
                horizontal = 17.dp
            )
            .fillMaxWidth()
            .weight(1f)) {

            // Each group adds a header that stays pinned at the top while its own rows scroll
            // under it. The group then adds one item per nutrient name; the count comes from the
            // name list, so the value list must have an entry at each of those indices.
            summaryList.forEach {type->
                stickyHeader {
                    NutritionTypeHeader(type)
                }

                items(type.list.size) {index->

                    NutritionItem(summaryViewModel,type,index,navController)

                }
            }
        }
    }
}

/**
 * Builds the groups in a fixed order: Total Fat, Total Carb, Vitamins, Minerals, Other. In each
 * group the name list and the value list run in parallel, so the i-th name labels the i-th inner
 * list. Each inner list holds that nutrient for every meal, in mealList order. Adding a nutrient
 * means inserting into both lists at the same position.
 */
fun getList(mealList: List<Meal>) :List<NutritionType> {
    val diff = listOf<String>(
        "Saturated Fat",
        "Polyunsaturated Fat",
        "Monounsaturated Fat",
        "Trans Fat",
    )

    // With two meals of 3.0 g and 1.5 g saturated fat, the first entry here is [3.0, 1.5].
    val diffValue = listOf(
        mealList.map { it.saturated_fat_gram },
        mealList.map { it.polyunsaturated_fat_gram },
        mealList.map { it.monounsaturated_fat_gram },
        mealList.map { it.trans_fat_gram },
    )

    val carb = listOf<String>(
        "Net Carb",
        "Fiber",
        "Sugar",
    )

    val carbValue = listOf(
        mealList.map { it.net_carb_gram },
        mealList.map { it.fiber_gram },
        mealList.map { it.sugar_gram },
    )

    val vitamin = listOf(
        "Vitamin A",
        "Vitamin B1",
        "Vitamin B2",
        "Vitamin B3",
        "Vitamin B6",
        "Vitamin B12",
        "Vitamin C",
        "Vitamin D",
        "Vitamin E",
        "Vitamin K",
    )

    //gram

    val vitaminValue = listOf(
        mealList.map { it.vitamina_gram },
        mealList.map { it.vitamin_b1_gram },
        mealList.map { it.vitamin_b2_gram },
        mealList.map { it.vitamin_b3_gram },
        mealList.map { it.vitamin_b6_gram } ,
        mealList.map { it.vitamin_b12_gram } ,
        mealList.map { it.vitaminc_gram },
        mealList.map { it.vitamind_gram },
        mealList.map { it.vitamine_gram },
        mealList.map { it.vitamink_gram },
    )

    val minerals = listOf<String>(
        "Calcium",
        "Iron",
        "Potassium",
        "Zinc",
    )


    val mineralsValue = listOf(
        mealList.map { it.calcium_gram },
        mealList.map { it.iron_gram },
        mealList.map { it.potassium_gram },
        mealList.map { it.zinc_gram }
    )

    val others = listOf<String>(
        "Cholesterol",
        "Sodium",
        "Copper",
        "Folate",
        "Manganese",
        "Pantothenic Acid",
        "Phosphorus",
        "Selenium",
        "Alcohol",
        "Water",
    )

    // Ten entries, matching the ten names in others by position; the ninth is shown under the name
    // Alcohol.
    val otherValue = listOf(

        mealList.map { it.cholesterol_gram },
        mealList.map { it.sodium_gram },
        mealList.map { it.copper_gram },
        mealList.map { it.folate_gram },
        mealList.map { it.manganese_gram },
        mealList.map { it.pantothenic_acid_gram } ,
        mealList.map { it.phosphorus_gram } ,
        mealList.map { it.selenium_gram },
        mealList.map { it.sugar_Alcohols },

        mealList.map { it.water_gram },
    )

    // Group titles become the pinned headers; the screen shows the groups in this list's order.
    val summaryList = listOf(
        NutritionType(
            "Total Fat",
            diff,
            diffValue
        ),
        NutritionType(
            "Total Carb",
            carb,
            carbValue
        ),
        NutritionType(
            "Vitamins",
            vitamin,
            vitaminValue
        ),
        NutritionType(
            "Minerals",
            minerals,
            mineralsValue
        ),
        NutritionType(
            "Other",
            others,
            otherValue
        )
    )
    return  summaryList
}

/** A group of nutrients: their names and, for each, its value in every meal. */
data class NutritionType(val title: String, val list: List<String>, val value: List<List<Double>>)

@Composable
fun NutritionTypeHeader(type: NutritionType) {
    /**
     * The opaque background keeps rows that scroll beneath the pinned header from showing through
     * it.
     */
    Text(
        text = type.title,
        modifier = Modifier
            .fillMaxWidth()
            .background(mainBackGroundColor)
            .padding(vertical = 10.dp),
        fontFamily = gothamBold, fontSize = 16.sp
    )
}

/** A nutrient of the group and its total over the meals; a tap opens its details. */
@Composable
fun NutritionItem(summaryViewModel: SummaryViewModel, type: NutritionType, index: Int, navController: NavHostController) {
    // Adds the nutrient's value from every meal; with no meals the sum is 0.0.
    val total = type.value[index].sum()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable {
                // The route carries no arguments, so the selected name and its per-meal values are
                // stored before navigating.
                summaryViewModel.setMoreNutrition(type.list[index], type.value[index])
                navController.navigate(Screen.MoreNutritionsDetails.route)
            }
            .padding(15.dp)
    ) {
        Text(text = type.list[index], modifier = Modifier.weight(1f), fontFamily = gothamMedium)
        // Rounds to two decimals: a total of 12.345 becomes 1234.5, rounds to 1235 and shows as
        // 12.35 g. A whole total such as 2 shows as 2.0 g.
        Text(text = "${(total * 100).roundToInt() / 100.0} g", fontFamily = gothamMedium)
    }
}
