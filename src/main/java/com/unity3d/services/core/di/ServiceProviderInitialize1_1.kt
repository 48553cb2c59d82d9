/*
 * Supplies the application Context from ClientProperties whenever this provider is invoked.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.core.properties.ClientProperties

internal object ServiceProviderInitialize1_1 : Function0<Context> {
    override fun invoke(): Context = ClientProperties.getApplicationContext()
}
