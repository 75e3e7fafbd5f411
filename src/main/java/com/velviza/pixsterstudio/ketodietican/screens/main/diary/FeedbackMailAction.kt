/*
 * Sends user feedback by email. It closes the first emoji dialog, builds a body with device and
 * user details, and opens a chooser for a send intent limited to one mail app package. Any
 * exception is caught and logged, so on failure the dialog stays closed and nothing else is shown.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

class FeedbackMailAction(
    private val userProfileViewModel: UserProfileViewModel,
    private val context: Context,
    private val emojiOneDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setEmojiOneDialogState(emojiOneDialog, false);
        try {
            val model = Build.MODEL

            // trimIndent strips the common leading whitespace, so each body line starts at its
            // label; the Build values come from the running device.
            val emailData = """
                        Please do not remove this portion because this will help to identify technical issues.
                        Product Name:  Keto Manager
                        app_version:11.9.3
                        os_version:Android ${Build.VERSION.RELEASE}
                        model:$model
                        user_id:${userProfileViewModel.user_uid}
                        """.trimIndent()

            val intent = Intent(Intent.ACTION_SEND)
            val email = arrayOf("feedback@mailbox.example")
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            intent.putExtra(Intent.EXTRA_TEXT, emailData)
            intent.putExtra(Intent.EXTRA_EMAIL, email)
            intent.type = "text/html"
            // setPackage restricts the send intent to the app with that package name, so the
            // chooser offers only targets from that app.
            intent.setPackage("com.google.android.gm")
            context.startActivity(Intent.createChooser(intent, "Send Mail"))
        } catch (e: Exception) {
            Log.d("plogd", "feedbackMethod: ${e.message}")
        }
    }
}
