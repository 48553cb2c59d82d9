/*
 * Returns the Android transaction-data builder as GetTransactionData, wired to the registry's
 * GetByteStringId.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.AndroidGetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionData

class ServiceProviderInitialize138(
    private val registry: ServicesRegistry,
): Function0<GetTransactionData> {

    /**
     * Each call builds a new instance.
     */
    override operator fun invoke(): GetTransactionData = AndroidGetTransactionData(registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId)

}
