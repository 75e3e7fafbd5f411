package com.velviza.pixsterstudio.ketodietican.ui.theme

import androidx.compose.ui.graphics.Color

// Colours only the meal screens use
val gray400Color = Color(0xFFBDBDBD)
