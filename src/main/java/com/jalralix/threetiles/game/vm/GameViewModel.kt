package com.jalralix.threetiles.game.vm

import app.ixnodor.addBoosterRvLimits
import app.ixnodor.emptyEventParams
import app.chest.getTleTheme
import app.game.SecondCellConfig
import app.game.model.GameState
import app.levels.Level
import app.levels.getGameMode
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class GameViewModel {
    private suspend fun startGame(
        scope: CoroutineScope,
        level: Level?,
        levelId: String?,
        easyStart: Boolean,
    ) {
        try {
            // Suspends until this flow emits once, so the level is resolved only after that.
            sync.state.applyingFilterFlow().first()
            // An explicit level wins, then the id lookup, then the current level; if none
            // resolves, nothing starts and no error is reported.
            @Suppress("NAME_SHADOWING") val level =
                level ?: when {
                    levelId != null -> levelRepository.getLevelById(levelId)
                    else -> levelProgressManager.determineCurrentLevel()
                } ?: return

            val theme = when (level.isTle()) {
                // Falls back to the last TLE theme when the season has none.
                true -> level.season.getTleTheme() ?: Theme.lastTle()
                false -> themeManager.themeState.filterNotNull().first().currentTheme
            }

            // A saved game that cannot be read is dropped and a new level is generated instead.
            val persistedGame =
                if (easyStart) {
                    try {
                        gameStateStorage.read(level, theme).blockingGet().value
                    } catch (exc: CancellationException) {
                        // Rethrown so cancellation is not mistaken for an unreadable save.
                        throw exc
                    } catch (exc: Throwable) {
                        null
                    }
                } else {
                    // Without easyStart any saved game is ignored and a fresh level is generated.
                    null
                }

            // Checked after the blocking read, so a scope cancelled meanwhile never resets booster
            // usage or generates a level.
            scope.ensureActive()
            val gameState = persistedGame
                ?.let { GameState(it.state) }
                ?: run {
                    // Booster and revive counters reset only when a new level is generated; a
                    // restored game keeps them.
                    infinityManager.resetBoostersUsage(theme.getGameMode())
                    reviveUseTracker.onStartNewLevel(theme.getGameMode())
                    val (tileMap, scheme, isEasyLevel) =
                        generateLevelMapUseCase.generate(level, theme)
                    GameState(
                        field = tileMap,
                        shuffleRule = scheme.shuffleRule,
                        secondCellEnabled = remoteConfig.getCustomObject(
                            key = RemoteConfigKey.IsSecondCellEnabled,
                            classOfT = SecondCellConfig::class.java,
                        ).run {
                            // A missing remote config value uses the fallback setting.
                            this ?: SecondCellConfig.fallback()
                        }.isEnabled(level.season.getGameMode()),
                        isEasyLevel = isEasyLevel,
                    )
                }

            timber().d(
                "Start level ${level.id} " +
                    "(easy=${gameState.isEasyLevel} stones=${gameState.field.any { it.isStone }} " +
                    "shuffle=${gameState.shuffleRule != null})",
            )
            withContext(Dispatchers.Main) {
                GameStartAction(level, theme, gameState, persistedGame)
            }
        } catch (exc: CancellationException) {
            // Cancellation propagates here instead of being reported and turned into a back press.
            throw exc
        } catch (exc: Throwable) {
            crashlyticsWrapper.postException(exc)
            withContext(Dispatchers.Main) {
                BackPressHandler()
            }
        }
    }

    private suspend fun showBanner() = gandalfManager.presentCampaign(CampaignEvent.BANNER_DEFAULT)

    private suspend fun showBubbleTip() = gandalfManager.presentCampaign(CampaignEvent.SPOT_TOP_RIGHT_PROMO)

    private suspend fun closeBanner() = gandalfManager.presentCampaign(CampaignEvent.BANNER_CLOSE_BUTTON)

    private suspend fun extendTray(
        event: CampaignEvent,
        eventParams: Map<String, Any>,
    ) {
        gandalfManager.presentCampaign(
            campaign = event,
            gameplayParams =
                emptyEventParams()
                    .addBoosterRvLimits(
                        boosterRvLimitManager = boosterRvLimitManager,
                        event = event,
                    ),
            eventParams = eventParams,
        )
    }
}
