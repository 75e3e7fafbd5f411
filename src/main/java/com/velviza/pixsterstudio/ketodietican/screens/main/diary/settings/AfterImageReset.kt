/*
 * Invoked as a callback, it clears the second image by setting imageTwo's value to null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal class AfterImageReset(
    private val imageTwo: MutableState<Bitmap?>,
) : () -> Unit {
    override fun invoke() {
        imageTwo.value = null
    }

}
