/*
 * Returns the negation of its argument, e.g. 800 becomes -800.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

object GoalWeightNegate : (Int) -> Int {
    override fun invoke(value: Int) = -value
}
