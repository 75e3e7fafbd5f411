// Stand-in for dev.shreyaspatil Capturable (not served by any registry here): records its content and hands it out as a bitmap on capture().
package dev.shreyaspatil.capturable

import android.graphics.Bitmap
import android.graphics.Picture
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import dev.shreyaspatil.capturable.controller.CaptureController

@Composable
fun Capturable(
    controller: CaptureController,
    modifier: Modifier = Modifier,
    onCaptured: (ImageBitmap?, Throwable?) -> Unit,
    content: @Composable () -> Unit
) {
    // A software recording of the content (a graphics layer can only be read back on a hardware canvas).
    val picture = remember { Picture() }
    val callback by rememberUpdatedState(onCaptured)
    LaunchedEffect(controller) {
        controller.requests.collect { config ->
            try {
                val bitmap = Bitmap.createBitmap(picture.width, picture.height, config)
                android.graphics.Canvas(bitmap).drawPicture(picture)
                callback(bitmap.asImageBitmap(), null)
            } catch (e: Throwable) {
                callback(null, e)
            }
        }
    }
    Box(modifier.drawWithCache {
        val width = size.width.toInt()
        val height = size.height.toInt()
        onDrawWithContent {
            val recording = androidx.compose.ui.graphics.Canvas(picture.beginRecording(width, height))
            draw(this, layoutDirection, recording, size) { this@onDrawWithContent.drawContent() }
            picture.endRecording()
            drawIntoCanvas { it.nativeCanvas.drawPicture(picture) }
        }
    }) { content() }
}
