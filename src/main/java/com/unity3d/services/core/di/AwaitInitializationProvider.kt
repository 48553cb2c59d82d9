/*
 * Supplies AwaitInitialization as a CommonAwaitInitialization backed by the unnamed
 * SessionRepository, so callers see only the interface type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization

/**
 * Provide a new [AwaitInitialization] based on Android dependencies
 */
internal class AwaitInitializationProvider(
    private val registry: ServicesRegistry,
): () -> AwaitInitialization {
    override fun invoke(): AwaitInitialization {
        val sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))

        // The declared return type hides CommonAwaitInitialization, and this line is the only
        // place that names it.
        return CommonAwaitInitialization(
            sessionRepository as SessionRepository
        )
    }
}
