/*
 * Binds one RecentActivityWithId to a callback, so a call with no arguments passes that exercise
 * to onActivityDelete.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

private class RecentActivityDeleteAction(
    private val onActivityDelete: (RecentActivityWithId) -> Unit,
    private val exercise: RecentActivityWithId
) : () -> Unit {
    override fun invoke() {
        onActivityDelete(exercise)
    }
}
