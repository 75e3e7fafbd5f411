package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.velviza.pixsterstudio.ketodietican.util.DateUtil

/**
 * A tracked activity in the Android layout of User/{uid}/Activity_track. The property names are
 * the document's field names, since updateActivity stores the object as it is.
 */
data class TrackActivity(
    val type: String = "",
    val tag_id: String = "",
    val name: String = "",
    val intensity: String = "",
    val photo_thumb: String = "",
    val duration_min: Int = 0,
    val met: Double = 0.0,
    val date: String = "",
    val nf_calories: Double = 0.0,
    val emoji: String = "",
    val id: String = "",
)

/** A stored activity: trackActivity keeps its date as a Timestamp, read back here as dd/MM/yyyy. */
fun DocumentSnapshot.toTrackActivity() = TrackActivity(
    getString("type") ?: "", getString("tag_id") ?: "", getString("name") ?: "", getString("intensity") ?: "",
    getString("photo_thumb") ?: "", getLong("duration_min")?.toInt() ?: 0, (get("met") as? Number)?.toDouble() ?: 0.0,
    (get("date") as? Timestamp)?.let { DateUtil.timestampToActivityDate(it) } ?: (get("date") as? String) ?: "", (get("nf_calories") as? Number)?.toDouble() ?: 0.0,
    getString("emoji") ?: "", id
)
