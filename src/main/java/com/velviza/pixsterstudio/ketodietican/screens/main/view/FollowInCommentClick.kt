/*
 * Function object that forwards each invocation to the follow callback unchanged.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

private class FollowInCommentClick(
    private val followInComment: () -> Unit
) : () -> Unit {
    override fun invoke() {
        followInComment.invoke()
    }

}
