/*
 * Ignores its Int argument and returns the held option's offset, read on every call.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

class OptionOffsetA(
    private val goalList : OnBoardingOption
) : (Int) -> Int {
    override fun invoke(p1: Int): Int {
        return goalList.offset
    }
}
