/*
 * Another empty no-argument action; calling it has no effect at all.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

object TitleWithTextFieldNoOp6 : () -> Unit {
    override fun invoke() { }
}
