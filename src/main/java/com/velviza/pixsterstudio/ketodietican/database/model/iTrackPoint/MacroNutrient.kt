package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table MacroNutrient of the iTrackPoints database (schema version 20). */
@Entity
data class MacroNutrient(
    @PrimaryKey val ID: Int?,
    val fatPercentage: String?,
    val totalCalories: String?,
    val proteinPercentage: String?,
    val carbPercentage: String?
)
