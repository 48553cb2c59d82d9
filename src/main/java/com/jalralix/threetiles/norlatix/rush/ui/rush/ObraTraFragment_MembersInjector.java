/*
 * Copies four provided objects into an ObraTraFragment. The sound player and fragment observer are
 * stored in BaseFragment fields via BaseFragment_MembersInjector. The time formatter and obstacle
 * manager are written by this class's static helpers, which can also be called alone. create only
 * wraps the providers, and injectMembers asks each one for a value in a fixed order.
 */
package com.jalralix.threetiles.norlatix.rush.ui.rush;

import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;
import observer.FragmentObserver;
import app.obstacles.ObstacleManager;
import app.sound.SoundEffectPlayer;
import app.badge.TimeFormatter;

/**
 * Sets ObraTraFragment's injected fields, calling get() once on each of four providers per
 * injectMembers.
 */
public final class ObraTraFragment_MembersInjector implements dagger.MembersInjector<ObraTraFragment> {
    /**
     * The providers themselves are stored, so each injectMembers call obtains new values from
     * them.
     */
    public final dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider;
    public final dagger.internal.Provider<FragmentObserver> fragmentObserverProvider;
    public final dagger.internal.Provider<TimeFormatter> timeFormatterProvider;
    public final dagger.internal.Provider<ObstacleManager> obstacleManagerProvider;

    public ObraTraFragment_MembersInjector(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<TimeFormatter> timeFormatterProvider, dagger.internal.Provider<ObstacleManager> obstacleManagerProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.fragmentObserverProvider = fragmentObserverProvider;
        this.timeFormatterProvider = timeFormatterProvider;
        this.obstacleManagerProvider = obstacleManagerProvider;
    }

    /**
     * Same as calling the constructor; the argument order must match it, or the wrong provider
     * fills a field.
     */
    public static dagger.MembersInjector<ObraTraFragment> create(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<TimeFormatter> timeFormatterProvider, dagger.internal.Provider<ObstacleManager> obstacleManagerProvider) {
        ObraTraFragment_MembersInjector obraTraFragment_MembersInjector = new ObraTraFragment_MembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, timeFormatterProvider, obstacleManagerProvider);
        return obraTraFragment_MembersInjector;
    }

    /**
     * Assigns the field directly, so obstacleManager and timeFormatter in ObraTraFragment must be
     * accessible from this package; the value is not checked for null.
     */
    public static void injectObstacleManager(ObraTraFragment obraTraFragment, ObstacleManager obstacleManager) {
        obraTraFragment.obstacleManager = obstacleManager;
    }

    public static void injectTimeFormatter(ObraTraFragment obraTraFragment, TimeFormatter timeFormatter) {
        obraTraFragment.timeFormatter = timeFormatter;
    }

    @Override
    public void injectMembers(ObraTraFragment obraTraFragment) {
        // Values are fetched and set one pair at a time: sound player, observer, time formatter,
        // then obstacle manager. If a get() throws, the earlier fields keep their new values and
        // the later ones are left untouched.
        SoundEffectPlayer soundEffectPlayer = (SoundEffectPlayer)this.soundEffectPlayerProvider.get();
        BaseFragment_MembersInjector.injectSoundEffectPlayer(obraTraFragment, soundEffectPlayer);
        FragmentObserver fragmentObserver = (FragmentObserver)this.fragmentObserverProvider.get();
        BaseFragment_MembersInjector.injectFragmentObserver(obraTraFragment, fragmentObserver);
        TimeFormatter timeFormatter = (TimeFormatter)this.timeFormatterProvider.get();
        ObraTraFragment_MembersInjector.injectTimeFormatter(obraTraFragment, timeFormatter);
        ObstacleManager obstacleManager = (ObstacleManager)this.obstacleManagerProvider.get();
        ObraTraFragment_MembersInjector.injectObstacleManager(obraTraFragment, obstacleManager);
    }
}
