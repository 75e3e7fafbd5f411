// Stand-in for Firebase Firestore KTX (not served by any registry here): snapshot listeners as Kotlin flows.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Unlike Firestore KTX, snapshots() here takes no MetadataChanges argument, so metadata-only
 * changes cannot be requested.
 */
fun Query.snapshots(): Flow<QuerySnapshot> = callbackFlow {
    val registration = addSnapshotListener { value, error ->
        if (error != null) close(error) else if (value != null) trySend(value)
    }
    awaitClose { registration.remove() }
}

fun DocumentReference.snapshots(): Flow<DocumentSnapshot> = callbackFlow {
    val registration = addSnapshotListener { value, error ->
        if (error != null) close(error) else if (value != null) trySend(value)
    }
    awaitClose { registration.remove() }
}
