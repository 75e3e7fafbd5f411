/*
 * Function object that ignores its Int argument and always returns -1400.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

private object HeightMinus1400First : (Int) -> Int {
    override fun invoke(p1: Int): Int = -1400
}
