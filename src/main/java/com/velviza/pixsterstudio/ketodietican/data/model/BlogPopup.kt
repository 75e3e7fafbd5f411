/*
 * Holds one blog popup record as an immutable value, where the title, subtitle, category name,
 * image URL and story list each come in an unsuffixed form plus _f, _g and _s forms, beside
 * bookmark and like id lists and ordering and state flags.
 */
package com.velviza.pixsterstudio.ketodietican.data.model

/**
 * Every parameter has a default, so on the JVM Kotlin also generates a no-argument constructor,
 * and a record built without live or premium gets true for them, not false.
 */
data class BlogPopup(
    val Bookmarks_id: List<String> = listOf(),
    val category_name: String = "",
    val category_name_f: String = "",
    val category_name_g: String = "",
    val category_name_s: String = "",
    val celltype: String = "",
    val collectionName: String = "",
    val collectiondocName: String = "",
    val id: Long = 0,
    val imgUrl: String = "",
    val imgUrl_f: String = "",
    val imgUrl_g: String = "",
    val imgUrl_s: String = "",
    val landscape_image: String = "",
    val like_ids: List<String> = listOf(),
    val live: Boolean = true,
    val premium: Boolean = true,
    val priority: Int = 0,
    val reference_url: String = "",
    val stories: List<String> = listOf(),
    val stories_f: List<String> = listOf(),
    val stories_g: List<String> = listOf(),
    val stories_s: List<String> = listOf(),
    val subtitle: String = "",
    val subtitle_f: String = "",
    val subtitle_g: String = "",
    val subtitle_s: String = "",
    val title: String = "",
    val title_f: String = "",
    val title_g: String = "",
    val title_s: String = ""
)
