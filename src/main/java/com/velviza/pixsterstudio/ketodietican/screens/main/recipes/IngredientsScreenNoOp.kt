/*
 * A shared callback for screens; invoking it has no effect.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

object IngredientsScreenNoOp : () -> Unit {
    override fun invoke() {}
}
