package com.velviza.pixsterstudio.ketodietican.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

class ImageProcess {
    /** The picture as JPEG bytes, ready to upload. */
    fun getImageByteData(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        return stream.toByteArray()
    }

    /** A new id for an uploaded picture. */
    fun createUniqueId(): String = java.util.UUID.randomUUID().toString()
}
