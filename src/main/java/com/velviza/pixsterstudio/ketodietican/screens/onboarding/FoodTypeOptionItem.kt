/*
 * Supplies the content for one cell of the food type grid by drawing the option at the given index
 * with MealPreferenceOption. The selected look comes from membership in selectedFoodType, not from
 * the option's isOptionSelected flag. Each composition builds a FoodTypeOptionClick with that
 * option and the dietary choice, allergy, message and dialog state, so every tap applies the diet
 * and allergy rules.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class FoodTypeOptionItem (
    private val foodTypeList: List<MealPreferenceOption>,
    private val selectedFoodType: SnapshotStateList<String>,
    private val context: Context,
    private val selectedFoodAllergy: SnapshotStateList<String>,
    private val choiceSelectedState: MutableState<String>,
    private val messageState: MutableState<String>,
    private val incorrectMessageDialogState: MutableState<Boolean>,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = foodTypeList[index]
        MealPreferenceOption(
            iconRes = item.icon,
            name = item.title,
            isSelected = selectedFoodType.contains(item.title),
            onClick = FoodTypeOptionClick(
                context = context,
                item = item,
                selectedFoodType = selectedFoodType,
                selectedFoodAllergy = selectedFoodAllergy,
                choiceSelectedState = choiceSelectedState,
                messageState = messageState,
                incorrectMessageDialogState = incorrectMessageDialogState,
            ),
        )
    }
}
