/*
 * Function object that ignores its Int argument and returns 400.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal object WeightScreenPicker21 : (Int) -> Int {
    override fun invoke(p1: Int): Int = 400
}
