/*
 * Constant function that ignores its argument and always returns -1300.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

object GoalWeightBound10 : (Int) -> Int {
    override fun invoke(value: Int) = -1300
}
