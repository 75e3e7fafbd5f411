/*
 * Gives every dismiss direction the same 10% fractional threshold, so start-to-end and
 * end-to-start swipes behave alike.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
object SwipeDismissThreshold : (DismissDirection) -> ThresholdConfig {
    override fun invoke(it: DismissDirection): ThresholdConfig = FractionalThreshold(0.10f)
}
