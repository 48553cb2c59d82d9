/*
 * Builds StoreWebViewEventSender around the registry's IEventSender. The resulting sender type is
 * the dependency ServiceProviderInitialize1_176 resolves to build StoreEventListenerFactory.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender

internal class ServiceProviderInitialize1_174(private val registry: ServicesRegistry) :
    () -> com.unity3d.services.store.StoreWebViewEventSender {
    override fun invoke(): com.unity3d.services.store.StoreWebViewEventSender =
        com.unity3d.services.store.StoreWebViewEventSender(
            registry.resolveService(
                ServiceKey(
                    "",
                    IEventSender::class
                )
            ) as IEventSender
        )
}
