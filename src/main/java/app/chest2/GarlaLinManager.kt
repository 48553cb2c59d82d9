package app.chest2

import app.chest.data.ChestType
import app.chest.data.ChestsData
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The level chest: each won level fills one slot of the current chest; a full chest is collected
 * and the next chest in the configured order starts empty.
 */
@Singleton
class GarlaLinManager @Inject constructor(
    private val chestPreferences: ChestPreferences,
    private val remoteConfig: RemoteConfig,
) {
    /** Index of the current chest in the configured order. */
    val currentIndex
        get() = chestPreferences.chestLevel

    /** Slots filled in the current chest, one below the step reported. */
    val currentStep
        get() = chestPreferences.garlaLinStep

    /** Read from the remote config on each use: the manager starts before the config has come. */
    private val chestStates: List<ChestTypeAndConfig> get() {
        val data = remoteConfig.getStringJsonIfReadyOrNull(RemoteConfigKey.ChestsConfig)
            ?.let { runCatching { Gson().fromJson(it, ChestsData::class.java) }.getOrNull() }
            ?: ChestsData()
        return data.order.map { type ->
            ChestTypeAndConfig(
                type,
                when (type) {
                    ChestType.Silver -> data.silver
                    ChestType.Gold -> data.gold
                    ChestType.Violet -> data.violet
                    ChestType.Wheel -> data.wheel
                }
            )
        }.ifEmpty { listOf(ChestTypeAndConfig(ChestType.Silver, data.silver)) }
    }

    private val mutableStatus = MutableStateFlow<GarlaLinStatus?>(null)
    val status: StateFlow<GarlaLinStatus?> = mutableStatus.asStateFlow()

    init {
        mutableStatus.value = ComputeInitialStatusLambda(this, chestStates).invoke()
    }

    /** A won level; [countsForChest] is false when it doesn't fill a slot. */
    fun onLevelComplete(countsForChest: Boolean) {
        if (!countsForChest) return
        val current = ComputeInitialStatusLambda(this, chestStates).invoke()
        val filled = currentStep.get() + 1
        if (filled >= current.chest.slots.coerceAtLeast(1)) {
            // The chest is full: it waits to be opened, and the next one starts empty.
            val nextIndex = (currentIndex.get() + 1) % chestStates.size
            currentIndex.set(nextIndex)
            currentStep.set(0)
            val next = ComputeInitialStatusLambda(this, chestStates).invoke()
            mutableStatus.value = next.copy(step = filled, isStepIncremented = true, collectedChest = current.chest)
        } else {
            currentStep.set(filled)
            mutableStatus.value = current.copy(step = filled + 1, isStepIncremented = true)
        }
    }

    /** The collected chest was opened. */
    fun onCollectedChestObtained() {
        mutableStatus.value = status.value?.copy(collectedChest = null)
    }

    /** The win screen has shown the new step. */
    fun onStepIncrementHandled() {
        mutableStatus.value = status.value?.copy(isStepIncremented = false)
    }
}
