/*
 * Provides the VolumeChange service as a freshly constructed VolumeChangeContentObserver on each
 * call of invoke, with no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeContentObserver

internal object ServiceProviderInitialize1_162 : () -> VolumeChange {
    override fun invoke(): VolumeChange =
        VolumeChangeContentObserver()
}
