/*
 * Tells Hilt, app-wide, that ExerciseInterface is served by ExerciseInterfaceImpl. @Binds adds no
 * scope of its own, so sharing depends on the implementation class.
 */
package com.velviza.pixsterstudio.ketodietican.di

import com.velviza.pixsterstudio.ketodietican.data.source.ExerciseInterface
import com.velviza.pixsterstudio.ketodietican.repository.ExerciseInterfaceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ExerciseModule {
    @Binds
    abstract fun bindExerciseInterface(impl: ExerciseInterfaceImpl): ExerciseInterface
}
