/*
 * Threshold function for a swipeable: every anchor pair, whatever from and to are, gets a 20%
 * fractional threshold.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
object SwipeDeleteThreshold : (Int, Int) -> ThresholdConfig {
    override fun invoke(from: Int, to: Int): ThresholdConfig = FractionalThreshold(0.20f)
}
