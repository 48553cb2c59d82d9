/*
 * Creates the mediation init blob metadata reader over a JSON storage looked up with the name
 * "MEMORY" alongside the JsonStorage class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.MediationInitBlobMetadataReader
import com.unity3d.services.core.misc.JsonStorage

private class MediationInitBlobMetadataReaderFactory(private val registry: ServicesRegistry) :
    () -> MediationInitBlobMetadataReader {
    override fun invoke(): MediationInitBlobMetadataReader {
        return MediationInitBlobMetadataReader(
            storage = registry.resolveService(ServiceKey("MEMORY", JsonStorage::class)),
        )
    }
}
