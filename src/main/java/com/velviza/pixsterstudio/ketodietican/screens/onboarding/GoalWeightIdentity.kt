/*
 * Identity function returning its Int argument unchanged, used as a slide offset.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

object GoalWeightIdentity : (Int) -> Int {
    override fun invoke(value: Int) = value
}
