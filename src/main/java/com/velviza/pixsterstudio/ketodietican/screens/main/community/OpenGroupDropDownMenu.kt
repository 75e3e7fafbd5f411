/*
 * No-argument callback that shows the group dropdown by writing true into the MutableState it
 * holds.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState

internal class OpenGroupDropDownMenu(private val groupDropDownMenuDelegate: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        groupDropDownMenuDelegate.value = true
    }
}
