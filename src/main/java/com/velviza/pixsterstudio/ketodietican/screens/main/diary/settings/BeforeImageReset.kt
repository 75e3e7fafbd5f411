/*
 * Invoked as a callback, it clears the first image by setting imageOne's value to null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal class BeforeImageReset(
    private val imageOne: MutableState<Bitmap?>,
) : () -> Unit {
    override fun invoke() {
        imageOne.value = null
    }

}
