/*
 * Pairs a tab title with the composable content it shows.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.Composable

data class RecipeTabRowItem(
    val title: String,
    val screen: @Composable () -> Unit
)
