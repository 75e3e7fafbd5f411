/*
 * Opens a tapped word in an external viewer only when it is an https web address; any other word
 * is ignored.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.Patterns
import java.util.regex.Pattern

fun openWebLink(word: String, context: Context) {
    // Handle URL clicks
    Log.d("urlLinkTAG", "not a category: " + word)
    val pattern: Pattern = Patterns.WEB_URL;

    if (word.trim().startsWith("https://") && pattern.matcher(word.trim()).find()
    ) {
        try {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(word.trim()))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
