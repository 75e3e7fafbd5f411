/*
 * Binds KnowItInterface to KnowItInterfaceImpl in the app-wide component, so anything that injects
 * the interface receives the implementation Hilt builds.
 */
package com.velviza.pixsterstudio.ketodietican.di

import com.velviza.pixsterstudio.ketodietican.data.source.KnowItInterface
import com.velviza.pixsterstudio.ketodietican.repository.KnowItInterfaceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class KnowItModule {
    @Binds
    abstract fun bindKnowItInterface(impl: KnowItInterfaceImpl): KnowItInterface
}
