/*
 * Shared do-nothing click handler; invoking it has no effect.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

object RecipeItemEmptyClick : () -> Unit {

    override fun invoke() {

    }
}
