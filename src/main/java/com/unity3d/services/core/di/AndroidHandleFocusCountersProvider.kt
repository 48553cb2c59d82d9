package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity
import com.unity3d.ads.core.domain.AndroidHandleFocusCounters
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provider for AndroidHandleFocusCounters
 */
internal class AndroidHandleFocusCountersProvider(
    private val registry: ServicesRegistry,
) : () -> AndroidHandleFocusCounters {

    /**
     * Provides an instance of AndroidHandleFocusCounters
     *
     * @return AndroidHandleFocusCounters
     */
    override fun invoke(): AndroidHandleFocusCounters =
        AndroidHandleFocusCounters(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", FocusRepository::class)) as FocusRepository,
            registry.resolveService(ServiceKey("", AndroidGetIsAdActivity::class)) as AndroidGetIsAdActivity,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
}
