/*
 * Wraps a callback so that invoking this object simply forwards the call to setShowDialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

internal class RequestProfileDialogSetShow(private val setShowDialog: () -> Unit) : () -> Unit { override fun invoke() { setShowDialog() } }
