/*
 * Same behaviour as the A object: ignores the argument and always returns -1000.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

object ItemOffsetMinus1000B : (Int) -> Int {
    override fun invoke(p1: Int): Int {
        return -1000
    }
}
