/*
 * Adapts a MutableFloatState into a (Float) -> Unit callback. Each call stores the given float
 * through the private helper, replacing the previous value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableFloatState

class IngredientSliderValueListener(private val ingredientSliderValue: MutableFloatState) : (Float) -> Unit {
    override fun invoke(value: Float) {
        setIngredientSliderValue(ingredientSliderValue, value)
    }
}

private fun setIngredientSliderValue(ingredientSliderValue: MutableFloatState, value: Float) {
    ingredientSliderValue.value = value
}
