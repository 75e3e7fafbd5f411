package com.velviza.pixsterstudio.ketodietican.screens.main.community

/**
 * Another no-op callback for places that require a () -> Unit action.
 */
object EmptyActionB : () -> Unit {
        override fun invoke() {

        }

    }
