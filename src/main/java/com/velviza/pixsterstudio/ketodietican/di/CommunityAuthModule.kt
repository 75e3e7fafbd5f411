package com.velviza.pixsterstudio.ketodietican.di

import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterfaceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// AuthInterface for the community view models while the onboarding part's AuthModule is not on this branch.
@Module
@InstallIn(SingletonComponent::class)
abstract class CommunityAuthModule {
    @Binds
    abstract fun bindAuthInterface(impl: AuthInterfaceImpl): AuthInterface
}
