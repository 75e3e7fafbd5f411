/*
 * Wraps one ingredient so that its IngredientItem composable can be emitted later through
 * Content().
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.Composable
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel

class IngredientItemSlot(
    private val ingredient: IngredientModel
) {
    @Composable
    fun Content() {
        IngredientItem(ingredient)
    }
}
