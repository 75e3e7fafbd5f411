/*
 * Function object that forwards each invocation to the edit-comment callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

private class EditCommentClick(
    private val editComment: () -> Unit
) : () -> Unit {
    override fun invoke() {
        editComment.invoke()
    }
}
