/*
 * Click callback that does nothing, for slots requiring a handler.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

internal class NoOpClickAction10 : Function0<Unit> {
    override fun invoke() {
    }
}
