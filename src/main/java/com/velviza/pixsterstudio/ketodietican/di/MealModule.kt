/*
 * Binds the meal interface to MealRepository and builds the Retrofit client for NutritionApi, both
 * in the app-wide singleton component.
 */
package com.velviza.pixsterstudio.ketodietican.di

import com.velviza.pixsterstudio.ketodietican.data.source.MealInterface
import com.velviza.pixsterstudio.ketodietican.data.source.NutritionApi
import com.velviza.pixsterstudio.ketodietican.repository.MealRepository
import com.velviza.pixsterstudio.ketodietican.util.ServiceUrls
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

// The user's meals in Firestore and the food service.
@Module
@InstallIn(SingletonComponent::class)
abstract class MealModule {
    @Binds
    abstract fun bindMealInterface(repository: MealRepository): MealInterface

    /**
     * The provides method sits in the companion object because the module is abstract, so Dagger
     * calls it statically without an instance.
     */
    companion object {
        @Provides
        @Singleton
        fun provideNutritionApi(): NutritionApi = Retrofit.Builder()
            .baseUrl(ServiceUrls.nutritionix())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NutritionApi::class.java)
    }
}
