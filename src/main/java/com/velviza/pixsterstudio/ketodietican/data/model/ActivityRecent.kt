package com.velviza.pixsterstudio.ketodietican.data.model

/** An entry of User/{uid}/ActivityRecent; numbers are kept as text, as the screens write them. */
data class ActivityRecent(
    val date: String = "",
    val name: String = "",
    val emoji: String = "",
    val duration: String = "",
    val intensity: String = "",
    val mets: String = "",
    val calories: String = "",
)
