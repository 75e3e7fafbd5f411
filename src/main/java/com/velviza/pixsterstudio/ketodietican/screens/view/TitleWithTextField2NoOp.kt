/*
 * No-argument callback whose invoke does nothing and returns Unit immediately.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

object TitleWithTextField2NoOp : () -> Unit {
    override fun invoke() { }
}
