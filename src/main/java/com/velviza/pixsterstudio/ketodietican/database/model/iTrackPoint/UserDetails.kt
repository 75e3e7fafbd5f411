package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table UserDetails of the iTrackPoints database (schema version 20). */
@Entity
data class UserDetails(
    @PrimaryKey(autoGenerate = true) val ID: Int?,
    val SmartPoints: String?,
    val ManualAllowance: String?,
    val StartDay: String?,
    val PlusPoints: String?,
    val Program: String?,
    val GoalWeightKg: String?,
    val ManualWeeklyAllowance: String?,
    val UnitOfWater: String?,
    val WaterPerDay: String?,
    val Gender: String?,
    val BMR: String?,
    val ManualDailyAllowance: String?,
    val ClassicPoints: String?,
    val StartWeightInKg: String?,
    val UnitOfMeasure: String?,
    val NursingMode: String?,
    val Goal: String?,
    val HeightInMeters: String?,
    val Activity: String?,
    val Birthdate: String?,
    val Age: String?,
    val ActivityAllowance: String?
)
