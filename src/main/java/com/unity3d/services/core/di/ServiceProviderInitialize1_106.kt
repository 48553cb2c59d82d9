/*
 * Returns a new GetAndroidTokenEventRequest as the GetHbTokenEventRequest and needs no registry
 * dependencies, so it is declared as an object.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.GetAndroidTokenEventRequest
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest

internal object ServiceProviderInitialize1_106 : Function0<GetHbTokenEventRequest> {
    override fun invoke(): GetHbTokenEventRequest = GetAndroidTokenEventRequest()
}
