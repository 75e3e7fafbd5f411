package com.velviza.pixsterstudio.ketodietican.data.model.restaurants

/** A restaurant of the keto-friendly list: its name, its logo's drawable name and its dishes. */
data class EatingOutKeto(
    val brandName: String = "",
    val brandImage: String = "",
    val items: List<Item> = listOf()
)
