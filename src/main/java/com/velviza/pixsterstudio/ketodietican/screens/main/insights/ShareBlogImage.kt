/*
 * Shares a bitmap, with a fixed promotional text, through the system chooser. The bitmap is
 * written as PNG to a file in the app's external pictures directory. It is exposed as a content
 * URI through `FileProvider`, using the package name as authority, and attached as `EXTRA_STREAM`.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class ShareBlogImage(private val context: Context) : (Bitmap) -> Unit {
    override fun invoke(it: Bitmap) {
        var uri: Uri? = null
        try {
            // The name is fixed, so each share overwrites the previous image.
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "to-share.png")
            val fOut = FileOutputStream(file)
            it.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.close()
            uri = FileProvider.getUriForFile(context, context.packageName, file)
        } catch (e: IOException) {
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Keto Manager helps me gain more and more understanding of Keto Dieting everyday! You can check it out here:\nhttps://share.example/app"
        )
        // If writing throws an `IOException`, `uri` stays null and the chooser still opens with
        // the text.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(shareIntent, "Keto Manager"))
    }
}
