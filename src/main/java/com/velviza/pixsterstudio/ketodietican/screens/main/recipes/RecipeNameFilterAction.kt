/*
 * Keeps only the letters and digits of the typed recipe name, so "Keto Bread!" becomes
 * "KetoBread", and passes the result to setRecipeNameValue.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableState

class RecipeNameFilterAction (private val recipeNameInputValue: MutableState<String>): (String) -> Unit {
    override fun invoke(input: String) {
        val value = input.filter {
            it.isLetterOrDigit()
        }
        setRecipeNameValue(recipeNameInputValue, value)
    }
}
