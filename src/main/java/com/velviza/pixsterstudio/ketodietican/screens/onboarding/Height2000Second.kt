/*
 * Function object that ignores its Int argument and always returns 2000.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

private object Height2000Second : (Int) -> Int {
    override fun invoke(p1: Int): Int = 2000
}
