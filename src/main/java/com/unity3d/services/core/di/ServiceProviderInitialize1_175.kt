/*
 * Provides StoreExceptionHandler as a new GatewayStoreExceptionHandler on each call of invoke,
 * with no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import com.unity3d.services.store.core.StoreExceptionHandler

internal object ServiceProviderInitialize1_175 : () -> StoreExceptionHandler {
    override fun invoke(): StoreExceptionHandler =
        GatewayStoreExceptionHandler()
}
