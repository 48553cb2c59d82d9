package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

/**
 * Provider for ByteStringDataSource
 */
internal class PrivacyFsmByteStringDataSourceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> ByteStringDataSource {

    /**
     * Provides an instance of ByteStringDataSource
     *
     * @return ByteStringDataSource
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ByteStringDataSource =
        module.privacyFsmDataStore(
            registry.resolveService(ServiceKey("privacy_fsm.pb", DataStore::class))
                as DataStore<ByteStringStoreOuterClass.ByteStringStore>,
        )
}
