/*
 * Forwards the click to the supplied close callback, adding nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

class RecipeSearchCloseClick(
    private val onCloseClick: () -> Unit,
): () -> Unit {

    override fun invoke() {
        onCloseClick()
    }
}
