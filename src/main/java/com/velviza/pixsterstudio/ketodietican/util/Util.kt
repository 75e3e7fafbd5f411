/*
 * Reads the EXIF orientation of a photo, from either a content Uri or a file path, and returns the
 * bitmap rotated to match. Both entry points share one private rotation, which handles only the
 * 90, 180 and 270 degree tags and returns the bitmap unchanged for every other tag.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

/** Turns photos upright using the orientation their camera wrote. */
class Util {

    fun rotateImageForGallery(context: Context, uri: Uri, bitmap: Bitmap): Bitmap? {
        // If the stream cannot be opened, openInputStream returns null, the orientation falls back
        // to normal, and the bitmap comes back as is.
        val orientation = context.contentResolver.openInputStream(uri)?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } ?: ExifInterface.ORIENTATION_NORMAL
        return rotate(bitmap, orientation)
    }

    fun rotateImageForCamera(photoPath: String, bitmap: Bitmap): Bitmap? {
        val orientation = ExifInterface(photoPath)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        return rotate(bitmap, orientation)
    }

    private fun rotate(bitmap: Bitmap, orientation: Int): Bitmap {
        // Mirrored or transposed tags reach else and return the same bitmap object, not a copy.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // Produces a new bitmap; for 90 and 270 its width and height are swapped. Filtering
        // smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
