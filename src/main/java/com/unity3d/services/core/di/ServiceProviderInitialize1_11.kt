package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import ej.H_2
import ej.K_2
import ej.x0_2

internal class ServiceProviderInitialize1_11 constructor(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<K_2> {
    /**
     * Takes the same three dependencies as the transaction scope factory, but builds the K_2
     * through getTokenCoroutineScope.
     */
    override fun invoke(): K_2 {
        return moduleInstance.getTokenCoroutineScope(
            registry.resolveService(ServiceKey(name = "", clazz = ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey(name = "sdk", clazz = H_2::class)) as H_2,
            registry.resolveService(ServiceKey(name = "public_job", clazz = x0_2::class)) as x0_2
        )
    }
}
