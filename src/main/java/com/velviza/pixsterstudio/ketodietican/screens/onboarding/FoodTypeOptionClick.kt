/*
 * Toggles a food type in the shared selectedFoodType list when its option is tapped, unless the
 * current dietary choice or the allergy list forbids it. Under vegan or vegetarian only fruits &
 * vegetables can be toggled, and any other type produces a message naming it and raises the dialog
 * flag. Under any other choice, eggs are refused when they appear in selectedFoodAllergy, and
 * every other type toggles.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velviza.pixsterstudio.ketodietican.R

/** Handles a click on a food type option: toggles its selection, respecting the dietary choice and allergies. */
internal class FoodTypeOptionClick (
    private val context: Context,
    private val item: MealPreferenceOption,
    private val selectedFoodType: SnapshotStateList<String>,
    private val selectedFoodAllergy: SnapshotStateList<String>,
    private val choiceSelectedState: MutableState<String>,
    private val messageState: MutableState<String>,
    private val incorrectMessageDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This mirrors the dietary choice guard: once vegan or vegetarian is chosen, food types
        // other than fruits & vegetables can be neither added nor removed.
        if (getChoiceSelected(choiceSelectedState) == context.resources.getString(R.string.vegan__) || getChoiceSelected(choiceSelectedState) == context.resources.getString(R.string.vegetarian)) {
            if (item.title == context.resources.getString(R.string.fruits_amp_vegetables)) {
                // Checking membership before adding keeps the list free of duplicates. The
                // option's own isOptionSelected flag is flipped alongside it.
                if(selectedFoodType.contains(item.title)){
                    selectedFoodType.remove(item.title)
                }else{
                    selectedFoodType.add(item.title)
                }
                item.isOptionSelected.value = !item.isOptionSelected.value
            } else {
                if (getChoiceSelected(choiceSelectedState) == context.resources.getString(R.string.vegan__)) {
                    setMessage(messageState, context.resources.getString(R.string.inappropriate_food_type_you_can_not) + " " + item.title + " " + context.resources.getString(R.string.in_vegan_dietary))
                }
                if (getChoiceSelected(choiceSelectedState) == context.resources.getString(R.string.vegetarian)) {
                    setMessage(messageState, context.resources.getString(R.string.inappropriate_food_type_you_can_not) + " " + item.title + " " + context.resources.getString(R.string.in_vegetarian_dietary))
                }
                setIncorrectMessageDialog(incorrectMessageDialogState, true)
            }
        } else {
            // Only eggs are checked against allergies, and a tap on eggs is then refused even to
            // deselect them. Other allergens in selectedFoodAllergy do not block their food types.
            if(selectedFoodAllergy.contains(item.title) && item.title == context.resources.getString(R.string.eggs)){
                val msg = context.resources.getString(R.string.you_added_eggs_in_your_allergy_list)
                setMessage(messageState, msg)
                setIncorrectMessageDialog(incorrectMessageDialogState, true)
            }else {
                if (selectedFoodType.contains(item.title)) {
                    selectedFoodType.remove(item.title)
                } else {
                    selectedFoodType.add(item.title)
                }
                item.isOptionSelected.value = !item.isOptionSelected.value
            }
        }
    }
}
