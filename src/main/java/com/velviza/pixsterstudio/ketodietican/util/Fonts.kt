/*
 * Wraps each font resource in its own single-font Compose FontFamily: three Gotham weights and one
 * Avenir Next face, created once as top-level values.
 */
package com.velviza.pixsterstudio.ketodietican.util

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velviza.pixsterstudio.ketodietican.R

val gothamBold = FontFamily(Font(R.font.gotham_bold))
val gothamBook = FontFamily(Font(R.font.gotham_book))
val gothamMedium = FontFamily(Font(R.font.gotham_medium))
val avenirNextSemibold = FontFamily(Font(R.font.avenir_next_demibold))
