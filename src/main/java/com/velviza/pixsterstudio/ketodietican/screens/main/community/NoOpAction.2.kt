package com.velviza.pixsterstudio.ketodietican.screens.main.community

/**
 * Shared do-nothing callback, usable wherever a () -> Unit is required.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
