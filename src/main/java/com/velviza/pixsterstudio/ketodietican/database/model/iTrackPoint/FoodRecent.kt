package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table FoodRecent of the iTrackPoints database (schema version 20). */
@Entity
data class FoodRecent(
    @PrimaryKey(autoGenerate = true) val ID: Int?,
    val Name: String?,
    val Brand: String?,
    val Calories: String?,
    val Fat: String?,
    val Saturated: String?,
    val Polyunsaturated: String?,
    val Monounsaturated: String?,
    val Trans: String?,
    val Cholesterol: String?,
    val Sodium: String?,
    val Carbs: String?,
    val Fiber: String?,
    val Sugar: String?,
    val Protein: String?,
    val VitaminA: String?,
    val VitaminC: String?,
    val Calcium: String?,
    val Iron: String?,
    val ServingQty: String?,
    val ServingUnit: String?,
    val ClassicPoints: String?,
    val PlusPoints: String?,
    val SmartPoints: String?,
    val Date_new: Long?,
    val NetCarbs: String?,
    val item_id: String?
)
