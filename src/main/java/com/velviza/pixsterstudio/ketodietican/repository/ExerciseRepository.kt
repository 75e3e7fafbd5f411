/*
 * Passes exercise queries straight to ExerciseDao. It returns the full list, or the German, French
 * or Spanish name looked up by an exercise's name, each as the DAO's Flow.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.database.dao.ExerciseDao
import com.velviza.pixsterstudio.ketodietican.database.model.Exercise
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/** The bundled exercise list (Room). */
class ExerciseRepository @Inject constructor(private val exerciseDao: ExerciseDao) {

    fun getAllExercise(): Flow<List<Exercise>> = exerciseDao.getAllExercise()

    fun getNameGerman(name: String): Flow<String> = exerciseDao.getNameGerman(name)

    fun getNameFrench(name: String): Flow<String> = exerciseDao.getNameFrench(name)

    fun getNameSpanish(name: String): Flow<String> = exerciseDao.getNameSpanish(name)
}
