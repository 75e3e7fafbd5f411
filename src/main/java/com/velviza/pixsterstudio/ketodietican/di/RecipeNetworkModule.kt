/*
 * Builds two separate Retrofit clients, each with its own base URL from ServiceUrls and a Gson
 * converter, and gives each one to Hilt as an app-wide singleton.
 */
package com.velviza.pixsterstudio.ketodietican.di

import com.velviza.pixsterstudio.ketodietican.data.source.PixsterWebServiceApi
import com.velviza.pixsterstudio.ketodietican.data.source.RecipeApi
import com.velviza.pixsterstudio.ketodietican.util.ServiceUrls
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/** Clients of the recipe search service and of the recipe import service. */
@Module
@InstallIn(SingletonComponent::class)
object RecipeNetworkModule {

    @Provides
    @Singleton
    fun provideRecipeApi(): RecipeApi = Retrofit.Builder()
        .baseUrl(ServiceUrls.edamam())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(RecipeApi::class.java)

    /**
     * Kept separate from the recipe search client, so changing one base URL leaves the other
     * untouched.
     */
    @Provides
    @Singleton
    fun providePixsterWebServiceApi(): PixsterWebServiceApi = Retrofit.Builder()
        .baseUrl(ServiceUrls.recipeParser())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PixsterWebServiceApi::class.java)
}
