/*
 * Room database holding favourite recipes next to the older tracker tables. Only FavRecipeDao is
 * exposed, so no DAO shown here reads the other entities.
 */
package com.velviza.pixsterstudio.ketodietican.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velviza.pixsterstudio.ketodietican.database.dao.FavRecipeDao
import com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe
import com.velviza.pixsterstudio.ketodietican.database.model.iTrackPoint.*

/** The iTrackPoints database: favourite recipes plus the tables kept from the older version. */
@Database(
    entities = [FavouriteRecipe::class, ActivityCustom::class, ActivityRecent::class, ActivityTrack::class,
        Breakfast::class, Checks::class, Dinner::class, exercise::class, Favourites::class,
        FavouritesReciepe::class, FoodRecent::class, Lunch::class, MacroNutrient::class, NewMeal::class,
        Snack::class, UserDetails::class, Weight::class],
    version = 20,
    exportSchema = false
)
/**
 * Any schema change needs the version raised past 20 and a migration or destructive fallback where
 * the database is built, or Room fails on open.
 */
abstract class FavRecipeDatabase : RoomDatabase() {
    abstract fun favRecipeDao(): FavRecipeDao
}
