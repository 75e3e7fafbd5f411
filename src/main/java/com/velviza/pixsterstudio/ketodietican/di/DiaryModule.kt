/*
 * Maps each of the three diary interfaces to the repository Hilt hands out for it, in the app-wide
 * singleton component, so callers depend only on the interfaces.
 */
package com.velviza.pixsterstudio.ketodietican.di

import com.velviza.pixsterstudio.ketodietican.data.source.MeasurementInterface
import com.velviza.pixsterstudio.ketodietican.data.source.StepsInterface
import com.velviza.pixsterstudio.ketodietican.data.source.SummaryInterface
import com.velviza.pixsterstudio.ketodietican.repository.MeasurementRepository
import com.velviza.pixsterstudio.ketodietican.repository.StepsRepository
import com.velviza.pixsterstudio.ketodietican.repository.SummaryRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// The diary's steps, measurements and day summary in Firestore.
@Module
@InstallIn(SingletonComponent::class)
abstract class DiaryModule {
    @Binds
    abstract fun bindStepsInterface(repository: StepsRepository): StepsInterface

    @Binds
    abstract fun bindMeasurementInterface(repository: MeasurementRepository): MeasurementInterface

    @Binds
    abstract fun bindSummaryInterface(repository: SummaryRepository): SummaryInterface
}
