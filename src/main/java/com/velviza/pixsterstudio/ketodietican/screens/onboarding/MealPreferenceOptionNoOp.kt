/*
 * A click handler that ignores the tap and returns Unit.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal object MealPreferenceOptionNoOp : () -> Unit {
    override fun invoke() = Unit
}
