/*
 * Produces the common initialization state getter, combining the session repository with the SDK
 * properties manager, both resolved from the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetInitializationState
import com.unity3d.ads.core.domain.GetInitializationState

private class GetInitializationStateFactory(private val registry: ServicesRegistry) :
    () -> GetInitializationState {
    override fun invoke(): GetInitializationState {
        // Only these two sources are passed in; no dispatcher or diagnostic event sender is given
        // to this getter.
        return CommonGetInitializationState(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            sdkPropertiesManager = registry.resolveService(ServiceKey("", SDKPropertiesManager::class)),
        )
    }
}
