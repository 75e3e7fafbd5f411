/*
 * Hilt module binding AuthInterface, UserProfileInterface and WeightDataInterface to their
 * implementations. Binding in SingletonComponent does not by itself make one shared instance; that
 * holds only if the implementation class is scoped @Singleton.
 */
package com.velviza.pixsterstudio.ketodietican.di

import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterfaceImpl
import com.velviza.pixsterstudio.ketodietican.data.source.UserProfileInterface
import com.velviza.pixsterstudio.ketodietican.data.source.WeightDataInterface
import com.velviza.pixsterstudio.ketodietican.repository.UserProfileRepository
import com.velviza.pixsterstudio.ketodietican.repository.WeightDataRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// Auth and the user's profile and weight data, over the Firebase instances the app module provides.
@Module
@InstallIn(SingletonComponent::class)
abstract class AuthModule {
    @Binds
    abstract fun bindAuthInterface(impl: AuthInterfaceImpl): AuthInterface

    @Binds
    abstract fun bindUserProfileInterface(repository: UserProfileRepository): UserProfileInterface

    @Binds
    abstract fun bindWeightDataInterface(repository: WeightDataRepository): WeightDataInterface
}
