/*
 * Composable wrapper that simply calls the stored dismissItem, so it can be passed as a Card's
 * content lambda.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterialApi::class)
class SwipeDismissItemContent(private val dismissItem: @Composable () -> Unit) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        dismissItem()
    }
}
