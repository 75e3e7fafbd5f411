package com.velviza.pixsterstudio.ketodietican.screens.main.community

/**
 * Callback that does nothing, for slots that need an action.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
