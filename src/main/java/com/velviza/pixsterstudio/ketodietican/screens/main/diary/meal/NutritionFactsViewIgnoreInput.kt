/*
 * String callback that accepts any text and does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

internal object NutritionFactsViewIgnoreInput : (String) -> Unit {
    override fun invoke(it: String) {}
}
