/*
 * Returns a new DeveloperConsentFlattenerRulesUseCase, typed as FlattenerRulesUseCase, on every
 * call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase

internal object ServiceProviderInitialize155 : Function0<FlattenerRulesUseCase> {
    override operator fun invoke(): FlattenerRulesUseCase = DeveloperConsentFlattenerRulesUseCase()
}
