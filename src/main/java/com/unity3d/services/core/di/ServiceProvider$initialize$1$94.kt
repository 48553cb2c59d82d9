/*
 * Creates the common token number provider, backed only by the session repository, which is
 * resolved from the registry on every invoke rather than captured at construction.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonTokenNumberProvider
import com.unity3d.ads.core.domain.TokenNumberProvider

private class TokenNumberProviderFactory(private val registry: ServicesRegistry) :
    () -> TokenNumberProvider {
    override fun invoke(): TokenNumberProvider {
        return CommonTokenNumberProvider(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
        )
    }
}
