/*
 * Object usable as a no-argument callback; invoking it does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

internal object ShareImageAction1 : () -> Unit {
    override fun invoke() {
    }
}
