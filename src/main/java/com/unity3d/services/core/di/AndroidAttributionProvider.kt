/*
 * Assembles an AndroidAttribution from three unnamed registry entries: the Context, the SDK
 * dispatchers and the session repository, passed in that constructor order.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.domain.ISDKDispatchers

/**
 * Provides Android attributions
 */
internal class AndroidAttributionProvider(private val registry: ServicesRegistry): () -> AndroidAttribution {

    override fun invoke(): AndroidAttribution {
        // The empty name selects the unnamed registration of each type, and each result is checked
        // only by its cast below, where a mismatched type throws ClassCastException.
        val context = registry.resolveService(ServiceKey("", Context::class))
        val dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class))
        val sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))

        return AndroidAttribution(
            context as Context,
            dispatchers as ISDKDispatchers,
            sessionRepository as SessionRepository
        )
    }
}
