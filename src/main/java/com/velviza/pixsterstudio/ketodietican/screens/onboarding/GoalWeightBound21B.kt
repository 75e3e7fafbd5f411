/*
 * Constant function that ignores its argument and always returns 400.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

object GoalWeightBound21B : (Int) -> Int {
    override fun invoke(value: Int) = 400
}
