package com.velviza.pixsterstudio.ketodietican.data.model

/**
 * The activity the track screen opens with, whichever list it came from (all, recent, custom or
 * a tracked entry). id is the tracked entry's document id and stays empty for a new entry.
 */
data class CommonActivityData(
    val id: String = "",
    val name: String = "",
    val nameGerman: String = "",
    val nameSpanish: String = "",
    val nameFrench: String = "",
    val emoji: String = "",
    val met: Float = 0f,
    val duration: String = "",
    val intensity: String = "",
    val kcal: Double = 0.0,
)
