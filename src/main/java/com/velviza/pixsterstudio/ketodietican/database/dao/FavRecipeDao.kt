/*
 * Room access to Fav_Recipy. An insert replaces any row with the same ID, a delete matches by
 * primary key, and the list is a Flow that emits again after each change.
 */
package com.velviza.pixsterstudio.ketodietican.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velviza.pixsterstudio.ketodietican.database.model.FavouriteRecipe
import kotlinx.coroutines.flow.Flow

@Dao
interface FavRecipeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavRecipe(favouriteRecipe: FavouriteRecipe)

    @Delete
    fun deleteFavRecipe(favouriteRecipe: FavouriteRecipe)

    @Query("SELECT * FROM Fav_Recipy")
    fun getFavRecipes(): Flow<List<FavouriteRecipe>>
}
