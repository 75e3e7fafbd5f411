/*
 * Defines a private singleton function that ignores its Int argument and returns -600.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

private object LoginNegativeOffsetSecond: (Int) -> Int {
    override fun invoke(p1: Int) = -600
}
