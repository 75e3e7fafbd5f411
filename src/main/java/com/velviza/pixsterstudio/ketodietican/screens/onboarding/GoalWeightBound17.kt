/*
 * Constant function that ignores its argument and always returns 2000.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

object GoalWeightBound17 : (Int) -> Int {
    override fun invoke(value: Int) = 2000
}
