package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

/**
 * Provide the privacy [ByteStringDataSource]
 */
internal class ByteStringDataSourceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
): () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource {
        val privacyDataStore = registry.resolveService(ServiceKey("privacy.pb", DataStore::class))
                as DataStore<*>

        // The cast above checks only DataStore, not its element type, so an element type mismatch
        // fails later, when data is read.
        return module.privacyDataStore(privacyDataStore.uncheckedCast())
    }
}

/**
 * Casts to the type expected at the call site without a runtime type check
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.uncheckedCast(): T = this as T
