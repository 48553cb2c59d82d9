package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity

/**
 * Provider for AndroidGetIsAdActivity
 */
internal class AndroidGetIsAdActivityProvider(
    private val registry: ServicesRegistry,
) : () -> AndroidGetIsAdActivity {

    /**
     * Provides an instance of AndroidGetIsAdActivity
     *
     * @return AndroidGetIsAdActivity
     */
    override fun invoke(): AndroidGetIsAdActivity =
        AndroidGetIsAdActivity(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        )
}
