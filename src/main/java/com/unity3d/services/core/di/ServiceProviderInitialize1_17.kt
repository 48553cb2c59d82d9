/*
 * Supplies the DataStore of ByteStringStore by delegating to UnityAdsModule.privacyDataStore. It
 * passes the registry's Android Context and the CoroutineDispatcher registered under the name
 * io_dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import kotlinx.coroutines.CoroutineDispatcher as CoroutineDispatcher

/**
 * Keeps the module instance as well as the registry, because the store comes from a method on that
 * module rather than from a constructor.
 */
internal class ServiceProviderInitialize1_17(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<ByteStringStore> {
    override fun invoke(): DataStore<ByteStringStore> =
        moduleInstance.privacyDataStore(
            registry.resolveService(
                ServiceKey(
                    "",
                    Context::class
                )
            ) as Context,
            registry.resolveService(
                ServiceKey(
                    "io_dispatcher",
                    CoroutineDispatcher::class
                )
            ) as CoroutineDispatcher
        )
}
