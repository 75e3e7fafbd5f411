/*
 * Maps any Int to -1200, ignoring the argument it is given.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal class GoalWeightMinus1200B : (Int) -> Int {
    override operator fun invoke(value: Int): Int {
        return -1200
    }
}
