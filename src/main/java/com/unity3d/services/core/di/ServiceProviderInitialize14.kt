/*
 * Delegates to the module's omidCoroutineScope factory, which receives the SDK dispatchers, the
 * "sdk" exception handler and the "public_job" x0_2 from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import ej.x0_2

class ServiceProviderInitialize14(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
): Function0<CoroutineScope> {

    /**
     * Unlike most providers here, the module, not a constructor, builds the result.
     */
    override operator fun invoke() = module.omidCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", x0_2::class)) as x0_2)

}
