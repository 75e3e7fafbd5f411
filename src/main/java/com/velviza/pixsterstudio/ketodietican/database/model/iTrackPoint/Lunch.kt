package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table Lunch of the iTrackPoints database (schema version 20). */
@Entity
data class Lunch(
    @PrimaryKey(autoGenerate = true) val ID: Int?,
    val Name: String?,
    val Brand: String?,
    val Calories: String?,
    val Fat: String?,
    val Carbs: String?,
    val Fiber: String?,
    val Protein: String?,
    val ServingQty: String?,
    val ServingUnit: String?,
    val NetCarbs: String?,
    val Date_new: Long?,
    val item_id: String?
)
