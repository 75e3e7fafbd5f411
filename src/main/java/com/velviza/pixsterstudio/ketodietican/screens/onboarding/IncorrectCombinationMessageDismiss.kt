package com.velviza.pixsterstudio.ketodietican.screens.onboarding

/** Forwards the dismiss action of the incorrect combination message to [onDismiss]. */
internal class IncorrectCombinationMessageDismiss (
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
