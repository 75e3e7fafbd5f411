/*
 * Swipe threshold function returning a 20% fractional threshold for every from/to anchor pair;
 * both arguments are ignored.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
object SwipeEditDeleteThreshold : (Int, Int) -> ThresholdConfig {
    override fun invoke(from: Int, to: Int): ThresholdConfig = FractionalThreshold(0.20f)
}
