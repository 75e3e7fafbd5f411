package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Shared composable lambda instances used by the insights screen.
 */
object `ComposableSingletons$InsightsScreenKt` {
  /**
   * These point at the top-level lambdas, so both names refer to the same instances.
   */
  internal val lambda_1: @Composable () -> Unit = insightsLoadingIndicator
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = allCaughtUpItem
}
