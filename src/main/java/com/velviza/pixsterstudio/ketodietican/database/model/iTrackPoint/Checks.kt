package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table Checks of the iTrackPoints database (schema version 20). */
@Entity
data class Checks(
    @PrimaryKey(autoGenerate = true) val ID: Int?,
    val Water: String?,
    val Date: Long?
)
