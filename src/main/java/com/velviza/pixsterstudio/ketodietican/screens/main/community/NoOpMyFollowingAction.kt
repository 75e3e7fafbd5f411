/*
 * Shared stateless callback that does nothing when invoked, passed as the "My Following" row
 * action.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

internal object NoOpMyFollowingAction : Function0<Unit> {
    override fun invoke() = Unit
}
