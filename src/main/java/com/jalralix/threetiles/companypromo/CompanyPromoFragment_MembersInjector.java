package com.jalralix.threetiles.companypromo;

import app.analytics.AnalyticsTracker;
import injection.BaseFragmentMembersInjector;
import observer.FragmentObserver;
import app.sound.SoundEffectPlayer;

/**
 * Fills the fragment's injected fields by taking each dependency from its provider at injection
 * time, not at construction.
 */
public final class CompanyPromoFragment_MembersInjector implements us.b_2<CompanyPromoFragment> {
    public final gt.f<AnalyticsTracker> analyticsProvider;
    public final gt.f<FragmentObserver> fragmentObserverProvider;
    public final gt.f<FreezeDetector> freezeDetectorProvider;
    public final gt.f<SoundEffectPlayer> soundEffectPlayerProvider;

    public CompanyPromoFragment_MembersInjector(gt.f<SoundEffectPlayer> soundEffectPlayerProvider, gt.f<FragmentObserver> fragmentObserverProvider, gt.f<AnalyticsTracker> analyticsProvider, gt.f<FreezeDetector> freezeDetectorProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.fragmentObserverProvider = fragmentObserverProvider;
        this.analyticsProvider = analyticsProvider;
        this.freezeDetectorProvider = freezeDetectorProvider;
    }

    public static us.b_2<CompanyPromoFragment> create(gt.f<SoundEffectPlayer> soundEffectPlayerProvider, gt.f<FragmentObserver> fragmentObserverProvider, gt.f<AnalyticsTracker> analyticsProvider, gt.f<FreezeDetector> freezeDetectorProvider) {
        return new CompanyPromoFragment_MembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, analyticsProvider, freezeDetectorProvider);
    }

    @Override
    public void injectMembers(CompanyPromoFragment companyPromoFragment) {
        // The base-class fields are set first, and then analytics and the freeze detector are set
        // in that order.
        BaseFragmentMembersInjector.injectSoundEffectPlayer(companyPromoFragment, this.soundEffectPlayerProvider.get());
        BaseFragmentMembersInjector.injectFragmentObserver(companyPromoFragment, this.fragmentObserverProvider.get());
        injectAnalytics(companyPromoFragment, this.analyticsProvider.get());
        injectFreezeDetector(companyPromoFragment, this.freezeDetectorProvider.get());
    }

    /**
     * Writes the field directly without any check, so a null tracker is stored as it is.
     */
    public static void injectAnalytics(CompanyPromoFragment companyPromoFragment, AnalyticsTracker analyticsTracker) {
        // The field must not be private for this same-package assignment to compile.
        companyPromoFragment.analytics = analyticsTracker;
    }

    /**
     * Writes the field directly without any check, so a null detector is stored as it is.
     */
    public static void injectFreezeDetector(CompanyPromoFragment companyPromoFragment, FreezeDetector freezeDetector) {
        companyPromoFragment.freezeDetector = freezeDetector;
    }
}
