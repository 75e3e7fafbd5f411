/*
 * Function object that ignores its Int argument and always returns -1300.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

private object HeightMinus1300Second : (Int) -> Int {
    override fun invoke(p1: Int): Int = -1300
}
