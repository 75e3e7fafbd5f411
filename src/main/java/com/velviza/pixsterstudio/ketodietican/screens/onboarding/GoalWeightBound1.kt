/*
 * Constant function that ignores its argument and always returns -1000.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

object GoalWeightBound1 : (Int) -> Int {
    override fun invoke(value: Int) = -1000
}
