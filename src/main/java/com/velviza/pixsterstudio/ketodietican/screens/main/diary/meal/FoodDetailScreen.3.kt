/*
 * Renders a food's nutrition facts as a labelled list: an optional bold heading followed by a
 * white, rounded card of title/value rows, each drawn by NutritionTitleValue. Values arrive as
 * already formatted strings and are passed through as they are; the composable keeps no state and
 * does no arithmetic. Headline rows (calories, total fat, total carbs, protein, cholesterol,
 * sodium) and the section headers for vitamins, minerals and other use bold 16sp text, and the
 * headers pass an empty value. Behaviour depends only on foodSource: when it is "track", the
 * diabetic carbs and sugar alcohols rows get a dialog button that reports a type key through
 * onIClick, for example "diabeticCarbs" or "sugarAlcohols". The sugar alcohols row also routes
 * onAddClick differently depending on whether its value is the "--" marker.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.restaurants.NutritionTitleValue

// Lays out the nutrition facts list of a food.
@Composable
fun NutritionFactsView(
    isNutritionTitleVisible: Boolean = true,
    calories: String,
    totalFat: String,
    saturatedFat: String,
    polyunsaturatedFat: String,
    monounsaturatedFat: String,
    transFat: String,
    totalCarbs: String,
    netCarbs: String,
    diabeticCarbs: String,
    fiber: String,
    sugar: String,
    addedSugar: String,
    sugarAlcohols: String,
    protein: String,
    cholesterol: String,
    sodium: String,
    vitaminA: String,
    vitaminB1: String,
    vitaminB2: String,
    vitaminB3: String,
    vitaminB6: String,
    vitaminB12: String,
    vitaminC: String,
    vitaminD: String,
    vitaminE: String,
    vitaminK: String,
    calcium: String,
    iron: String,
    potassium: String,
    zinc: String,
    copper: String,
    caffeine: String,
    folate: String,
    manganese: String,
    pantothenicAcid: String,
    phosphorus: String,
    selenium: String,
    alcohol: String,
    water: String,
    onIClick: (type: String) -> Unit = {},
    onAddClick: () -> Unit = {},
    foodSource: String = "track"
) {
    // The outer column spaces the optional heading and the card 5dp apart, so setting
    // isNutritionTitleVisible to false removes only the heading and leaves the card unchanged. In
    // the card's modifier chain the order matters: the first 17dp horizontal padding sits outside
    // the clip and background and acts as a margin, the clip gives the white background its 10dp
    // rounded corners, and the final 15dp padding insets the rows inside the white area.
    // Reordering these calls would move the margin inside the card or let the background ignore
    // the rounded shape.
    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {

        //Nutrition Title
        if (isNutritionTitleVisible) {
            // The heading is drawn only when the flag is true, which is the default. It is
            // indented 20dp from the start and uses the same bold font as the headline rows,
            // loaded from a font resource.
            Text(
                text = stringResource(R.string.nutritions),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp),
                fontSize = 16.sp, fontFamily = FontFamily(
                    Font(R.font.gotham_bold)
                )
            )
        }

        //Nutritions Holder Box
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(shape = RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(11.dp),
            horizontalAlignment = Alignment.Start
        ) {

            //Calories
            NutritionTitleValue(
                title = stringResource(R.string.calories),
                value = calories,
                fontValue = R.font.gotham_bold,
                fontTitle = R.font.gotham_bold,
                titleFontSize = 16.sp
            )

            //Total Fat
            NutritionTitleValue(
                title = stringResource(R.string.total_fat),
                value = totalFat,
                fontValue = R.font.gotham_bold,
                fontTitle = R.font.gotham_bold,
                titleFontSize = 16.sp
            )

            //Saturated Fat
            NutritionTitleValue(
                title = stringResource(R.string.saturated_fat_), value = saturatedFat
            )

            //Polyunsaturated Fat
            NutritionTitleValue(
                title = stringResource(R.string.polyunsaturated_), value = polyunsaturatedFat
            )

            //Monounsaturated Fat
            NutritionTitleValue(
                title = stringResource(R.string.monounsaturated_), value = monounsaturatedFat
            )

            //Trans Fat
            NutritionTitleValue(
                title = stringResource(R.string.trans_fat_), value = transFat
            )

            //Total Carbs
            NutritionTitleValue(
                title = stringResource(R.string.total_carbs),
                value = totalCarbs,
                fontValue = R.font.gotham_bold,
                fontTitle = R.font.gotham_bold,
                titleFontSize = 16.sp
            )

            //Net Carbs
            NutritionTitleValue(
                title = stringResource(R.string.net_carbs), value = netCarbs
            )

            //Diabetic Carbs
            NutritionTitleValue(
                title = stringResource(R.string.diabetic_carbs),
                value = diabeticCarbs,
                dialogButton = foodSource == "track",
                dialogAction = {
                    onIClick("diabeticCarbs")
                })

            //Fiber
            NutritionTitleValue(
                title = stringResource(R.string.fiber), value = fiber
            )

            //Sugar
            NutritionTitleValue(
                title = stringResource(R.string.sugar), value = sugar
            )

            //Added Sugar
            NutritionTitleValue(
                title = stringResource(R.string.added_sugar), value = ""
            )

            // Sugar Alcohols

        if (foodSource == "track") {
            // For tracked food the sugar alcohols row always shows the dialog button, and tapping
            // it calls onIClick with "sugarAlcohols". The exact string "--" is treated as "no
            // value", and it decides two things: which callback slot receives onAddClick
            // (addAction or editAction) and what addButton is set to. Both branches end in the
            // same onAddClick, so a caller cannot tell adding from editing by the callback. It has
            // to know which case applies from the sugarAlcohols string it passed. Only the exact
            // string "--" matches. An empty string or "0" goes to the edit branch.
            if (sugarAlcohols == "--") {
                    // No-value case: the "--" marker is not displayed, because an empty string is
                    // passed as the value. addButton is false and onAddClick goes only into
                    // addAction. For example, sugarAlcohols = "--" with foodSource = "track" gives
                    // a row with a blank value, a dialog button, and addAction wired to
                    // onAddClick.
                    NutritionTitleValue(
                        title = stringResource(R.string.sugar_alcohols),
                        value = "",
                        dialogButton = true,
                        dialogAction = {
                            onIClick("sugarAlcohols")
                        },
                        addButton = false,
                        addAction = {
                            onAddClick()
                        }
                    )
                } else {
                    // A real value such as "3 g" is shown as it is. addButton is true and
                    // onAddClick is passed as editAction instead of addAction. The dialog button
                    // and its "sugarAlcohols" key are the same as in the no-value branch, so only
                    // the add/edit wiring differs between the two track branches.
                    NutritionTitleValue(
                        title = stringResource(R.string.sugar_alcohols),
                        value = sugarAlcohols,
                        dialogButton = true,
                        dialogAction = {
                            onIClick("sugarAlcohols")
                        },
                        addButton = true,
                        editAction = {
                            onAddClick()
                        }
                    )
                }
            } else {
                // Any foodSource other than "track" skips the "--" check, so the value is shown
                // exactly as given, even when it is "--". dialogButton is false, so this row
                // offers no dialog button, matching the diabetic carbs row, which also enables its
                // button only when foodSource is "track". addButton is true and onAddClick is
                // wired as editAction, as in the tracked branch with a real value. Because the
                // comparison is against the literal "track", a caller that passes a differently
                // spelled or cased source string gets this branch.
                NutritionTitleValue(
                    title = stringResource(R.string.sugar_alcohols),
                    value = sugarAlcohols,
                    dialogButton = false,
                    dialogAction = {
                        onIClick("sugarAlcohols")
                    },
                    addButton = true,
                    editAction = {
                        onAddClick()
                    }
                )
            }

            //Protein
            NutritionTitleValue(
                title = stringResource(R.string.protein),
                value = protein,
                fontValue = R.font.gotham_bold,
                fontTitle = R.font.gotham_bold,
                titleFontSize = 16.sp
            )

            //Cholesterol
            NutritionTitleValue(
                title = stringResource(R.string.cholesterol),
                value = cholesterol,
                fontValue = R.font.gotham_bold,
                fontTitle = R.font.gotham_bold,
                titleFontSize = 16.sp
            )

            //Sodium
            NutritionTitleValue(
                title = stringResource(R.string.sodium),
                value = sodium,
                fontValue = R.font.gotham_bold,
                fontTitle = R.font.gotham_bold,
                titleFontSize = 16.sp
            )

            //Vitamins Title
            NutritionTitleValue(
                title = stringResource(R.string.vitamins),
                value = "",
                fontValue = R.font.gotham_bold,
                fontTitle = R.font.gotham_bold,
                titleFontSize = 16.sp
            )

            //Vitamin A
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_a), value = vitaminA
            )

            //Vitamin B1
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b1), value = vitaminB1
            )

            //Vitamin B2
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b2), value = vitaminB2
            )

            //Vitamin B3
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b3), value = vitaminB3
            )

            //Vitamin B6
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b6), value = vitaminB6
            )

            //Vitamin B12
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_b12), value = vitaminB12
            )

            //Vitamin C
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_c), value = vitaminC
            )

            //Vitamin D
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_d), value = vitaminD
            )

            //Vitamin E
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_e), value = vitaminE
            )

            //Vitamin K
            NutritionTitleValue(
                title = stringResource(R.string.vitamin_k), value = vitaminK
            )

            //Minerals
            NutritionTitleValue(
                title = stringResource(R.string.minerals),
                value = "",
                fontValue = R.font.gotham_bold,
                fontTitle = R.font.gotham_bold,
                titleFontSize = 16.sp
            )

            //Calcium
            NutritionTitleValue(
                title = stringResource(R.string.calcium), value = calcium
            )

            //Iron
            NutritionTitleValue(
                title = stringResource(R.string.iron), value = iron
            )

            //Potassium
            NutritionTitleValue(
                title = stringResource(R.string.potassium), value = potassium
            )

            //Zinc
            NutritionTitleValue(
                title = stringResource(R.string.zinc), value = zinc
            )

            //Other
            NutritionTitleValue(
                title = stringResource(R.string.other),
                value = "",
                fontValue = R.font.gotham_bold,
                fontTitle = R.font.gotham_bold,
                titleFontSize = 16.sp
            )

            //Copper
            NutritionTitleValue(
                title = stringResource(R.string.copper), value = copper
            )

            //Caffeine
            NutritionTitleValue(
                title = stringResource(R.string.caffeine), value = caffeine
            )

            //Folate
            NutritionTitleValue(
                title = stringResource(R.string.folate), value = folate
            )

            //Manganese
            NutritionTitleValue(
                title = stringResource(R.string.manganese), value = manganese
            )

            //Pantothenic Acid
            NutritionTitleValue(
                title = stringResource(R.string.pantothenic_acid), value = pantothenicAcid
            )

            //Phosphorus
            NutritionTitleValue(
                title = stringResource(R.string.phosphorus), value = phosphorus
            )

            //Selenium
            NutritionTitleValue(
                title = stringResource(R.string.selenium), value = selenium
            )

            //Alcohol
            NutritionTitleValue(
                title = stringResource(R.string.alcohol), value = alcohol
            )

            //Water
            NutritionTitleValue(
                title = stringResource(R.string.water), value = water
            )
        }
    }
}
