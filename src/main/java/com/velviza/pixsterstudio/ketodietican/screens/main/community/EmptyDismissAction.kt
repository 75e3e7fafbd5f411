/*
 * Private singleton () -> Unit callback whose invoke has no effect.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

private object EmptyDismissAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
