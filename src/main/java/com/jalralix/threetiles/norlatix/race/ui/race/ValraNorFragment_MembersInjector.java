/*
 * Fills a ValraNorFragment's four injected fields from Dagger providers. The sound player and
 * fragment observer land in BaseFragment fields through BaseFragment_MembersInjector. The time
 * formatter and obstacle manager are assigned by the static helpers here, which other code can
 * also call to set a single field. create only wraps the providers; injectMembers pulls one value
 * from each in turn.
 */
package com.jalralix.threetiles.norlatix.race.ui.race;

import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;
import observer.FragmentObserver;
import app.obstacles.ObstacleManager;
import app.sound.SoundEffectPlayer;
import app.badge.TimeFormatter;

/**
 * Sets ValraNorFragment's injected fields, calling get() once on each of four providers per
 * injectMembers.
 */
public final class ValraNorFragment_MembersInjector implements dagger.MembersInjector<ValraNorFragment> {
    /**
     * Providers, not values, are stored, so every injectMembers call fetches fresh results from
     * them.
     */
    public final dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider;
    public final dagger.internal.Provider<FragmentObserver> fragmentObserverProvider;
    public final dagger.internal.Provider<TimeFormatter> timeFormatterProvider;
    public final dagger.internal.Provider<ObstacleManager> obstacleManagerProvider;

    public ValraNorFragment_MembersInjector(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<TimeFormatter> timeFormatterProvider, dagger.internal.Provider<ObstacleManager> obstacleManagerProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.fragmentObserverProvider = fragmentObserverProvider;
        this.timeFormatterProvider = timeFormatterProvider;
        this.obstacleManagerProvider = obstacleManagerProvider;
    }

    /**
     * Equivalent to the constructor; the argument order must match it, or values land in the wrong
     * fields.
     */
    public static dagger.MembersInjector<ValraNorFragment> create(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<FragmentObserver> fragmentObserverProvider, dagger.internal.Provider<TimeFormatter> timeFormatterProvider, dagger.internal.Provider<ObstacleManager> obstacleManagerProvider) {
        ValraNorFragment_MembersInjector valraNorFragment_MembersInjector = new ValraNorFragment_MembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, timeFormatterProvider, obstacleManagerProvider);
        return valraNorFragment_MembersInjector;
    }

    /**
     * Writes the field directly, so obstacleManager and timeFormatter in ValraNorFragment must be
     * visible from this package; neither helper checks for null.
     */
    public static void injectObstacleManager(ValraNorFragment valraNorFragment, ObstacleManager obstacleManager) {
        valraNorFragment.obstacleManager = obstacleManager;
    }

    public static void injectTimeFormatter(ValraNorFragment valraNorFragment, TimeFormatter timeFormatter) {
        valraNorFragment.timeFormatter = timeFormatter;
    }

    @Override
    public void injectMembers(ValraNorFragment valraNorFragment) {
        // Fetching and setting go pair by pair: sound player, observer, time formatter, then
        // obstacle manager. A provider that throws leaves the earlier fields assigned and the
        // later ones as they were.
        SoundEffectPlayer soundEffectPlayer = (SoundEffectPlayer)this.soundEffectPlayerProvider.get();
        BaseFragment_MembersInjector.injectSoundEffectPlayer(valraNorFragment, soundEffectPlayer);
        FragmentObserver fragmentObserver = (FragmentObserver)this.fragmentObserverProvider.get();
        BaseFragment_MembersInjector.injectFragmentObserver(valraNorFragment, fragmentObserver);
        TimeFormatter timeFormatter = (TimeFormatter)this.timeFormatterProvider.get();
        ValraNorFragment_MembersInjector.injectTimeFormatter(valraNorFragment, timeFormatter);
        ObstacleManager obstacleManager = (ObstacleManager)this.obstacleManagerProvider.get();
        ValraNorFragment_MembersInjector.injectObstacleManager(valraNorFragment, obstacleManager);
    }
}
