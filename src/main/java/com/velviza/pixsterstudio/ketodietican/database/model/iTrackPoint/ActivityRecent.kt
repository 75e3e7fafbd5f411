package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table ActivityRecent of the iTrackPoints database (schema version 20). */
@Entity
data class ActivityRecent(
    @PrimaryKey(autoGenerate = true) val ID: Int?,
    val Name: String?,
    val intensity: String?,
    val duration: String?,
    val points: String?,
    val calories: String?,
    val mets: String?,
    val Date: Long?
)
