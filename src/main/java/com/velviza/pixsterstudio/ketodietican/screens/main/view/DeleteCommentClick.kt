/*
 * Wraps a delete-comment callback as a function object that simply calls it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

private class DeleteCommentClick(
    private val deleteComment: () -> Unit
) : () -> Unit {
    override fun invoke() {
        deleteComment.invoke()
    }

}
