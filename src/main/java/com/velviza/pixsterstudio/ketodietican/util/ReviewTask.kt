/*
 * Requests an in-app review flow from the Play review manager and exposes the answer as Compose
 * state, so the caller recomposes once a ReviewInfo arrives and can then launch the review.
 */
package com.velviza.pixsterstudio.ketodietican.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/** Asks the store once for a review flow; null until (and unless) it answers. */
@Composable
fun rememberReviewTask(manager: ReviewManager): ReviewInfo? {
    var reviewInfo: ReviewInfo? by remember { mutableStateOf(null) }
    // Keyed on manager: the request runs once per composition lifetime and runs again only if a
    // different manager is passed.
    LaunchedEffect(manager) {
        // The listener writes into the remembered state, which triggers recomposition; a failed
        // task leaves the value null, so the caller never gets a flow to launch.
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) reviewInfo = task.result
        }
    }
    return reviewInfo
}
