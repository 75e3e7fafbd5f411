package com.velviza.pixsterstudio.ketodietican.data.model

/** A tracked activity in the iOS layout of User/{uid}/ActivityTrack. */
data class TrackActivityiOS(
    val date: String = "",
    val name: String = "",
    val calories: Int = 0,
    val duration: Double = 0.0,
    val emoji: String = "",
    val intensity: String = "",
    val mets: Float = 0f,
)
