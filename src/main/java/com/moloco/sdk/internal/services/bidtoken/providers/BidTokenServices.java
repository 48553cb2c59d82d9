/*
 * Builds the composite signal provider behind bid tokens. createServices pulls services from the
 * ServiceLocator modules, wraps each in a provider for one signal area, and hands the ordered list
 * of twelve to CompositeSignalProvider, which is returned as BidTokenServices. Each call builds a
 * new set of providers over whatever the locator returns at that moment, so the locator must
 * already be able to supply its context and services. start, isReady, getSnapshot and getSessionId
 * restate the SignalProvider contract.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

import android.app.ActivityManager;
import android.content.Context;

import com.jalralix.threetiles.meta.core.MetaInitializerFunction0;
import com.moloco.sdk.internal.ilrd.IlrdService;
import com.moloco.sdk.internal.services.AnalyticsService;
import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.internal.services.DeviceSettingsService;
import com.moloco.sdk.internal.services.LocationService;
import com.moloco.sdk.internal.services.NetworkInfoService;
import com.moloco.sdk.internal.services.ScreenInfoService;
import com.moloco.sdk.internal.services.UserPreferencesService;
import com.moloco.sdk.internal.services.bidtoken.PrivacySettingsProvider;
import com.moloco.sdk.publisher.privacy.InternalMolocoPrivacySettingsImpl;
import com.moloco.sdk.service_locator.ServiceLocator;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public interface BidTokenServices extends SignalProvider {
    /**
     * Shortcut to the single factory instance, so callers can reach it as
     * BidTokenServices.FACTORY.
     */
    @NotNull
    BidTokenServicesFactory FACTORY = BidTokenServicesFactory.INSTANCE;

    @Override
    public void start();

    @Override
    public boolean isReady();

    @Override
    public Object getSnapshot();

    @Override
    @NotNull
    public String getSessionId();

    public static final class BidTokenServicesFactory {
        public static final BidTokenServicesFactory INSTANCE = new BidTokenServicesFactory();

        /**
         * Reads the ILRD service from the tracking module's ILRD component on each call instead of
         * keeping a reference.
         */
        public static final IlrdService getIlrdService() {
            return ServiceLocator.TrackingModule.INSTANCE.getIlrdComponent().getIlrdService();
        }

        /** Creates the composite provider from all signal providers. */
        @NotNull
        public final BidTokenServices createServices() {
            StaticSignalProvider staticSignalProvider = new StaticSignalProvider();

            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            Context context_serviceLocator = serviceLocator.getContext();

            // Privacy signals come through two wrapping steps: the settings implementation goes
            // into PrivacySettingsProvider, which goes into PrivacySignalProvider.
            InternalMolocoPrivacySettingsImpl internalMolocoPrivacySettings =
                    new InternalMolocoPrivacySettingsImpl(context_serviceLocator);

            PrivacySettingsProvider privacySettingsProvider = new PrivacySettingsProvider(internalMolocoPrivacySettings);

            PrivacySignalProvider privacySignalProvider = new PrivacySignalProvider(privacySettingsProvider);

            ServiceLocator.AndroidModule androidModule = ServiceLocator.AndroidModule.INSTANCE;
            // The same AndroidModule instance is used again below for the device info service.
            ActivityManager activityManager = androidModule.getActivityManager();

            ActivityManagerSignalProvider activityManagerSignalProvider = new ActivityManagerSignalProvider(activityManager);

            // The context is read from the locator again here and once more for AppSignalProvider,
            // so each read gets whatever getContext returns at that time.
            Context context = serviceLocator.getContext();
            ContextSignalProvider contextSignalProvider = new ContextSignalProvider(context);

            AnalyticsService analyticsService = ServiceLocator.AnalyticsModule.INSTANCE.getAnalyticsService();
            AnalyticsSignalProvider analyticsSignalProvider = new AnalyticsSignalProvider(analyticsService);

            // ServicesModule supplies the network, screen, device settings, user preference and
            // location services used below.
            ServiceLocator.ServicesModule servicesModule = ServiceLocator.ServicesModule.INSTANCE;
            NetworkInfoService networkInfoService = servicesModule.getNetworkInfoService();

            NetworkSignalProvider networkSignalProvider = new NetworkSignalProvider(networkInfoService);

            DeviceInfoService deviceInfoService = androidModule.getDeviceInfoService();

            DeviceSignalProvider deviceSignalProvider = new DeviceSignalProvider(deviceInfoService);

            ScreenInfoService screenInfoService = servicesModule.getScreenInfoService();
            DeviceSettingsService deviceSettingsService = servicesModule.getDeviceSettingsService();

            // Display signals combine two sources: screen info and device settings.
            DisplaySignalProvider displaySignalProvider = new DisplaySignalProvider(screenInfoService, deviceSettingsService);

            UserPreferencesService userPreferencesService = servicesModule.getUserPreferencesService();
            UserPreferencesSignalProvider userPreferencesSignalProvider = new UserPreferencesSignalProvider(userPreferencesService);

            LocationService locationService = servicesModule.getLocationService();
            LocationSignalProvider locationSignalProvider = new LocationSignalProvider(locationService);

            // The initializer is passed in as a function rather than as a built value, which
            // leaves the timing of its run to LazySignalProvider.
            LazySignalProvider lazySignalProvider = new LazySignalProvider(new MetaInitializerFunction0(25));

            // Twelve providers; their order here is the order in which CompositeSignalProvider
            // receives them.
            SignalProvider[] template = {
                    staticSignalProvider,
                    privacySignalProvider,
                    activityManagerSignalProvider,
                    contextSignalProvider,
                    analyticsSignalProvider,
                    networkSignalProvider,
                    deviceSignalProvider,
                    displaySignalProvider,
                    userPreferencesSignalProvider,
                    locationSignalProvider,
                    lazySignalProvider,
                    new AppSignalProvider(serviceLocator.getContext(), null, null, 6, null)
            };
            // listOf over the array keeps the providers in this order.
            List list = CollectionsKt.listOf(template);

            return new CompositeSignalProvider(list);
        }
    }
}
