/*
 * An identity mapping: every Int comes back unchanged, so 7 maps to 7.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

internal object SelectImageFirstIntMapper : (Int) -> Int { override fun invoke(value: Int): Int = value }
