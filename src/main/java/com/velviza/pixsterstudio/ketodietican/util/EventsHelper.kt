/*
 * Logs a named Firebase Analytics event with no parameters using the app context, printing rather
 * than rethrowing any exception.
 */
package com.velviza.pixsterstudio.ketodietican.util

import com.velviza.pixsterstudio.ketodietican.KetoManagerApp
import com.google.firebase.analytics.FirebaseAnalytics

object EventsHelper {

    fun analytics(value: String) {
        try {
            FirebaseAnalytics.getInstance(KetoManagerApp.appContext).logEvent(value, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
