/*
 * Returns a new CommonUniversalRequestTtlValidator, typed as UniversalRequestTtlValidator, on
 * every call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.CommonUniversalRequestTtlValidator
import com.unity3d.ads.core.domain.events.UniversalRequestTtlValidator

/**
 * Takes no dependencies, so it is a plain object.
 */
internal object ServiceProviderInitialize147 : Function0<UniversalRequestTtlValidator> {
    override operator fun invoke(): UniversalRequestTtlValidator = CommonUniversalRequestTtlValidator()
}
