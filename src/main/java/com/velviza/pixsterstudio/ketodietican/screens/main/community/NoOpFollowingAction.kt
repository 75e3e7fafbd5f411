/*
 * Shared stateless callback that does nothing when invoked, passed as the following row action.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

internal object NoOpFollowingAction : Function0<Unit> {
    override fun invoke() = Unit
}
