/*
 * Forwards each collected Double into the view model's _userWeightInLbs by calling its emit.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class WeightInLbsCollector(private val viewModel: DataStoreViewModel) :
    FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        viewModel._userWeightInLbs.emit(value)
    }
}
