package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A ring filled to progress (0 to 1) with value inside and title below; takes an equal share of its row. */
@Composable
fun RowScope.PercentageCustomComponentLarge(title: String, value: String, color: Color, progress: Float) =
    PercentageRing(title, value, color, progress, ringSize = 64.dp, stroke = 6.dp, valueSize = 14.sp, titleSize = 13.sp)
