/*
 * Function1 that ignores its argument and always returns -1000.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

internal object HeightScreenSlideFromLeft : Function1<Int, Int> {
    override operator fun invoke(it: Int): Int {
        return -1000
    }
}
