/*
 * Creates the Android show use case on each invoke, pulling its ad repository, game server id
 * reader and diagnostic event sender from the registry passed in at construction.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show

/**
 * The registry is the only state held, so no dependency is kept between calls.
 */
private class ShowFactory(private val registry: ServicesRegistry) :
    () -> Show {
    override fun invoke(): Show {
        return AndroidShow(
            adRepository = registry.resolveService(ServiceKey("", AdRepository::class)),
            gameServerIdReader = registry.resolveService(ServiceKey("", GameServerIdReader::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
