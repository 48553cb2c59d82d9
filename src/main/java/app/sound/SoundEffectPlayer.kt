/*
 * Plays sound effects only while the sound preference is on and the music volume is above zero,
 * and keeps the two sound pools in step with that. init subscribes to both inputs; turning on
 * initialises the fast pool and preloads every light effect for the current theme, and turning off
 * releases both pools. Heavy effects are played from a theme-specific file path, while light
 * effects come from the preloaded fast pool. Theme changes are tracked throughout, but light
 * effects are reloaded only when the tile type changes.
 */
package app.sound

import android.annotation.SuppressLint
import androidx.annotation.MainThread
import app.chest.getTleType
import logging.ErrorLogger
import app.prefs.GamePrefs
import app.rx.toRxV3
import app.theme.GameThemeHolder
import app.util.mainThread
import appscope.AppScope
import com.jalralix.threetiles.theme.Theme
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.EnumMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx3.asObservable

/**
 * Sound player that respects pref value and performs SoundEffectPool management.
 */
@Singleton
class SoundEffectPlayer @Inject constructor(
    private val generalPrefs: GamePrefs,
    private val musicVolume: MusicVolume,
    private val gameThemeHolder: GameThemeHolder,
    private val appScope: AppScope,
    private val heavySoundPool: HeavySoundPool,
    private val fastSoundPool: SoundEffectPool,
) {

    /**
     * Stays false until the first combined value arrives, so any play before then is silently
     * dropped.
     */
    private var enabled = false
    /**
     * Read on every play and passed to whichever pool handles the effect, so a change applies from
     * the next effect on.
     */
    var shouldDuck = false

    private val subjects = EnumMap<SoundEffect, io.reactivex.rxjava3.subjects.Subject<SoundEffect>>(
        SoundEffect::class.java
    )

    private val disposables = CompositeDisposable()

    /**
     * Falls back to Summer when the holder has no theme yet; onThemeChanged replaces it later.
     */
    private var theme: Theme = gameThemeHolder.theme.value ?: Theme.Summer

    @SuppressLint("CheckResult")
    fun init() {
        val isMusicEnabledObservable = generalPrefs
            .isSoundEnabled
            .asObservable()
            .toRxV3()

        // Emits nothing until both the preference and a non-null volume exist; for example, pref
        // true with volume 0 gives false and volume 3 gives true, and distinctUntilChanged keeps a
        // move from 3 to 5 from re-initialising the pools.
        Observable.combineLatest(
            isMusicEnabledObservable,
            musicVolume.volume.filterNotNull().asObservable(),
            { enabledSettings, volume -> enabledSettings && volume > 0 }
        )
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                enabled = it
                if (enabled) {
                    fastSoundPool.init()
                    preloadLightEffects()
                } else {
                    release()
                }
            }

        gameThemeHolder.theme
            .filterNotNull()
            .onEach(::onThemeChanged)
            .launchIn(appScope)
    }

    fun play(effect: SoundEffect) {
        mainThread {
            playNow(effect)
        }
    }

    /**
     * Plays the effect without posting to the main thread.
     * Only use this on main thread.
     */
    @MainThread
    fun playNow(effect: SoundEffect) {
        if (!enabled) return

        // A heavy effect with no path for the current theme is skipped, and any exception from
        // path lookup or playback is logged rather than thrown.
        if (effect.isHeavy) {
            runCatching {
                val path = effect.path(theme) ?: return@runCatching
                heavySoundPool.play(
                    filePath = path,
                    duck = shouldDuck,
                    speed = effect.speed,
                )
            }
                .onFailure(ErrorLogger::e)
        } else {
            fastSoundPool.play(effect, shouldDuck, effect.speed)
        }
    }

    /**
     * The theme is stored even while disabled, so a later enable preloads for the right theme; for
     * example, two themes with the same tile type cause no reload.
     */
    private fun onThemeChanged(newTheme: Theme) {
        val oldTheme = theme
        theme = newTheme
        if (!enabled) return
        if (newTheme.getTleType() == oldTheme.getTleType()) return

        preloadLightEffects()
    }

    /**
     * Loads every non-heavy entry, which is the set that playNow sends to the fast pool.
     */
    private fun preloadLightEffects() {
        fastSoundPool.preload(
            effects = SoundEffect.entries.filterNot(SoundEffect::isHeavy),
            theme = theme,
        )
    }

    /**
     * Runs whenever the combined state turns false; the next true re-initialises the fast pool.
     */
    private fun release() {
        disposables.clear()
        fastSoundPool.release()
        heavySoundPool.release()
    }
}
