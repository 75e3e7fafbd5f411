/*
 * Maps every Int input to the constant -600 through a private singleton function object.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

private object LoginNegativeOffsetFirst: (Int) -> Int {
    override fun invoke(p1: Int) = -600
}
