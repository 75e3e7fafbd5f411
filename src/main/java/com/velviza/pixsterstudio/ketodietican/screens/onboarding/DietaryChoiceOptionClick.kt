/*
 * Guards a tap on a dietary choice against the food types already held in selectedFoodType. Vegan
 * or vegetarian is refused while any foodTypeList entry other than fruits & vegetables is
 * selected, and every other choice is accepted. A refusal writes a message naming the conflicting
 * types, raises the dialog flag and leaves choiceSelectedState as it was.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velviza.pixsterstudio.ketodietican.R

internal class DietaryChoiceOptionClick (
    private val selectedFoodType: SnapshotStateList<String>,
    private val item: MealPreferenceOption,
    private val context: Context,
    private val foodTypeList: List<MealPreferenceOption>,
    private val messageState: MutableState<String>,
    private val incorrectMessageDialogState: MutableState<Boolean>,
    private val choiceSelectedState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // If a non-exempt food type is already selected AND the user tries to switch to
        // Vegan or Vegetarian, block the change and show an explanation dialog
        if (selectedFoodType.any {
                // Only strings that match a foodTypeList title count, and fruits & vegetables
                // never does, so picking only it leaves both diets open.
                foodTypeList.any { foodType ->
                    it == foodType.title && foodType.title != context.resources.getString(R.string.fruits_amp_vegetables)
                }
            }) {
            if (item.title != context.resources.getString(R.string.vegan__)
                && item.title != context.resources.getString(R.string.vegetarian)
            ) {
                setChoiceSelected(choiceSelectedState, item.title)
            } else {
                // With selectedFoodType ["Eggs", "Fish"], each name gains a trailing space and the
                // default ", " separator gives "Eggs , Fish ".
                val foodTypeStr = selectedFoodType.filter { it != context.resources.getString(R.string.fruits_amp_vegetables) }.joinToString(transform = FoodTypeNameFormatter(context))

                if (item.title == context.resources.getString(R.string.vegan__)) {
                    setMessage(
                        messageState,
                        "${context.resources.getString(R.string.inappropriate_food_type_you_can_not)} "
                                + "$foodTypeStr ${context.resources.getString(R.string.in_vegan_dietary)}"
                    )
                }

                if (item.title == context.resources.getString(R.string.vegetarian)) {
                    setMessage(
                        messageState,
                        "${context.resources.getString(R.string.inappropriate_food_type_you_can_not)} "
                                + "$foodTypeStr ${context.resources.getString(R.string.in_vegetarian_dietary)}"
                    )
                }

                // The flag is raised after the message is written, so the dialog opens with its
                // text. The choice is not stored.
                setIncorrectMessageDialog(incorrectMessageDialogState, true)
            }
        } else {
            // No conflicting food type selected — allow the change freely
            setChoiceSelected(choiceSelectedState, item.title)
        }
    }
}
