package com.velviza.pixsterstudio.ketodietican.data.model

/** A user-made activity, stored in User/{uid}/ActivityCustom; mets and points are kept as text. */
data class CustomExercise(
    val name: String = "",
    val emoji: String = "",
    val mets: String = "",
    val intensity: String = "",
    val points: String = "",
)
