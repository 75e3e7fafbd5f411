/*
 * Settings screen that shows a back header and three tappable rows. The back arrow pops the
 * navigation stack, and the rate row opens the app's store page through a view intent. The contact
 * and bug rows build the same diagnostic text, with OS release, device model and the view model's
 * user_uid, and send it through a mail chooser. Errors in those two rows are caught and logged.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithArrow
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

/**
 * The view model is read only for user_uid, and only at the moment a mail row is tapped.
 */
@Composable
fun FeedbackSettingScreen(navController: NavHostController,
                          userProfileViewModel: UserProfileViewModel
){
    // Holds the Context despite its name. It is captured here because click lambdas run outside
    // composition and cannot read LocalContext themselves.
    val content = LocalContext.current


    // Padding for the system bars keeps the header clear of the status and navigation bars. Rows
    // stack from the top-left.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenHeader(title= stringResource(R.string.feedback),
            onBackClick = {navController.popBackStack()})
        // An implicit ACTION_VIEW intent with a web URI, so the system picks whichever installed
        // app handles that address.
        TitleWithArrow(stringResource(R.string.rate_us), click = {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data =
            Uri.parse("https://play.google.com/store/apps/details?id=com.velviza.pixsterstudio.ketodietican")
            content.startActivity(intent)   })
        TitleWithArrow(stringResource(R.string.contact_us), click = {
            try {
                // trimIndent removes the shared leading indent, so each line starts at column
                // zero. Values are read when the row is tapped, not when the screen is composed.
                val message: String = """
                        Please do not remove this portion because this will help to identify technical issues.
                        Product Name:  Keto Manager
                        app_version:11.9.3
                        os_version:Android ${Build.VERSION.RELEASE}
                        model:${Build.MODEL}
                        user_id:${userProfileViewModel.user_uid}
                        """.trimIndent()

                var senderEmailAdddress = "feedback@app-support.example"
                // EXTRA_EMAIL expects a String array, which is why the single address is wrapped
                // in mailingList.
                val i = Intent(Intent.ACTION_SEND)
                val mailingList = arrayOf(senderEmailAdddress)
                i.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                i.putExtra(Intent.EXTRA_TEXT, message)
                i.putExtra(Intent.EXTRA_EMAIL, mailingList)
                i.type = "text/html"
                // setPackage limits delivery to that one mail app, so other apps matching the MIME
                // type are not offered.
                i.setPackage("com.google.android.gm"); //Gmail App Package Name
                // If no activity can take the intent, startActivity throws; the catch below logs
                // the message instead of crashing the screen.
                content.startActivity(
                    Intent.createChooser(
                        i,
                        "Send Mail"
                    )
                )
            } catch (e: Exception) {
                // Logged at debug level only; the user gets no visible message.
                Log.d("plogd", "feedbackMethod: "+e.message)
            }
            })
        // Builds the same message, subject, recipient and target package as the contact row.
        TitleWithArrow(stringResource(R.string.report_bug), click = {
            try {
                val message: String = """
                        Please do not remove this portion because this will help to identify technical issues.
                        Product Name:  Keto Manager
                        app_version:11.9.3
                        os_version:Android ${Build.VERSION.RELEASE}
                        model:${Build.MODEL}
                        user_id:${userProfileViewModel.user_uid}
                        """.trimIndent()

                var senderEmailAdddress = "feedback@app-support.example"
                val i = Intent(Intent.ACTION_SEND)
                val mailingList = arrayOf(senderEmailAdddress)
                i.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                i.putExtra(Intent.EXTRA_TEXT, message)
                i.putExtra(Intent.EXTRA_EMAIL, mailingList)
                i.type = "text/html"
                i.setPackage("com.google.android.gm"); //Gmail App Package Name
                content.startActivity(
                    Intent.createChooser(
                        i,
                        "Send Mail"
                    )
                )
            } catch (e: Exception) {
                Log.d("plogd", "feedbackMethod: "+e.message)
            }

            })
    }
}
