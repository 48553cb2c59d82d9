/*
 * Binds one SyncImpl as SyncStateController and exposes that same object as SyncState, so code
 * that only needs SyncState sees the writer's instance. The SyncState binding stays unscoped
 * because it just forwards that singleton.
 */
package app.di2

import app.sync.SyncStateController
import appscope.AppScope
import com.jalralix.threetiles.sync.core.SyncImpl
import com.jalralix.threetiles.sync.core.SyncState
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class SyncModule {
    @Provides
    @Singleton
    fun provideSyncStateWriter(appScope: AppScope): SyncStateController = SyncImpl(appScope)

    @Provides
    fun provideSyncState(
        writer: SyncStateController,
    ): SyncState = writer
}
