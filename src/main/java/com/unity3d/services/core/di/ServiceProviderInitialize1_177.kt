/*
 * Provides a new ConfigurationReader on each call of invoke, with nothing taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.configuration.ConfigurationReader

internal object ServiceProviderInitialize1_177 : () -> ConfigurationReader {
    override fun invoke(): ConfigurationReader =
        ConfigurationReader()
}
