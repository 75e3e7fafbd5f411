package com.velviza.pixsterstudio.ketodietican.data.model

import com.google.firebase.Timestamp

// One day's note: its text and the chosen "icon title" moods.
data class NotesData(
    var date: Timestamp = Timestamp.now(),
    var note_text: String = "",
    var selected_array: ArrayList<String> = ArrayList()
)
