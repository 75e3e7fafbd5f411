/*
 * Holds two composable lambdas that each render an integer as plain text, kept as shared single
 * instances.
 */
package com.velviza.pixsterstudio.ketodietican.screens.customviews

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$RulerNumberPickerStateKt` {
  /**
   * Same body as lambda_2: the value 42 shows as the text "42".
   */
  internal val lambda_1: @Composable ((Int) -> Unit) = { value ->
    Text(text = value.toString())
  }

  internal val lambda_2: @Composable ((Int) -> Unit) = { value ->
    Text(text = value.toString())
  }
}
