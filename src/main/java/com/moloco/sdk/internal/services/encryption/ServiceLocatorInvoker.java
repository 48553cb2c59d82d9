/*
 * One Function0 stands for thirty initializers, one per switchId, each calling a create method on
 * DefaultEncryptionCipher, MolocoUnityPlugin, InternalScopes, Moloco or a ServiceLocator module.
 * Every invoke repeats the selected call, so sharing a single result is up to whatever holds this
 * function, such as a Kotlin lazy.
 */
package com.moloco.sdk.internal.services.encryption;

import com.moloco.sdk.internal.InternalScopes;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityPlugin;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.service_locator.ServiceLocator;

import kotlin.jvm.functions.Function0;

/** Initializers selected by [switchId]. */
public final class ServiceLocatorInvoker implements Function0 {
    /**
     * Set once at construction, it picks the branch on every invoke.
     */
    public final int switchId;

    public ServiceLocatorInvoker(int i) {
        this.switchId = i;
    }

    @Override
    public final Object invoke() {
        // IDs 0 to 28 each map to their own branch; any other value, negative ones included, falls
        // through to the device info service.
        switch (this.switchId) {
            case 0:
                return DefaultEncryptionCipher.createInstance();
            // IDs 1 and 2 build the Unity plugin's ad factory and its scope.
            case 1:
                return MolocoUnityPlugin.createAdFactory();
            case 2:
                return MolocoUnityPlugin.createScope();
            case 3:
                return InternalScopes.createScope();
            // IDs 4 to 7 build Moloco's initializer, ad factory, scope and bid token service.
            case 4:
                return Moloco.createInitializer();
            case 5:
                return Moloco.createAdFactory();
            case 6:
                return Moloco.createScope();
            case 7:
                return Moloco.createBidTokenService();
            // IDs 8 to 13 cover the ad and tracking modules.
            case 8:
                return ServiceLocator.AdModule.createAdFactory();
            case 9:
                return ServiceLocator.TrackingModule.createEventTracker();
            case 10:
                return ServiceLocator.TrackingModule.createSessionTracker();
            case 11:
                return ServiceLocator.TrackingModule.createErrorReporter();
            case 12:
                return ServiceLocator.TrackingModule.createMetricsRecorder();
            case 13:
                return ServiceLocator.TrackingModule.createIlrdComponent();
            // IDs 14 and 15 cover config and init; IDs 16 to 22 build the services module's
            // services.
            case 14:
                return ServiceLocator.ConfigModule.createConfigService();
            case 15:
                return ServiceLocator.InitModule.createInitService();
            case 16:
                return ServiceLocator.ServicesModule.createAppInfoService();
            case 17:
                return ServiceLocator.ServicesModule.createScreenInfoService();
            case 18:
                return ServiceLocator.ServicesModule.createConnectionService();
            case 19:
                return ServiceLocator.ServicesModule.createUserAgentService();
            case 20:
                return ServiceLocator.ServicesModule.createAudioService();
            case 21:
                return ServiceLocator.ServicesModule.createTimeService();
            case 22:
                return ServiceLocator.ServicesModule.createPersistenceService();
            // IDs 23 to 25 build storage: the data store, preferences and file storage.
            case 23:
                return ServiceLocator.StorageModule.createDataStore();
            case 24:
                return ServiceLocator.StorageModule.createPreferences();
            case 25:
                return ServiceLocator.StorageModule.createFileStorage();
            // IDs 26 and 27 build the network client and request scheduler, and ID 28 builds the
            // activity manager.
            case 26:
                return ServiceLocator.NetworkModule.createHttpClient();
            case 27:
                return ServiceLocator.NetworkModule.createRequestScheduler();
            case 28:
                return ServiceLocator.AndroidModule.createActivityManager();
            default:
                return ServiceLocator.AndroidModule.createDeviceInfoService();
        }
    }
}
