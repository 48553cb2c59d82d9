/*
 * Builds a TransactionEventObserver from six registry entries. Three of them are looked up under
 * named keys: a dispatcher, a request policy and a byte-string data source.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resolves everything inside invoke, so the registry is only read when an observer is requested.
 */
internal class ServiceProviderInitialize146(private val registry: ServicesRegistry) : Function0<TransactionEventObserver> {
    /**
     * The names "default_dispatcher", "other_req" and "iap_transaction.pb" are passed unchanged
     * into ServiceKey. Renaming one here without changing the matching registration changes which
     * entry is requested. Lookups run left to right, and each as cast throws on a type mismatch.
     */
    override operator fun invoke(): TransactionEventObserver = TransactionEventObserver(getUniversalRequestForPayLoad = registry.resolveService(ServiceKey(name = "", clazz = GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad, defaultDispatcher = registry.resolveService(ServiceKey(name = "default_dispatcher", clazz = CoroutineDispatcher::class)) as CoroutineDispatcher, transactionEventRepository = registry.resolveService(ServiceKey(name = "", clazz = TransactionEventRepository::class)) as TransactionEventRepository, gatewayClient = registry.resolveService(ServiceKey(name = "", clazz = GatewayClient::class)) as GatewayClient, getOtherRequestPolicy = registry.resolveService(ServiceKey(name = "other_req", clazz = GetRequestPolicy::class)) as GetRequestPolicy, byteStringDataSource = registry.resolveService(ServiceKey(name = "iap_transaction.pb", clazz = ByteStringDataSource::class)) as ByteStringDataSource)
}
