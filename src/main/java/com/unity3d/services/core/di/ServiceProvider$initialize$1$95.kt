/*
 * Builds the Android initialization data use case from two registry lookups: the request payload
 * getter and the universal request shared data getter.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationData
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

private class GetInitializationDataFactory(private val registry: ServicesRegistry) :
    () -> GetInitializationData {
    override fun invoke(): GetInitializationData {
        // Named arguments keep each lookup bound to its parameter whatever order the lines are in.
        return AndroidGetInitializationData(
            getInitializationRequestPayload = registry.resolveService(ServiceKey("", GetInitializationRequestPayload::class)),
            getUniversalRequestSharedData = registry.resolveService(ServiceKey("", GetUniversalRequestSharedData::class)),
        )
    }
}
