/*
 * Hilt binding of CommunityInterface to CommunityRepository in the singleton component. Dagger
 * builds the repository through its @Inject constructor wherever CommunityInterface is injected.
 */
package com.velviza.pixsterstudio.ketodietican.di

import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.repository.CommunityRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// The community data layer: CommunityInterface over Firestore and Storage.
@Module
@InstallIn(SingletonComponent::class)
abstract class CommunityModule {
    @Binds
    abstract fun bindCommunityInterface(repository: CommunityRepository): CommunityInterface
}
