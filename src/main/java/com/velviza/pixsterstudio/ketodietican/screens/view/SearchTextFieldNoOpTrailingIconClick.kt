/*
 * Empty trailing-icon click handler; calling it changes nothing and returns Unit.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

object SearchTextFieldNoOpTrailingIconClick : () -> Unit {
    override fun invoke() { }
}
