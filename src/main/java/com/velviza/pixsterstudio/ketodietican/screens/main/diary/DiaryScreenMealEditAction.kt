/*
 * Binds one meal to an edit callback, so invoking it with no arguments calls onEdit with that
 * meal.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import com.velviza.pixsterstudio.ketodietican.data.model.Meal

internal class DiaryScreenMealEditAction(
    private val onEdit: (Meal) -> Unit,
    private val meal: Meal,
) : () -> Unit {
    override fun invoke() {
        onEdit(meal)
    }
}
