package com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Table FavouritesReciepe of the iTrackPoints database (schema version 20). */
@Entity
data class FavouritesReciepe(
    @PrimaryKey(autoGenerate = true) val ID: Int?,
    val NameReciepe: String?,
    val ImageReciepe: String?,
    val CaloriesReciepe: String?,
    val CarbsReciepe: String?,
    val ProteinReciepe: String?,
    val FatReciepe: String?,
    val FiberReciepe: String?,
    val NetCarbsReciepe: String?,
    val ServingQuantity: String?,
    val ingredients: String?,
    val SourceImageReciepe: String?,
    val Date_new: Long?,
    val ServingUnit: String?
)
