/*
 * Parameterless callback object; invoking it has no effect.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

internal object NutritionFactsViewNoOp : () -> Unit {
    override fun invoke() {}
}
