// Stand-in for dev.shreyaspatil Capturable (not served by any registry here): asks a Capturable for a bitmap.
package dev.shreyaspatil.capturable.controller

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableSharedFlow

class CaptureController internal constructor() {
    internal val requests = MutableSharedFlow<Bitmap.Config>(extraBufferCapacity = 1)

    fun capture(config: Bitmap.Config = Bitmap.Config.ARGB_8888) {
        requests.tryEmit(config)
    }
}

@Composable
fun rememberCaptureController(): CaptureController = remember { CaptureController() }
