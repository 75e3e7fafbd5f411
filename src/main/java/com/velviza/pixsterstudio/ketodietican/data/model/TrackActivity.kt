package com.velviza.pixsterstudio.ketodietican.data.model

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
