/*
 * Shows the given end-date dialog when invoked, usable as a click handler.
 */
package com.velviza.pixsterstudio.ketodietican.dialog

import com.vanpra.composematerialdialogs.MaterialDialog

class OpenToDateDialog(private val dateToDialogState: MaterialDialog) : Function0<Unit> {
    override fun invoke() {
        dateToDialogState.show()
    }
}
