package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table ActivityCustom of the iTrackPoints database (schema version 20). */
@Entity
data class ActivityCustom(
    @PrimaryKey(autoGenerate = true) val ID: Int?,
    val Name: String?,
    val intensity: String?,
    val points: String?,
    val mets: String?
)
