/*
 * Shows the custom recipe held by RecipeViewModel as a read-only nutrition summary, with a header,
 * a macro card, percentage bars, a full nutrition facts table and a Next button. Macro calories
 * are worked out from grams at 4, 9 and 4 kcal per gram and split into shares of the total. The
 * carb type from DataStoreViewModel decides whether net or total carbs are shown. Two dialogs are
 * driven by remembered boolean flags, which the NutritionFactsView callbacks switch on. The sugar
 * alcohol dialog writes its value back into the shared recipe object, and Next moves on to the
 * CreateCustomRecipe route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.PercentageCustomComponentMedium
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.NutritionFactsView
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.NutritionInfoDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.SugarAlcoholDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithBasicDetails
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greenColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.orangeColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import kotlin.math.roundToInt
import unnamed.Screen

/**
 * Everything below runs again on each recomposition, so the derived numbers always reflect the
 * recipe's current gram values.
 */
@Composable
fun CustomRecipeDetailsScreen(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val context = LocalContext.current

    // The recipe is read straight from the view model as a plain property, not as collected state,
    // so edits made to it here are seen by any later screen that uses the same view model.
    val customRecipe = recipeViewModel.customRecipe
    // collectAsState turns the stored setting into Compose state, so the screen recomposes when it
    // changes; only the value "NC" switches the carbs display to net carbs.
    val carbType by dataStoreViewModel.carbType.collectAsState()

    // Energy comes from macros only, at 4 kcal per gram of carbs and protein and 9 per gram of
    // fat. For example, 10 g carbs, 20 g fat and 15 g protein give 40 + 180 + 60 = 280.
    val totalCalories: Double =
        (customRecipe.carbs_gram * 4) + (customRecipe.fat_gram * 9) + (customRecipe.protein_gram * 4)

    // Each macro's share of the macro calories. The zero check stops an all-zero recipe from
    // giving 0/0 = NaN. With the example above, 40 * 100 / 280 ≈ 14.29, shown as 14%.
    val carbsPercent =
        if (totalCalories == 0.0) 0.0
        else customRecipe.carbs_gram * 4 * 100 / totalCalories
    // Fat in the example is 180 * 100 / 280 ≈ 64.29, shown as 64%.
    val fatPercent =
        if (totalCalories == 0.0) 0.0
        else customRecipe.fat_gram * 9 * 100 / totalCalories
    // Protein in the example is 60 * 100 / 280 ≈ 21.43, shown as 21%. The three shares add up to
    // 100 before rounding, but the rounded labels can add up to 99 or 101.
    val proteinPercent =
        if (totalCalories == 0.0) 0.0
        else customRecipe.protein_gram * 4 * 100 / totalCalories


    // Holds the key of the fact whose info icon was tapped. onIClick sets it before raising the
    // dialog flag, so the dialog reads the right key on its first frame.
    var nutritionInfo by remember {
        mutableStateOf("")
    }


    // remember keeps the flag across recompositions. The dialog exists only while the flag is
    // true.
    val nutritionInfoDialog = remember {
        mutableStateOf(false)
    }

    if (nutritionInfoDialog.value) {
        Dialog(onDismissRequest = { nutritionInfoDialog.value = false }) {

            // Only the key "diabeticCarbs" picks the first text. Every other key, including the
            // empty starting value, shows the second text.
            NutritionInfoDialog(info =
            if (nutritionInfo == "diabeticCarbs") {
                stringResource(id = R.string.parth29)
            } else {
                stringResource(id = R.string.parth30)
            }
            )
            {
                // The dialog's own close action clears the same flag that a tap outside clears.
                nutritionInfoDialog.value = false
            }
        }
    }


    // Raised by the table's onAddClick. It shows the editor for the recipe's sugar alcohol amount.
    val sugarAlcoholDialog = remember {
        mutableStateOf(false)
    }

    if (sugarAlcoholDialog.value) {
        Dialog(onDismissRequest = {
            sugarAlcoholDialog.value = false
        }) {
            // The editor is prefilled with the current value as text. Confirming converts the
            // entry to Double, stores it on the shared recipe object, then closes the dialog.
            // Cancelling only closes it.
            SugarAlcoholDialog(
                customRecipe.sugar_Alcohols.toString(),
                { sugarAlcohol ->
                    customRecipe.sugar_Alcohols = sugarAlcohol.toDouble()
                    sugarAlcoholDialog.value = false
                },
                onCancel = {
                    sugarAlcoholDialog.value = false
                }
            )
        }
    }

    // The screen is built top to bottom as a fixed header, a scrolling body and a button bar
    // pinned to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(mainBackGroundColor)
    ) {

        ScreenHeader(
            title = stringResource(id = R.string.custom_recipe),
            onBackClick = {
                navController.popBackStack()
            }
        )

        // weight(1f) gives the body only the height left over after the header and button bar, so
        // the button stays visible. verticalScroll lets the long facts table scroll inside that
        // space.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            Text(
                text = stringResource(id = R.string.nutritions),
                modifier = Modifier.padding(start = 17.dp, bottom = 10.dp),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )



            // The first padding sits outside the clip and acts as an outer margin. The padding
            // after the white background insets the content inside the rounded card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(horizontal = 15.dp, vertical = 18.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Food Name


                Text(
                    text = customRecipe.meal_name,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )

                // Shows the gram totals from the recipe's own formatting helpers, one column per
                // macro.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                ) {

                    // If carbType is "NC", the label and the value both switch to net carbs. Any
                    // other setting, including one not yet loaded, shows total carbs.
                    TitleWithBasicDetails(
                        title = if (carbType == "NC") stringResource(id = R.string.net_carbs)
                        else stringResource(id = R.string.carbs),
                        value = if (carbType == "NC") customRecipe.foodNetCarbs()
                        else customRecipe.foodCarbs(),
                        color = orangeColor
                    )

                    TitleWithBasicDetails(
                        title = stringResource(id = R.string.fat),
                        value = customRecipe.foodFat(),
                        color = greenColor)

                    TitleWithBasicDetails(
                        title = stringResource(id = R.string.protein),
                        value = customRecipe.foodProtein(),
                        color = blueColor
                    )
                }

                // Each bar gets a rounded label and a fill fraction from the shares computed
                // above.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Dividing a Double by 100f stays a Double, and toFloat then gives the 0 to 1
                    // fraction the bar takes, for example 14.29 → 0.1429.
                    PercentageCustomComponentMedium(
                        title = stringResource(id = R.string.carbs),
                        value = "${carbsPercent.roundToInt()}%",
                        barColor = orangeColor,
                        percentage = (carbsPercent / 100f).toFloat()
                    )

                    PercentageCustomComponentMedium(
                        title = stringResource(id = R.string.fats),
                        value = "${fatPercent.roundToInt()}%",
                        barColor = greenColor,
                        percentage = (fatPercent / 100f).toFloat()
                    )
                    PercentageCustomComponentMedium(
                        title = stringResource(id = R.string.protein),
                        value = "${proteinPercent.roundToInt()}%",
                        barColor = blueColor,
                        percentage = (proteinPercent / 100f).toFloat()
                    )
                }

            }

            // Table Layout

            NutritionFactsView(
                calories = customRecipe.calories,
                totalFat = customRecipe.totalFat,
                saturatedFat = customRecipe.saturatedFat,
                polyunsaturatedFat = customRecipe.polyunsaturatedFat,
                monounsaturatedFat = customRecipe.monounsaturatedFat,
                transFat = customRecipe.transFat,
                totalCarbs = customRecipe.carbs_gram.roundToInt().toString(),
                netCarbs = customRecipe.netCarbs,
                diabeticCarbs = customRecipe.diabeticCarbs,
                fiber = customRecipe.fiber,
                sugar = customRecipe.sugar,
                addedSugar = "",
                sugarAlcohols = customRecipe.sugarAlcohols,
                protein = customRecipe.protein,
                cholesterol = customRecipe.cholesterol,
                sodium = customRecipe.sodium,
                vitaminA = customRecipe.vitaminA,
                vitaminB1 = customRecipe.vitaminB1,
                vitaminB2 = customRecipe.vitaminB2,
                vitaminB3 = customRecipe.vitaminB3,
                vitaminB6 = customRecipe.vitaminB6,
                vitaminB12 = customRecipe.vitaminB12,
                vitaminC = customRecipe.vitaminC,
                vitaminD = customRecipe.vitaminD,
                vitaminE = customRecipe.vitaminE,
                vitaminK = customRecipe.vitaminK,
                calcium = customRecipe.calcium,
                iron = customRecipe.iron,
                potassium = customRecipe.potassium,
                zinc = customRecipe.zinc,
                copper = customRecipe.copper,
                caffeine = "0.0",
                folate = customRecipe.folate,
                manganese = customRecipe.manganese,
                pantothenicAcid = customRecipe.pantothenicAcid,
                phosphorus = customRecipe.phosphorus,
                selenium = customRecipe.selenium,
                alcohol = "",
                water = customRecipe.water,
                onIClick = { facts ->
                    nutritionInfo = facts
                    nutritionInfoDialog.value = true
                },
                onAddClick = {
                    sugarAlcoholDialog.value = true
                }
            )

        }

        // Sits outside the scrolling column, so the Next button never scrolls off screen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(basicBackgroundColor)
        ) {
            BasicButton(stringResource(id = R.string.next)) {
                // navigate pushes the creation screen on top of this one, so going back from there
                // returns here.
                navController.navigate(Screen.CreateCustomRecipe.route)
            }
        }
    }
}
