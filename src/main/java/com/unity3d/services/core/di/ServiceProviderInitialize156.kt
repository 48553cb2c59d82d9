/*
 * Returns a new LegacyUserConsentFlattenerRulesUseCase, typed as FlattenerRulesUseCase, on every
 * call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.LegacyUserConsentFlattenerRulesUseCase

internal object ServiceProviderInitialize156 : Function0<FlattenerRulesUseCase> {
    override operator fun invoke(): FlattenerRulesUseCase = LegacyUserConsentFlattenerRulesUseCase()
}
