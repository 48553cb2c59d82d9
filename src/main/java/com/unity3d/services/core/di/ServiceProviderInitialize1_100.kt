/*
 * Creates a CommonSetInitializationState from the SessionRepository and SDKPropertiesManager
 * registered under the empty name, and resolves both on every call to invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState

internal class ServiceProviderInitialize1_100 constructor(
    private val registry: ServicesRegistry
) : Function0<SetInitializationState> {
    override fun invoke(): SetInitializationState {
        // The session repository goes first and the properties manager second, matching the
        // constructor's parameter order.
        return CommonSetInitializationState(registry.resolveService(ServiceKey(name = "", clazz = SessionRepository::class)) as SessionRepository,registry.resolveService(ServiceKey(name = "", clazz = SDKPropertiesManager::class)) as SDKPropertiesManager)
    }
}
