/*
 * Defines one shared composable lambda that draws a bold, full-width label as the content of a
 * lazy grid item.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.restaurants

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.postTextColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold

/**
 * Being an object, the lambda below is built once, on first access, and every caller then reuses
 * that same instance.
 */
internal object RestaurantsScreenSingletons {
  /**
   * The LazyGridItemScope receiver lets this lambda be passed directly as a grid item's content.
   */
  val allHeaderItem: @Composable() LazyGridItemScope.() -> Unit =
      @Composable() {
          // The text comes from a string resource, so it follows the device locale; it gets 10dp
          // above and below and no side padding.
          Text(
              text = stringResource(R.string.all),
              modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp),
              color = postTextColor,
              fontSize = 16.sp,
              fontFamily = gothamBold
          )
      }
}
