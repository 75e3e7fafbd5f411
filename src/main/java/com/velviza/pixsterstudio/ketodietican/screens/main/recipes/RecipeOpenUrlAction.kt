/*
 * Opens the current recipe's URL with whichever app handles a VIEW intent. The recipe is read
 * through its State delegate at call time, so later recipe changes are seen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import com.velviza.pixsterstudio.ketodietican.data.model.CommonRecipeDetails

internal class RecipeOpenUrlAction(
    private val context: Context,
    recipeItemState: State<CommonRecipeDetails>
) : () -> Unit {
    private val recipeItem by recipeItemState

    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(recipeItem.recipeURL))
        context.startActivity(intent)
    }
}
