/*
 * Click handler that ignores the click: invoke has an empty body.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

object TitleWithTextFieldNoOpClick : () -> Unit {
    override fun invoke() { }
}
