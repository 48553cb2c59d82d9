/*
 * Creates an AndroidGetInitializationRequest on demand by looking up its payload builder and
 * universal-request builder in a ServicesRegistry. Each invocation resolves both services again
 * and builds a new request object.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 0 and implements Function0, so an instance can be passed wherever a ()
 * -> GetInitializationRequest is expected.
 */
internal class InitializeRequestFactory(
    private val registry: ServicesRegistry,
) : Lambda<GetInitializationRequest>(0), Function0<GetInitializationRequest> {

    override fun invoke(): GetInitializationRequest {
        // Both lookups use a ServiceKey with the same name and the requested class. Each cast
        // throws ClassCastException if the registry returns an object of another type.
        return AndroidGetInitializationRequest(
            registry.resolveService(
                ServiceKey(
                    named = "",
                    type = GetInitializationRequestPayload::class
                )
            ) as GetInitializationRequestPayload,
            registry.resolveService(
                ServiceKey(
                    named = "",
                    type = GetUniversalRequestForPayLoad::class
                )
            ) as GetUniversalRequestForPayLoad,
        )
    }
}
