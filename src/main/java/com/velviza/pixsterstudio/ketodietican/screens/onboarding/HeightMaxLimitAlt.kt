/*
 * Ignores its Int argument and always returns the constant 500.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal object HeightMaxLimitAlt : (Int) -> Int {
    override operator fun invoke(p1: Int) = 500
}
