/*
 * Each call creates a new, separate Compose MutableState whose Bitmap starts as null, so no food
 * picture exists until one is assigned.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object BarcodeNutritionFoodImageState : Function0<MutableState<Bitmap?>> {
    override fun invoke(): MutableState<Bitmap?> {
        return mutableStateOf(null)
    }
}
