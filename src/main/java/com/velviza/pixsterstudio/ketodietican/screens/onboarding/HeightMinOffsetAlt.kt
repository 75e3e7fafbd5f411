/*
 * Ignores its Int argument and always returns the constant -1100.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal object HeightMinOffsetAlt : (Int) -> Int {
    override operator fun invoke(p1: Int) = -1100
}
