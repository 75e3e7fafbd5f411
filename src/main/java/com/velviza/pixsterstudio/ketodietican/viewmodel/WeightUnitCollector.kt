/*
 * Forwards each collected String into the view model's _userWeightUnit by calling its emit.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class WeightUnitCollector(private val viewModel: DataStoreViewModel) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._userWeightUnit.emit(value)
    }
}
