/*
 * Sets the injectable fields of an UnavailableCollectionFragment from three providers captured at
 * construction. Each injectMembers call takes one value from every provider and passes the sound
 * effect player and fragment observer to BaseFragment's injector. It then assigns the router
 * through injectRouter. The static create method builds the same injector as the constructor.
 */
package com.jalralix.threetiles.collections.unavailable;

import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;
import app.navigation.AppRouter;
import observer.FragmentObserver;
import app.sound.SoundEffectPlayer;

public final class UnavailableCollectionFragment_MembersInjector implements dagger.MembersInjector<UnavailableCollectionFragment> {
    public final dagger.internal.Provider<FragmentObserver> fragmentObserverProvider;
    public final dagger.internal.Provider<AppRouter> routerProvider;
    public final dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    public UnavailableCollectionFragment_MembersInjector(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<AppRouter> routerProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.fragmentObserverProvider = fragmentObserverProvider;
        this.routerProvider = routerProvider;
    }

    public static dagger.MembersInjector<UnavailableCollectionFragment> create(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<AppRouter> routerProvider) {
        return new UnavailableCollectionFragment_MembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, routerProvider);
    }

    @Override
    public void injectMembers(UnavailableCollectionFragment unavailableCollectionFragment) {
        // Providers are queried on each injection, so whether fragments share instances follows
        // the providers' scoping rather than this class.
        BaseFragment_MembersInjector.injectSoundEffectPlayer(unavailableCollectionFragment, this.soundEffectPlayerProvider.get());
        BaseFragment_MembersInjector.injectFragmentObserver(unavailableCollectionFragment, this.fragmentObserverProvider.get());
        injectRouter(unavailableCollectionFragment, this.routerProvider.get());
    }

    /**
     * Static and public, so the router can be set on a fragment directly; it just assigns the
     * field, null included.
     */
    public static void injectRouter(UnavailableCollectionFragment unavailableCollectionFragment, AppRouter appRouter) {
        unavailableCollectionFragment.router = appRouter;
    }
}
