/*
 * Ignores its Int argument and always returns -1200, whatever input it gets.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

object ItemOffsetMinus1200A : (Int) -> Int {
    override fun invoke(p1: Int): Int {
        return -1200
    }
}
