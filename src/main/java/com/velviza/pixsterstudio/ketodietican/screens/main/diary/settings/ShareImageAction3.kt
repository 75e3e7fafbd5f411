/*
 * No-argument callback object; calling invoke changes no state and returns immediately.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

internal object ShareImageAction3 : () -> Unit {
    override fun invoke() {
    }

}
