package com.velviza.pixsterstudio.ketodietican.screens.view

/**
 * Empty callback object; one shared instance keeps the argument stable across recompositions.
 */
object SearchTextFieldNoOp1 : () -> Unit {
    override fun invoke() { }
}
