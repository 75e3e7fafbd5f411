package com.velviza.pixsterstudio.ketodietican.screens.main.community

/**
 * A callback that does nothing, for slots needing a () -> Unit.
 */
object EmptyActionA : () -> Unit {
        override fun invoke() {

        }

    }
