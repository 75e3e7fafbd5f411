/*
 * Empty handler object; invoking it has no effect at all.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

object RecipeSearchTextFieldNoOpA: () -> Unit{

    override fun invoke() {

    }
}
