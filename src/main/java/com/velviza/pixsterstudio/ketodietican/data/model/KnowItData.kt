/*
 * Holds one content entry as a record where every property has a default. The title, subtitle,
 * image, category name and stories fields each come in _f, _g and _s variants alongside the
 * unsuffixed one, and the creation time is a Firebase Timestamp.
 */
package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp
import java.util.Date

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor. Defaults
 * are evaluated on each call, so each instance gets its own empty lists and a CreationDate set to
 * when it is built.
 */
data class KnowItData(
    val isLive: Boolean = false,
    val id: Long = 0,
    val priority: Long = 0,
    val Category_name: String = "",
    val Category_name_f : String = "",
    val Category_name_g : String = "",
    val Category_name_s : String = "",
    val Landscape_image: String = "",
    val Reference_url: String = "",
    val celltype: String = "",
    val collectionName: String = "",
    val collectiondocName: String = "",
    val imgUrl: String = "",
    val imgUrl_f : String = "",
    val imgUrl_g : String = "",
    val imgUrl_s : String = "",
    val subtitle: String = "",
    val subtitle_f: String = "",
    val subtitle_g: String = "",
    val subtitle_s: String = "",
    val title: String = "",
    val title_f: String = "",
    val title_g: String = "",
    val title_s: String = "",
    val isPremium: Boolean = false,
    val bookmarks_id: ArrayList<String> = arrayListOf(),
    val like_ids: ArrayList<String> = arrayListOf(),
    val stories: ArrayList<String> = arrayListOf(),
    val stories_f: ArrayList<String> = arrayListOf(),
    val stories_g: ArrayList<String> = arrayListOf(),
    val stories_s: ArrayList<String> = arrayListOf(),
    val CreationDate: Timestamp = Timestamp(Date()),
)
