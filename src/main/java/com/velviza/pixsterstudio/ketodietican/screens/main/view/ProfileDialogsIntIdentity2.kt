/*
 * Defines a private Int-to-Int function object that returns its argument unchanged.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

private object ProfileDialogsIntIdentity2 : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
