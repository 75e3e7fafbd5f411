/*
 * Provides a single shared callable whose invoke does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

internal object NoInternetDialogEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
