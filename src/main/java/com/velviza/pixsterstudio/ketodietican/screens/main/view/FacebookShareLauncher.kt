/*
 * Starts a main-thread coroutine that checks for the Facebook package, stores a fresh snapshot in
 * the shared bitmap state, waits, and passes that state's bitmap to share_image_to_app. Being a ()
 * -> Unit lets it serve as a plain click callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.app.Activity
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.util.DateUtil

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FacebookShareLauncher(
    private val activity: Activity,
    private val snapshot: () -> Bitmap,
    private val bitmapState: MutableState<Bitmap?>,
) : () -> Unit {
    override fun invoke() {
        MainScope().launch {
            // When this check returns false, the Play Store helper runs and no snapshot is taken.
            if (!DateUtil.isApplicationInstalled("com.facebook.katana", activity)) {
                open_app_in_playStore("com.facebook.katana", activity)
                return@launch
            }

            bitmapState.value = snapshot()
            // Wait before reading the captured bitmap back.
            delay(1000)
            // If the state is null after the wait, nothing is shared.
            bitmapState.value?.let { bitmap ->
                share_image_to_app(
                    "com.facebook.katana",
                    bitmap,
                    activity,
                )
            }
        }
    }
}
