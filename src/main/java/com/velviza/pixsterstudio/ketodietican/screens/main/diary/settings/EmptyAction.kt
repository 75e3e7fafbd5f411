/*
 * No-op callback for places that require a () -> Unit but need no action.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

private object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
