package com.velviza.pixsterstudio.ketodietican.repository

import com.google.firebase.firestore.DocumentSnapshot

/**
 * Success callback that ignores the snapshot, so the fetch has no effect here.
 */
internal object PostForNotificationResult : (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        // The fetched snapshot is not used here.
    }


}
