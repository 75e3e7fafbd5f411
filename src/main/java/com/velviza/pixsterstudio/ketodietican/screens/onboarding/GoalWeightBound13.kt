/*
 * Constant function that ignores its argument and always returns -1400.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

object GoalWeightBound13 : (Int) -> Int {
    override fun invoke(value: Int) = -1400
}
