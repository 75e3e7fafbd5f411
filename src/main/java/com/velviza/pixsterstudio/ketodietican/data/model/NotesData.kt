package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp

/** The note of a day and the moods picked for it ("icon title" each). */
data class NotesData(
    var date: Timestamp? = null,
    var note_text: String = "",
    var selected_array: ArrayList<String> = ArrayList()
)
