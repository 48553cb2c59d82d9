package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provider for the privacy FSM DataStore<ByteStringStore>
 */
internal class PrivacyFsmDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> DataStore<ByteStringStoreOuterClass.ByteStringStore> {

    /**
     * Provides an instance of the privacy FSM DataStore<ByteStringStore>
     *
     * @return DataStore<ByteStringStore>
     */
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> =
        module.privacyFsmDataStore(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
}
