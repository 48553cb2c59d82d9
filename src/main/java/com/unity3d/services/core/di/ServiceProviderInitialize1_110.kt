/*
 * Constructs AndroidScarManager and returns it as ScarManager, combining the
 * CommonScarEventReceiver, the GMAScarAdapterBridge and the ScarTimeHackFixer held in the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidScarManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge

internal class ServiceProviderInitialize1_110 constructor(
    private val registry: ServicesRegistry
) : Function0<ScarManager> {
    override fun invoke(): ScarManager {
        // Each of the three is resolved by its concrete class under the empty name, so the
        // registry must be able to resolve all three whenever this manager is built.
        return AndroidScarManager(registry.resolveService(ServiceKey(name = "", clazz = CommonScarEventReceiver::class)) as CommonScarEventReceiver,registry.resolveService(ServiceKey(name = "", clazz = GMAScarAdapterBridge::class)) as GMAScarAdapterBridge,registry.resolveService(ServiceKey(name = "", clazz = ScarTimeHackFixer::class)) as ScarTimeHackFixer)
    }
}
