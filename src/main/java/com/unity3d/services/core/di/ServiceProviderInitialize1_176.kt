/*
 * Builds StoreEventListenerFactory from the StoreWebViewEventSender resolved from the registry,
 * the type ServiceProviderInitialize1_174 constructs from an IEventSender. A mismatched registry
 * result fails the cast.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

internal class ServiceProviderInitialize1_176(private val registry: ServicesRegistry) :
    () -> StoreEventListenerFactory {
    override fun invoke(): StoreEventListenerFactory =
        StoreEventListenerFactory(
            registry.resolveService(
                ServiceKey(
                    "",
                    StoreWebViewEventSender::class
                )
            ) as StoreWebViewEventSender
        )
}
