/*
 * Creates a CommonScarEventReceiver that is bound to a CoroutineScope taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitialize1_107 constructor(
    private val registry: ServicesRegistry
) : Function0<CommonScarEventReceiver> {
    override fun invoke(): CommonScarEventReceiver {
        // The named key selects the scope registered as scar_scope, not any CoroutineScope
        // registered under the empty name.
        return CommonScarEventReceiver(registry.resolveService(ServiceKey(name = "scar_scope", clazz = CoroutineScope::class)) as CoroutineScope)
    }
}
