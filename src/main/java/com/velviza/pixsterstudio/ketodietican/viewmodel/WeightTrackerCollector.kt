/*
 * Forwards each collected Boolean into the view model's _weightTracker by calling its emit.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class WeightTrackerCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._weightTracker.emit(value)
    }
}
