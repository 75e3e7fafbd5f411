package com.velviza.pixsterstudio.ketodietican.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

/**
 * A recipe the user marked as favourite (table Fav_Recipy). The nutrient values are the recipe's
 * per-serving amounts kept as text; r_uri is the recipe's search-service URI, used to load it again.
 */
@Entity(tableName = "Fav_Recipy")
data class FavouriteRecipe(
    @PrimaryKey(autoGenerate = true) val ID: Int,
    val name: String,
    val r_brand: String,
    val r_uri: String,
    val r_cal: String,
    val r_carbs: String,
    val r_fat: String,
    val r_fibtg: String,
    val r_fastat: String,
    val r_sugar: String,
    val r_procnt: String,
    val r_image: String
) {
    val netCarbsPerServing: String
        get() = FormatConverter.twoDecimalStringWithExtension(
            (r_carbs.toDoubleOrNull() ?: 0.0) - (r_fibtg.toDoubleOrNull() ?: 0.0), "Net Carbs/Serving"
        )
}
