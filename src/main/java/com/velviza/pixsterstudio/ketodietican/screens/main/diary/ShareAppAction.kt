/*
 * Logs a recommend event, then opens the system share chooser, titled "Share via", for a
 * plain-text invitation message.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.content.Context
import android.content.Intent
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

internal class ShareAppAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_recommend")
        // Builds an ACTION_SEND intent with type text/plain and the message in EXTRA_TEXT, then
        // wraps it in a chooser so the user can pick the target app.
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TEXT,
                "Join me on this Keto journey today! Click here to know how ! : https://invite.example/join"
            )
        }.also { intent ->
            context.startActivity(Intent.createChooser(intent, "Share via"))
        }
    }
}
