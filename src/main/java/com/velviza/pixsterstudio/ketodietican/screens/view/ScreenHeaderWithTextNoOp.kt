/*
 * Does nothing when invoked; fills a required no-argument callback slot.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

object ScreenHeaderWithTextNoOp : () -> Unit {
    override fun invoke() { }
}
