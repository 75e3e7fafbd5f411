/*
 * Wraps a cancel callback as a no-argument function that just runs it.
 */
package com.velviza.pixsterstudio.ketodietican.dialog

class CancelAction(private val onCancel: () -> Unit) : Function0<Unit> {
    override fun invoke() = onCancel()
}
