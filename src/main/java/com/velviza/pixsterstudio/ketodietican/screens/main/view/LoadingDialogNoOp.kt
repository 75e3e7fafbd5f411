/*
 * A callable that does nothing, for places that require a no-argument callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

internal object LoadingDialogNoOp : () -> Unit { override fun invoke() {} }
