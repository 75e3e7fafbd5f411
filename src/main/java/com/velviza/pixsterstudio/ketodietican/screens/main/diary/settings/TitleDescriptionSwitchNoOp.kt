/*
 * Callback that does nothing, for switch rows that need no action.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

object TitleDescriptionSwitchNoOp : () -> Unit {

    override fun invoke() = Unit
}
