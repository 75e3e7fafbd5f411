package com.velviza.pixsterstudio.ketodietican.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity a composable's context belongs to (contexts may wrap it, e.g. themed ones). */
fun findActivity(context: Context): Activity {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    throw IllegalStateException("No activity for $context")
}
