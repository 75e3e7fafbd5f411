package com.velviza.pixsterstudio.ketodietican.screens.main.community

/**
 * A no-op callback with the same shape as the other empty actions.
 */
object EmptyActionC : () -> Unit {
        override fun invoke() {

        }

    }
