/*
 * Supplies the common transaction request builder as GetTransactionRequest. Its only dependency is
 * the device-info repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.CommonGetTransactionRequest
import com.unity3d.ads.core.domain.events.GetTransactionRequest

class ServiceProviderInitialize139(
    private val registry: ServicesRegistry,
): Function0<GetTransactionRequest> {

    /**
     * The single lookup is cast to DeviceInfoRepository before it is passed in.
     */
    override operator fun invoke(): GetTransactionRequest = CommonGetTransactionRequest(registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository)

}
