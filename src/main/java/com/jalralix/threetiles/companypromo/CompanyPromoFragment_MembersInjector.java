/*
 * Populates a CompanyPromoFragment's four injectable fields from providers held since
 * construction. injectMembers pulls one value from each provider per call. The sound effect player
 * and fragment observer go through BaseFragment's injector, while analytics and the freeze
 * detector are assigned by this class's own static setters. create is a static shortcut for the
 * constructor with the same parameter order.
 */
package com.jalralix.threetiles.companypromo;

import app.analytics.AnalyticsTracker;
import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;
import observer.FragmentObserver;
import app.sound.SoundEffectPlayer;

public final class CompanyPromoFragment_MembersInjector implements dagger.MembersInjector<CompanyPromoFragment> {
    public final dagger.internal.Provider<AnalyticsTracker> analyticsProvider;
    public final dagger.internal.Provider<FragmentObserver> fragmentObserverProvider;
    public final dagger.internal.Provider<FreezeDetector> freezeDetectorProvider;
    public final dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    public CompanyPromoFragment_MembersInjector(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<AnalyticsTracker> analyticsProvider, dagger.internal.Provider<FreezeDetector> freezeDetectorProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.fragmentObserverProvider = fragmentObserverProvider;
        this.analyticsProvider = analyticsProvider;
        this.freezeDetectorProvider = freezeDetectorProvider;
    }

    public static dagger.MembersInjector<CompanyPromoFragment> create(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<AnalyticsTracker> analyticsProvider, dagger.internal.Provider<FreezeDetector> freezeDetectorProvider) {
        return new CompanyPromoFragment_MembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, analyticsProvider, freezeDetectorProvider);
    }

    @Override
    public void injectMembers(CompanyPromoFragment companyPromoFragment) {
        // Every call asks each provider afresh, so whether two fragments share an instance depends
        // on the providers' scoping.
        BaseFragment_MembersInjector.injectSoundEffectPlayer(companyPromoFragment, this.soundEffectPlayerProvider.get());
        BaseFragment_MembersInjector.injectFragmentObserver(companyPromoFragment, this.fragmentObserverProvider.get());
        injectAnalytics(companyPromoFragment, this.analyticsProvider.get());
        injectFreezeDetector(companyPromoFragment, this.freezeDetectorProvider.get());
    }

    /**
     * Public static setter that only assigns the field, so analytics can also be set on a fragment
     * by hand, null included.
     */
    public static void injectAnalytics(CompanyPromoFragment companyPromoFragment, AnalyticsTracker analyticsTracker) {
        companyPromoFragment.analytics = analyticsTracker;
    }

    /**
     * Same pattern as injectAnalytics: a plain field assignment with no checks.
     */
    public static void injectFreezeDetector(CompanyPromoFragment companyPromoFragment, FreezeDetector freezeDetector) {
        companyPromoFragment.freezeDetector = freezeDetector;
    }
}
