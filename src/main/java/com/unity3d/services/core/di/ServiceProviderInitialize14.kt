package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import ej.H_2
import ej.K_2
import ej.x0_2

class ServiceProviderInitialize14(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
): Function0<K_2> {

    /**
     * Delegates to the module's omidCoroutineScope, passing the dispatchers, the "sdk" H_2 and the
     * "public_job" x0_2.
     */
    override operator fun invoke() = module.omidCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", H_2::class)) as H_2, registry.resolveService(ServiceKey("public_job", x0_2::class)) as x0_2)

}
