/*
 * Builds an AndroidLegacyConfigStoreDataSource, exposed as a ByteStringDataSource, around the
 * StorageManager the registry returns for the StorageManager class key. If the registry returns
 * any other type, the cast throws ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLegacyConfigStoreDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.StorageManager

internal class ServiceProviderInitialize1_16(private val registry: ServicesRegistry) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource =
        AndroidLegacyConfigStoreDataSource(
            registry.resolveService(
                ServiceKey(
                    "",
                    StorageManager::class
                )
            ) as StorageManager
        )
}
