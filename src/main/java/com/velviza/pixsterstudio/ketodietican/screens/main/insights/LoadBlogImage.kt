/*
 * Downloads the image at a KnowItData's imgUrl and publishes the decoded bitmap through Compose
 * state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData

import java.io.InputStream
import java.net.URL

suspend fun  loadBlogImage(knowItData: KnowItData, bitmapImageUrl: MutableState<Bitmap?>){
    // An empty URL skips loading and leaves the state's current value unchanged.
    if (knowItData.imgUrl.isNotEmpty()) {
        val inputStream: InputStream = URL(knowItData.imgUrl).openConnection().getInputStream()
        // use closes the stream even if decoding throws.
        val bmp = inputStream.use { BitmapFactory.decodeStream(it) }
        bitmapImageUrl.value = bmp
    }
}
