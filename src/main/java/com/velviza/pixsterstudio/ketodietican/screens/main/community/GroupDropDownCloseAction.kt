/*
 * Closes the group dropdown menu by setting its shared Compose state flag to false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState

class GroupDropDownCloseAction (
    private val groupDropDownMenu: MutableState<Boolean>,
): () -> Unit{
    override fun invoke() {
        groupDropDownMenu.value = false
    }

}
