/*
 * String change listener that discards every new value it receives.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

object TitleWithTextFieldStringChanged : (String) -> Unit {
    override fun invoke(it: String) { }
}
