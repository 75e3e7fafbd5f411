/*
 * Singleton no-argument callback; invoking it runs an empty body and changes no state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

object IncrementSectionNumberAction : () -> Unit {
    override fun invoke() {

    }
}
