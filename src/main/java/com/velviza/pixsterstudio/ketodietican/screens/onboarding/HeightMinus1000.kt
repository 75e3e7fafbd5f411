/*
 * Function object that ignores its Int argument and always returns -1000.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal object HeightMinus1000 : (Int) -> Int {
    override fun invoke(p1: Int): Int = -1000
}
