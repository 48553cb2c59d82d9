/*
 * Backs the lose dialog: it exposes the revive booster offer, whether a revive ad campaign exists,
 * the streak grade and whether a close button may show, and it ends the dialog with a LooseResult.
 * The theme read from saved state drives both streams, choosing the revive tier through
 * TleMappings and tleManager and scoping the campaign observation. Revive closes at once after
 * logging. Exit and restart first reset the streak and close only from the callback on the streak
 * progress completion stream.
 */
package com.jalralix.threetiles.loose

import app.remoteconfig.RemoteConfig
import A2.RemoteFlag

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.boosters.BoostersState

import Cf.j

import app.game.RvCampaignObserver

import app.sound.SoundEffect
import app.sound.SoundEffectPlayer

import app.theme.GameTheme
import app.theme.GameThemeHolder

import Kf.J_2

import com.jalralix.threetiles.tle.TleManager

import O2.TleMappings
import app.chest.TleStatus

import U1.StreakDisplay
import U1.StreakGrade
import U1.StreakManager

import Z0.BoosterTier

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager

import j1.o

import javax.inject.Inject

import tracking.Analytics

import livedata.rx.toLiveData

import o0.LoseAction
import o0.StreakRiskParams
import o0.StreakSavedParams
import o0.log

import onboardingflow.OnboardingManager
import x2.OnboardingRules

import yf.m_2

class GameLooseViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    private val rvCampaignObserver: RvCampaignObserver,
    private val soundEffectPlayer: SoundEffectPlayer,
    private val remoteConfig: RemoteConfig,
    private val streakManager: StreakManager,

    private val analytics: Analytics,

    dialogManager: DialogManager,
    dialogObserver: DialogObserver,

    private val tleManager: TleManager,
    private val boostersManager: BoostersManager,
    private val onboardingManager: OnboardingManager
) : BaseDialogViewModel<LooseResult>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    /**
     * ARG_THEME holds a GameTheme ordinal; a missing key becomes -1 and, like any out-of-range
     * value, fails the !! with a NullPointerException during construction.
     */
    private val theme: GameTheme = savedState.get<Int>("ARG_THEME").let {
        GameTheme.values().getOrNull(it ?: -1)!!
    }

    /**
     * Built during construction through observeReviveState, which reads getTheme(), so theme must
     * stay declared above this property or it would be read before assignment.
     */
    val reviveState: LiveData<BoostersState> = observeReviveState().toLiveData()

    /**
     * Lazy, so the campaign observation starts on first read; the view model is passed in so the
     * companion can reach rvCampaignObserver and onClearedDisposable.
     */
    val hasAdCampaign: LiveData<Boolean> by lazy { buildHasAdCampaign(this) }

    val tleStatus: TleStatus?
        get() = tleManager.status

    init {
        o.a(this, streakManager)
    }

    override fun getTheme(): GameTheme = theme

    fun isStartInRestartMode(): Boolean {
        // A missing flag means normal start.
        return savedState.get<Boolean>("ARG_RESTART_MODE") ?: false
    }

    fun onReviveClicked() {
        analytics.log("Lose Screen", LoseAction.Revive)

        // The streak event is logged only when a grade exists, and both events are logged before
        // the dialog closes.
        streakManager.currentGrade()?.let { streak ->
            analytics.log("WinStreakSaved", StreakSavedParams(streak.count()))
        }

        closeWithResult(LooseResult.Revive)
    }

    val showCloseButton: Boolean
        get() {
            // No close button while the onboarding state has no value yet.
            val onboardingState = onboardingManager.state.liveData.value ?: return false

            // Example: a theme with hasCloseButton true and ShowCloseOnLoose off gives false even
            // when OnboardingRules.b passes; a theme with hasCloseButton false needs only that
            // check.
            return OnboardingRules.b(onboardingState.flags) && if (theme.hasCloseButton) {
                remoteConfig.a(RemoteFlag.ShowCloseOnLoose)
            } else {
                true
            }
        }

    override fun onViewCreated() {
        super.onViewCreated()
        soundEffectPlayer.play(SoundEffect.Lost)

        // Risk is logged only with a current grade; the display then sets c_4 from
        // streakHolder.a.a(), using the grade's count for both StreakDisplay arguments, and skips
        // a null grade.
        streakManager.currentGrade()?.let { streak ->
            analytics.log("WinStreakRisk", StreakRiskParams(streak.count()))
            o.b(this)?.let { streakHolder ->
                val grade = streakHolder.a.a()
                if (grade != null)
                    streakHolder.c_4.setValue(StreakDisplay(grade.count(), grade.count()))
            }
        }
    }

    fun exit() {
        // The streak is reset first, and the dialog closes with Closed only from the callback
        // given to v on streakProgressUpdateCompleteEvent(), not right away.
        streakManager.reset()
        val disposable = streakProgressUpdateCompleteEvent()
            .v({
                closeWithResult(LooseResult.Closed)
            }, Ef.a_2.e, Ef.a_2.c)
        onClearedDisposable.c(disposable)
    }

    fun onRestartClicked() {
        // Same sequence as exit, but the result is Restart.
        streakManager.reset()
        val disposable = streakProgressUpdateCompleteEvent()
            .v({
                closeWithResult(LooseResult.Restart)
            }, Ef.a_2.e, Ef.a_2.c)
        onClearedDisposable.c(disposable)
    }

    val streakGrade: StreakGrade?
        get() = streakManager.currentGrade()

    /**
     * Reduces each campaign event to its value, which becomes hasAdCampaign's Boolean.
     */
    object ReviveAdMapper : j<RvCampaignObserver.Event, Boolean> {
        override fun apply(value: RvCampaignObserver.Event): Boolean = value.value
    }

    private fun observeReviveState(): m_2<BoostersState> {
        // Themes without a TleMappings key get the Core tier revive offer directly, without
        // observing tleManager.
        if (TleMappings.toKey(getTheme()) == null) {
            return boostersManager.boosterOffer(BoosterType.REVIVE, BoosterTier.Core)
        }

        return J_2(tleManager.flow())
            .y { status ->
                val entry = status.entryFor(TleMappings.toKey(getTheme()))

                // A status with no entry for the theme's key, or an entry without a tier, falls
                // back to Core.
                val tier = entry?.boosterTier() ?: BoosterTier.Core

                boostersManager.boosterOffer(BoosterType.REVIVE, tier)
            }
    }

    companion object {

        private fun buildHasAdCampaign(model: GameLooseViewModel): LiveData<Boolean> {
            // Observes revive campaigns for the model's theme, passing its onClearedDisposable,
            // and maps each event through ReviveAdMapper.
            return model.rvCampaignObserver
                .observe(
                    BoosterType.REVIVE,
                    model.onClearedDisposable,
                    m_2.p(model.getTheme())
                )
                .q(ReviveAdMapper)
                .toLiveData()
        }
    }

}
