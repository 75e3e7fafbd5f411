/*
 * A no-argument callback whose invocation has no effect at all.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

internal object NoInternetConnectionNoOp : () -> Unit { override fun invoke() {} }
