/*
 * A callback that removes the shown food image by setting the shared bitmap state to null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

// region Clear Food Image Action
internal class ClearFoodImageAction(
    private val foodImage: MutableState<Bitmap?>
) : () -> Unit {
    override fun invoke() {
        foodImage.value = null
    }
}
// endregion
