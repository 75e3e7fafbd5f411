/*
 * Supplies a parameterless composable that shows an indeterminate Material circular progress
 * spinner.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

internal val insightsLoadingIndicator: @Composable () -> Unit = {
    CircularProgressIndicator()
}
