package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.datastore.preferences.core.edit
import app.badge.MainBadgesConfigHolder
import app.mirevia.WheelConfigFlow
import app.mirevia.WheelPreferences
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import appscope.AppScope
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref

/**
 * The daily wheel: a wheel from the config lives for its game interval, then rests for the break
 * interval, and a new cycle begins. Each spin is earned with rewarded videos; the regular spins
 * come first, then the golden ones. An open wheel dialog keeps the wheel active.
 */
@Singleton
class DailyWheelManager @Inject constructor(
    internal val preferenceKeys: WheelPreferences,
    remoteConfig: RemoteConfig,
    mainBadgesConfigHolder: MainBadgesConfigHolder,
    levelProgressManager: LevelProgressManager,
    private val appScope: AppScope,
) {
    internal val timber: Timber.Tree
        get() = Timber.tag("DailyWheel")

    internal val mutex = Mutex()
    internal val refreshFlow = MutableSharedFlow<Unit>()
    private val keepActiveFlow = MutableStateFlow(false)
    private val mutableStatus = MutableStateFlow<WheelStatus?>(null)
    val status: StateFlow<WheelStatus?> = mutableStatus.asStateFlow()

    private var refreshJob: Job? = null

    init {
        combine(
            mainBadgesConfigHolder.observeMainBadgesConfig(),
            levelProgressManager.observeFinishedLevelsCount(),
            WheelConfigFlow(remoteConfig.observeCustomObjectAsFlow<DailyWheelConfig>(RemoteConfigKey.DailyWheelConfig), this),
            keepActiveFlow,
            refreshFlow.onStart { emit(Unit) },
        ) { badges, finishedLevels, config, keepActive, trigger ->
            DailyWheelInitStatus(this).invoke(badges, finishedLevels, config, keepActive, trigger)
        }.launchIn(appScope)

        status.onEach { StatusLogCollector(this).invoke(it) }.launchIn(appScope)
    }

    /**
     * Works out the wheel's status now and stores what a new cycle or wheel resets. Called under
     * [mutex].
     */
    internal suspend fun determineStatus(configWithHash: WheelConfig?, shouldKeepActive: Boolean) {
        if (configWithHash == null) {
            mutableStatus.emit(WheelStatus(WheelState.Inactive))
            return
        }
        val config = configWithHash.config
        val now = System.currentTimeMillis()
        var prefs = preferenceKeys.dataStore.data.first()

        var cycleStart = prefs[preferenceKeys.cycleStartTime]
        if (cycleStart == null || now >= cycleStart + config.gameIntervalMs + config.breakIntervalMs) {
            if (!(shouldKeepActive && status.value?.isActive == true)) {
                cycleStart = now
                prefs = preferenceKeys.dataStore.edit { ResetCycleAction(this, now).invoke(it) }
            }
        }
        val start = cycleStart ?: now
        val activeUntil = start + config.gameIntervalMs
        val nextCycleAt = activeUntil + config.breakIntervalMs

        // A new cycle, or a changed config, picks the wheel after the one shown last.
        var wheelIndex = prefs[preferenceKeys.wheelIndex]
        if (wheelIndex == null || prefs[preferenceKeys.configHash] != configWithHash.hash || wheelIndex !in config.wheels.indices) {
            val previous = prefs[preferenceKeys.previousWheelIndex] ?: -1
            val index = Ref.IntRef().apply { element = (previous + 1).mod(config.wheels.size) }
            prefs = preferenceKeys.dataStore.edit { WheelIndexAction(this, index, configWithHash).invoke(it) }
            wheelIndex = index.element
        }
        val wheel = config.wheels[wheelIndex]
        val spinsDone = prefs[preferenceKeys.spinsDone] ?: 0
        val regularSpins = wheel.regular.spins.size
        val goldenSpins = wheel.golden?.spins?.size ?: 0
        val isGolden = spinsDone >= regularSpins
        val isInTime = now < activeUntil || shouldKeepActive
        val hasSpins = spinsDone < regularSpins + goldenSpins
        val state = if (isInTime && hasSpins) WheelState.Active else WheelState.Inactive
        val target = prefs[preferenceKeys.targetRvCount]

        val newStatus = WheelStatus(
            state = state,
            wheel = wheel,
            isGolden = isGolden,
            nextSpinIndexInCurrentWheel = if (isGolden) spinsDone - regularSpins else spinsDone,
            nextSpinIndexInSet = spinsDone,
            rvBalance = target?.let { RvBalance(watchedCount = prefs[preferenceKeys.watchedRvCount] ?: 0, targetCount = it) },
            changeAt = if (state == WheelState.Active) activeUntil else nextCycleAt,
        )
        mutableStatus.emit(newStatus)
        scheduleRefresh(newStatus.changeAt?.minus(now))
    }

    private fun scheduleRefresh(delayMillis: Long?) {
        refreshJob?.cancel()
        if (delayMillis == null) return
        refreshJob = appScope.launch { ScheduleRefreshCoroutine(delayMillis, this@DailyWheelManager).invoke() }
    }

    /** The wheel dialog is open (true) or closed (false); while open the wheel stays active. */
    fun keepActive(keep: Boolean) {
        keepActiveFlow.value = keep
    }

    /** A rewarded video for the next spin was watched; [target] is how many the spin needs. */
    suspend fun onRvWatched(target: Int) {
        mutex.withLock {
            preferenceKeys.dataStore.edit { RvWatchedUpdateAction(this, target).invoke(it) }
        }
        refreshFlow.emit(Unit)
    }

    /** A spin was made: only an active wheel counts it. */
    suspend fun onSpinDone() {
        mutex.withLock {
            if (status.value?.state == WheelState.Active) {
                preferenceKeys.dataStore.edit { SpinDoneEditAction(this).invoke(it) }
            }
        }
        refreshFlow.emit(Unit)
    }

    /** When the next wheel becomes active, for its notification; null while one is active. */
    suspend fun nextNotificationTime(): Long? {
        val status = status.value ?: return null
        return status.changeAt.takeIf { status.state != WheelState.Active }
    }

    /** Same config, same hash: it ties the stored wheel choice to the config it was made from. */
    internal fun hash(config: DailyWheelConfig): String =
        MessageDigest.getInstance("MD5").digest(config.toString().toByteArray())
            .joinToString("") { "%02x".format(it) }

    /** A config and the hash of it. */
    data class WheelConfig(
        val config: DailyWheelConfig,
        val hash: String,
    )

    enum class WheelState {
        Active,
        Inactive
    }

    data class RvBalance(
        val watchedCount: Int,
        val targetCount: Int,
    )

    data class WheelStatus(
        val state: WheelState,
        val wheel: DailyWheelConfig.WheelConfigSet? = null,
        val isGolden: Boolean = false,
        val nextSpinIndexInCurrentWheel: Int = 0,
        val nextSpinIndexInSet: Int = 0,
        val rvBalance: RvBalance? = null,
        val changeAt: Long? = null,
    ) {
        val isActive: Boolean
            get() = state == WheelState.Active
    }

    companion object {
        /** A wheel can't give more spins than it shows products: the extra spins are dropped. */
        fun fixSpinSize(wheel: DailyWheelConfig.WheelConfig): DailyWheelConfig.WheelConfig =
            wheel.copy(spins = wheel.spins.take(wheel.visibleProductIds.size))
    }
}
