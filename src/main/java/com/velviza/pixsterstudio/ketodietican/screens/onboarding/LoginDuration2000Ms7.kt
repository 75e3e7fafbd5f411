/*
 * Function object that ignores its Int argument and always returns 2000.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

private object LoginDuration2000Ms7: (Int) -> Int {
    override fun invoke(p1: Int) = 2000
}
