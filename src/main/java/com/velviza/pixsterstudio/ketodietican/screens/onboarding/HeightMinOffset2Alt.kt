/*
 * Ignores its Int argument and always returns the constant -1200.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal object HeightMinOffset2Alt : (Int) -> Int {
    override operator fun invoke(p1: Int) = -1200
}
