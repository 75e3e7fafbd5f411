/*
 * Shared stateless callback that does nothing when invoked, passed as the follower row action.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

internal object NoOpFollowersAction : Function0<Unit> {
    override fun invoke() = Unit
}
