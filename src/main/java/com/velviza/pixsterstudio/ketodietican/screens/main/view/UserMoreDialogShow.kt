/*
 * Only sets the given flag to true; it never resets it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableState

fun showUserMoreDialog(userMoreDialog: MutableState<Boolean>) {
    userMoreDialog.value = true
}
