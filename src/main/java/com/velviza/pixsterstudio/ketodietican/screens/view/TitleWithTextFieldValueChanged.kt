/*
 * Value-change listener that ignores every TextFieldValue passed to it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.ui.text.input.TextFieldValue

object TitleWithTextFieldValueChanged : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) { }
}
