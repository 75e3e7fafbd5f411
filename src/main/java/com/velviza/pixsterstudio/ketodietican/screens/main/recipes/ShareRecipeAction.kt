/*
 * Zero-argument action that shares the current recipe's meal name as plain text through the system
 * app chooser, reading the name at invoke time and starting the chooser from the given context.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.CommonRecipeDetails

class ShareRecipeAction(
    private val context: Context,
    private val recipeItemState: State<CommonRecipeDetails>
) : () -> Unit {
    override fun invoke() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "I just discovered this amazing Keto Friendly Recipe, ${recipeItemState.value.meal_name} Just wanted to share it with you. You can also have a look at it here: https://share-link.example/recipe"
            )
            type = "text/plain"
        }
        // Wrapping the send intent in a chooser shows the app picker instead of going straight to
        // a default app for ACTION_SEND.
        val shareIntent = Intent.createChooser(sendIntent, "choose one")
        context.startActivity(shareIntent)
    }
}
