/*
 * Implements a no-argument callback that removes the chosen recipe picture by setting the shared
 * bitmap state to null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

class ClearRecipeImageAction (private val recipeImage: MutableState<Bitmap?>) : () -> Unit {
    override fun invoke() {
        clearImage()
    }

    private fun clearImage(){
        recipeImage.value = null
    }
}
