/*
 * A shared no-op callback that fits any () -> Unit parameter.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

object EmptyAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
