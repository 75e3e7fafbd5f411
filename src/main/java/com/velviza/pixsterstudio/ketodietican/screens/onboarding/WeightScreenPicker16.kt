/*
 * Function object that ignores its Int argument and returns 2000.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal object WeightScreenPicker16 : (Int) -> Int {
    override fun invoke(p1: Int): Int = 2000
}
