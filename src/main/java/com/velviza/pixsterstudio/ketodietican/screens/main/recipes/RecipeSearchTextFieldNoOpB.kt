package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

/**
 * Another empty handler object; invoking it likewise has no effect.
 */
object RecipeSearchTextFieldNoOpB: () -> Unit{

    override fun invoke() {

    }
}
