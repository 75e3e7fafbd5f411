/*
 * Passes a trailing-icon click straight through to the wrapped callback unchanged.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

class RecipeSearchTrailingIconClick(
    private val onTrailingIconClick: () -> Unit,
): () -> Unit {

    override fun invoke() {
        onTrailingIconClick()
    }
}
