/*
 * Opens the group dropdown menu by setting its shared Compose state flag to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState

class GroupDropDownOpenAction (
    private val groupDropDownMenu: MutableState<Boolean>,
): () -> Unit{
    override fun invoke() {
        groupDropDownMenu.value = true
    }

}
