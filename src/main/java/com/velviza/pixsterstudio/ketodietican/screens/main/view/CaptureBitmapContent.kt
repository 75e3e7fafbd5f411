package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.Composable

/**
 * Renders [content] inside the capture bitmap wrapper.
 */
@Composable
fun CaptureBitmapContent(
    content: @Composable () -> Unit
) {
    // Adds no layout or modifier of its own; the caller's content is emitted as is.
    content()
}
