/*
 * Provides token storage as a new InMemoryTokenStorage on each call of invoke, with nothing taken
 * from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.ads.token.TokenStorage

internal object ServiceProviderInitialize1_161 : () -> TokenStorage {
    override fun invoke(): TokenStorage =
        InMemoryTokenStorage()
}
