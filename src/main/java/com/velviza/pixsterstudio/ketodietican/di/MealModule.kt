package com.velviza.pixsterstudio.ketodietican.di

import com.velviza.pixsterstudio.ketodietican.data.source.MealInterface
import com.velviza.pixsterstudio.ketodietican.data.source.NutritionApi
import com.velviza.pixsterstudio.ketodietican.repository.MealRepository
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

    companion object {
        // The base address is the "kd.url.nutritionix" setting of the stand-in server's settings.
        @Provides
        @Singleton
        fun provideNutritionApi(): NutritionApi = Retrofit.Builder()
            .baseUrl(System.getProperty("kd.url.nutritionix", "https://trackapi.nutritionix.com/v2/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NutritionApi::class.java)
    }
}
