/*
 * On invoke, stores a snapshot in the shared bitmap state from a main-thread coroutine, waits one
 * second, then opens the system chooser with an ACTION_SEND image intent.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class GenericShareLauncher(
    private val snapshot: () -> Bitmap,
    private val activity: Activity,
    private val bitmapState: MutableState<Bitmap?>,
) : () -> Unit {
    override fun invoke() {
        MainScope().launch {
            bitmapState.value = snapshot()
            // Wait before reading the captured bitmap back.
            delay(1000)
            bitmapState.value?.let { bitmap ->
                val share = Intent(Intent.ACTION_SEND).apply {
                    type = "image/*"
                    // The stream extra holds whatever shareMethod returns for the bitmap, and the
                    // read-URI grant below lets the chosen app open it.
                    putExtra(Intent.EXTRA_STREAM, shareMethod(bitmap, activity))
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.startActivity(Intent.createChooser(share, "Keto"))
            }
        }
    }
}
