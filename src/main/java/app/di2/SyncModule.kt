package app.di2

import app.sync.SyncStateController
import appscope.AppScope
import com.jalralix.threetiles.sync.core.SyncImpl
import com.jalralix.threetiles.sync.core.SyncState
import javax.inject.Singleton

class SyncModule {
    /**
     * One SyncImpl for the app, bound to the application-wide scope.
     */
    @Singleton
    fun provideSyncStateWriter(appScope: AppScope): SyncStateController = SyncImpl(appScope)

    /**
     * Returns the writer itself, so readers of SyncState observe the same object that
     * SyncStateController updates.
     */
    fun provideSyncState(
        writer: SyncStateController,
    ): SyncState = writer
}
