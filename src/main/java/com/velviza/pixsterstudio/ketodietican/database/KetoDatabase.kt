/*
 * Room database over the single exercise table. Room checks the opened asset against the Exercise
 * entity, so column names and types must match it.
 */
package com.velviza.pixsterstudio.ketodietican.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velviza.pixsterstudio.ketodietican.database.dao.ExerciseDao
import com.velviza.pixsterstudio.ketodietican.database.model.Exercise

/** Opened from the bundled asset exercise_latest.sqlite (see DatabaseModule). */
@Database(entities = [Exercise::class], version = 1, exportSchema = false)
abstract class KetoDatabase : RoomDatabase() {
    abstract fun exerciseDao(): ExerciseDao
}
