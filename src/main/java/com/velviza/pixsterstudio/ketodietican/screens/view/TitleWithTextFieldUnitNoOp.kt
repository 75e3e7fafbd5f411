/*
 * No-op Unit callback; invoking it performs no work and returns.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

object TitleWithTextFieldUnitNoOp : () -> Unit {
    override fun invoke() { }
}
