package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table exercise of the iTrackPoints database (schema version 20). */
@Entity
data class exercise(
    @PrimaryKey(autoGenerate = true) val ID: Int?,
    val Name: String?,
    val mets: String?
)
