/*
 * Fills a ShopFragment's fields from three providers. The sound player and fragment observer are
 * set through the base-fragment injector helpers, and the dialog manager is written directly.
 * create() and the constructor take the providers in the order sound player, fragment observer,
 * then dialog manager, which differs from the field declaration order.
 */
package com.jalralix.threetiles.shop.view;

import app.sound.SoundEffectPlayer;

import com.jalralix.threetiles.dialogs.manager.DialogManager;

import dagger.MembersInjector;

import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;

import observer.FragmentObserver;

public final class ShopFragmentMembersInjector implements MembersInjector<ShopFragment> {
    public final dagger.internal.Provider<FragmentObserver> fragmentObserverProvider;
    public final dagger.internal.Provider<DialogManager> dialogManagerProvider;
    public final dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    /**
     * The parameter order differs from the field order, so callers must pass the sound player
     * first, then the observer, then the dialog manager.
     */
    public ShopFragmentMembersInjector(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<DialogManager> dialogManagerProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.fragmentObserverProvider = fragmentObserverProvider;
        this.dialogManagerProvider = dialogManagerProvider;
    }

    public static MembersInjector<ShopFragment> create(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<DialogManager> dialogManagerProvider) {
        return new ShopFragmentMembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, dialogManagerProvider);
    }

    @Override
    public void injectMembers(ShopFragment shopFragment) {
        // Each injection calls get() on each provider once, so the provider's own scoping decides
        // whether this fragment shares an instance.
        BaseFragment_MembersInjector.injectSoundEffectPlayer(shopFragment, this.soundEffectPlayerProvider.get());
        BaseFragment_MembersInjector.injectFragmentObserver(shopFragment, this.fragmentObserverProvider.get());
        injectDialogManager(shopFragment, this.dialogManagerProvider.get());
    }

    /**
     * Static, so the dialog manager can be set without an injector instance; it writes the
     * fragment's field directly.
     */
    public static void injectDialogManager(ShopFragment shopFragment, DialogManager dialogManager) {
        shopFragment.dialogManager = dialogManager;
    }
}
