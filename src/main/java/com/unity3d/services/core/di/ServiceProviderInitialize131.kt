/*
 * Assembles the SDK initialization use case by resolving seventeen dependencies from the registry
 * and passing them by position to AndroidInitializeBoldSDK, which is returned as
 * InitializeBoldSDK. The provider stores only the registry, so the whole dependency graph is
 * pulled in at the moment invoke runs. Two lookups use named keys to pick one registration among
 * several of the same type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleFocusCounters
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK
import com.unity3d.ads.core.domain.CleanAssets
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Construction resolves nothing; every lookup happens inside invoke, so the registry must be able
 * to supply each key at that moment.
 */
class ServiceProviderInitialize131(
    private val registry: ServicesRegistry,
): Function0<InitializeBoldSDK> {

    /**
     * Kotlin evaluates arguments left to right, so the dispatcher is resolved first and the focus
     * counters last, and the order must match the constructor's parameter list because nothing is
     * passed by name. "default_dispatcher" selects one of several CoroutineDispatcher
     * registrations and "init_req" selects the request policy that 134 also uses. This differs
     * from the "other_req" policy in 133, so changing either name hands a different object to the
     * use case. AndroidHandleFocusCounters is looked up by its concrete class, so it must be
     * registered under that class rather than an interface.
     */
    override operator fun invoke(): InitializeBoldSDK = AndroidInitializeBoldSDK(registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", InitializeOMSDK::class)) as InitializeOMSDK, registry.resolveService(ServiceKey("", GetInitializationRequest::class)) as GetInitializationRequest, registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy, registry.resolveService(ServiceKey("", CleanAssets::class)) as CleanAssets, registry.resolveService(ServiceKey("", HandleGatewayInitializationResponse::class)) as HandleGatewayInitializationResponse, registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", EventObservers::class)) as EventObservers, registry.resolveService(ServiceKey("", TriggerInitializeListener::class)) as TriggerInitializeListener, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent, registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository, registry.resolveService(ServiceKey("", StorageManager::class)) as StorageManager, registry.resolveService(ServiceKey("", ConfigurationReader::class)) as ConfigurationReader, registry.resolveService(ServiceKey("", SDKPropertiesManager::class)) as SDKPropertiesManager, registry.resolveService(ServiceKey("", GetGameId::class)) as GetGameId, registry.resolveService(ServiceKey("", AndroidHandleFocusCounters::class)) as AndroidHandleFocusCounters)

}
