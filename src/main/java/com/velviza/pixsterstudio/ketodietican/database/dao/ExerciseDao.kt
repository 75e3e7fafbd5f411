/*
 * Room queries over the bundled exercise table: the full list sorted by Name, and the German,
 * French or Spanish name for a given Name. Each is a Flow that emits again when the table changes.
 */
package com.velviza.pixsterstudio.ketodietican.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.velviza.pixsterstudio.ketodietican.database.model.Exercise
import kotlinx.coroutines.flow.Flow

@Dao
interface ExerciseDao {

    @Query("SELECT * FROM exercise ORDER BY Name")
    fun getAllExercise(): Flow<List<Exercise>>

    @Query("SELECT Name_German FROM exercise WHERE Name = :name")
    fun getNameGerman(name: String): Flow<String>

    @Query("SELECT Name_French FROM exercise WHERE Name = :name")
    fun getNameFrench(name: String): Flow<String>

    @Query("SELECT Name_Spanish FROM exercise WHERE Name = :name")
    fun getNameSpanish(name: String): Flow<String>
}
