/*
 * An identity mapping: every Int comes back unchanged, so -3 maps to -3.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

internal object SelectImageSecondIntMapper : (Int) -> Int { override fun invoke(value: Int): Int = value }
