/*
 * Function1 that ignores its argument and always returns 500.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal object HeightScreenSlideFromRight : Function1<Int, Int> {
    override operator fun invoke(it: Int): Int {
        return 500
    }
}
