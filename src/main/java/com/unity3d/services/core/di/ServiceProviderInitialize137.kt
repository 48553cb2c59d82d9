/*
 * Bundles the operative, diagnostic and transaction event observers into one EventObservers
 * object. It resolves each observer from the registry, including the diagnostic observer that 136
 * provides.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver

class ServiceProviderInitialize137(
    private val registry: ServicesRegistry,
): Function0<EventObservers> {

    /**
     * The three observers are resolved in the order written; a missing registration for any one of
     * them stops the bundle from being built.
     */
    override operator fun invoke() = EventObservers(registry.resolveService(ServiceKey("", OperativeEventObserver::class)) as OperativeEventObserver, registry.resolveService(ServiceKey("", DiagnosticEventObserver::class)) as DiagnosticEventObserver, registry.resolveService(ServiceKey("", TransactionEventObserver::class)) as TransactionEventObserver)

}
