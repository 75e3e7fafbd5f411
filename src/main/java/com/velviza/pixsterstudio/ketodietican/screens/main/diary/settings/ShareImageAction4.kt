/*
 * Singleton callback object whose invoke takes no arguments and performs no action.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

internal object ShareImageAction4 : () -> Unit {
    override fun invoke() {
    }

}
