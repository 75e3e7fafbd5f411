/*
 * A shared callback whose invoke does nothing and returns Unit.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
