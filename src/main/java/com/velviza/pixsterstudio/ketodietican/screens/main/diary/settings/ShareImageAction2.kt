/*
 * Singleton no-argument callback whose invoke body is empty, so calls have no effect.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

internal object ShareImageAction2 : () -> Unit {
    override fun invoke() {
    }

}
