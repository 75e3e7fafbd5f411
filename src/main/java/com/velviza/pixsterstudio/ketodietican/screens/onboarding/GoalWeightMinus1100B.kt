/*
 * Maps any Int to -1100, ignoring the argument it is given.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal class GoalWeightMinus1100B : (Int) -> Int {
    override operator fun invoke(value: Int): Int {
        return -1100
    }
}
