/*
 * Supplies the content for one cell of the dietary choice grid by looking up the option at the
 * given index and drawing it with MealPreferenceOption. Only one choice can be selected, since an
 * option shows as selected only when its title equals the stored choice. Each composition builds a
 * fresh DietaryChoiceOptionClick with that option and the same state holders, so the conflict
 * rules run on every tap.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class DietaryChoiceOptionItem (
    private val dietaryChoiceList: List<MealPreferenceOption>,
    private val choiceSelectedState: MutableState<String>,
    private val selectedFoodType: SnapshotStateList<String>,
    private val context: Context,
    private val foodTypeList: List<MealPreferenceOption>,
    private val messageState: MutableState<String>,
    private val incorrectMessageDialogState: MutableState<Boolean>,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // index comes from the grid and must lie within dietaryChoiceList.
        val item = dietaryChoiceList[index]
        MealPreferenceOption(
            iconRes = item.icon,
            name = item.title,
            isSelected = (item.title == getChoiceSelected(choiceSelectedState)),
            onClick = DietaryChoiceOptionClick(
                selectedFoodType = selectedFoodType,
                item = item,
                context = context,
                foodTypeList = foodTypeList,
                messageState = messageState,
                incorrectMessageDialogState = incorrectMessageDialogState,
                choiceSelectedState = choiceSelectedState,
            ),
        )
    }
}
