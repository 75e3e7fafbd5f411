/*
 * Shows the given start-date dialog when invoked, usable as a no-argument click handler.
 */
package com.velviza.pixsterstudio.ketodietican.dialog

import com.vanpra.composematerialdialogs.MaterialDialog

class OpenFromDateDialog(private val dateFromDialogState: MaterialDialog) : Function0<Unit> {
    override fun invoke() {
        dateFromDialogState.show()
    }
}
