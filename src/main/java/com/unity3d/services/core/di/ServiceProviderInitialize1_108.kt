/*
 * Obtains the GMAScarAdapterBridge in three steps: wrap the registry's CommonScarEventReceiver in
 * a GMAEventSender, pass that sender to GMA.getInstance, then ask the result for its bridge.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.services.ads.gmascar.GMA
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge
import com.unity3d.services.ads.gmascar.utils.GMAEventSender
import com.unity3d.services.core.webview.bridge.IEventSender

internal class ServiceProviderInitialize1_108 constructor(
    private val registry: ServicesRegistry
) : Function0<GMAScarAdapterBridge> {
    override fun invoke(): GMAScarAdapterBridge {
        // The receiver is resolved under the CommonScarEventReceiver key but cast to IEventSender,
        // so the registered object must implement that interface.
        return GMA.getInstance(GMAEventSender(registry.resolveService(ServiceKey(name = "", clazz = CommonScarEventReceiver::class)) as IEventSender)).getBridge()
    }
}
