package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table Weight of the iTrackPoints database (schema version 20). */
@Entity
data class Weight(
    @PrimaryKey(autoGenerate = true) val ID: Int?,
    val WeightInKG: String?,
    val Date: Long?
)
