/*
 * Keeps per-mode, per-type booster counts and infinite-use expiry times in preferences and mirrors
 * each pair in an in-memory BehaviorSubject that callers read or observe. Every mutator writes the
 * preference first and then pushes a copied state to the subject, so observers and storage stay
 * aligned. Pending additions raise the real amount while leaving visibleAmount behind until
 * makePendingVisible or resetPendingStatus catches it up. As a RemoteAppStateContributor it
 * exports non-zero counts and the used-booster total, and it overwrites local counts when
 * importing, skipping ShortTle throughout.
 */
package com.jalralix.threetiles.boosters

import android.annotation.SuppressLint
import app.prefs.GamePrefs
import app.refill2.BoosterPreferences
import app.refill2.BoosterState
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import java.util.EnumMap
import kotlin.math.abs
import kotlin.math.max

@Singleton
class BoostersManager @Inject constructor(
    private val generalPrefs: GamePrefs,
) : RemoteAppStateContributor {

    /*
     Lazy init: the subjects of all modes and types are created
     together on first access.
     */
    private val boosterSubjects = EnumMap<GameMode, MutableMap<BoosterType, BehaviorSubject<BoosterState>>>(GameMode::class.java)
    /**
     * Preference holders are cached per mode and type by getBoosterPreference, independently of
     * whether the subjects exist yet.
     */
    private val boosterPreferences = EnumMap<GameMode, MutableMap<BoosterType, BoosterPreferences>>(GameMode::class.java)
    /**
     * Set once the subjects exist; reset paths check it so they do not force creation of every
     * subject just to clear storage.
     */
    private var initialized = false

    private val usedBoostersCountPref = generalPrefs.usedBoostersCount

    /**
     * Initialization reads the stored amount and expiry, so any preference written beforehand is
     * already in the subject's first value.
     */
    private fun getBoosterSubject(mode: GameMode, type: BoosterType): BehaviorSubject<BoosterState> {
        if (!initialized) {
            initialized = true
            GameMode.entries.forEach { gameMode ->
                val gameModeSubjects = EnumMap<BoosterType, BehaviorSubject<BoosterState>>(BoosterType::class.java)
                BoosterType.entries.forEach { boosterType ->
                    val amount = getBoosterPreference(gameMode, boosterType).amountPreference.get()
                    val infiniteUntil = getBoosterPreference(gameMode, boosterType).infiniteUntilPreference.get()
                    val state = BoosterState(amount = amount, infiniteUntil = infiniteUntil)
                    gameModeSubjects[boosterType] = BehaviorSubject.createDefault(state)
                }
                boosterSubjects[gameMode] = gameModeSubjects
            }
        }
        return boosterSubjects.getValue(mode).getValue(type)
    }

    @Serializable
    @SerialName("boost")
    @SuppressLint("UnsafeOptInUsageError")
    data class BoostersAppState(
        @SerialName("a")
        val counters: Map<GameMode, Map<BoosterType, Int>>? = null,
        @SerialName("b")
        val usedBoostersCount: Int? = null
    ) : RemoteAppState.Element()

    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        builder.subclass(BoostersAppState::class, BoostersAppState.serializer())
    }

    /**
     * Weight counts boosters held in every mode except ShortTle, plus twice the used count:
     * amounts 3 and 2 with 4 used give 5 + 8 = 13.
     */
    override suspend fun remoteAppStateWeight(): Int {
        return GameMode.entries
                .asSequence()
                .filter { it != GameMode.ShortTle }
                .sumOf { mode ->
                    BoosterType.entries.sumOf {
                        boosterState(it, mode)?.amount ?: 0
                    }
                } + usedBoostersCountPref.get() * 2
    }

    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) {
        // Zero counts are dropped, modes left empty are dropped, and an empty result becomes null,
        // so a mode with nothing held is absent from the payload.
        val boosters = GameMode.entries.asSequence().filter { it != GameMode.ShortTle }.associateWith { mode ->
            BoosterType.entries.associateWith { type ->
                boosterState(type, mode)?.amount ?: 0
            }.filter { it.value > 0 }
        }.filter { it.value.isNotEmpty() }.let { if (it.isEmpty()) null else it }

        // A zero used count is also sent as null.
        val usedBoosters = usedBoostersCountPref.get().let { if (it > 0) it else null }
        val element = BoostersAppState(boosters, usedBoosters)
        states.add(element)
    }

    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) {
        // Only the first BoostersAppState in the list is used; without one, local state is left
        // untouched.
        val state = states.firstOrNull { it is BoostersAppState } as? BoostersAppState ?: return

        GameMode.entries.filter { it != GameMode.ShortTle }.forEach { mode ->
            BoosterType.entries.forEach { type ->
                val amount = state.counters?.get(mode)?.get(type) ?: 0
                setBoosterAmount(type, mode, amount)
            }
        }

        // The used count is overwritten, not merged, with null read as zero.
        usedBoostersCountPref.set(state.usedBoostersCount ?: 0)
    }

    private fun getBoosterPreference(mode: GameMode, type: BoosterType) =
        boosterPreferences.getOrPut(mode) { EnumMap(BoosterType::class.java) }
            .getOrPut(type) { BoosterPreferences(generalPrefs, mode, type) }

    fun boosterAmount(type: BoosterType, gameMode: GameMode): Int {
        return getBoosterSubject(gameMode, type).value?.amount ?: 0
    }

    fun boosterState(type: BoosterType, gameMode: GameMode): BoosterState? {
        return getBoosterSubject(gameMode, type).value
    }

    /**
     * Reveals part of a pending amount, clamped to 0..amount: visible 2, amount 5, adding 2 gives
     * 4, adding 10 gives 5.
     */
    fun makePendingVisible(type: BoosterType, gameMode: GameMode, amount: Int) {
        val subject = getBoosterSubject(gameMode, type)
        val value = subject.value ?: return
        val newAmount = (value.visibleAmount + amount).coerceIn(0, value.amount)
        subject.onNext(value.copy(visibleAmount = newAmount))
    }

    fun observeBoosterState(type: BoosterType, gameMode: GameMode): Observable<BoosterState> =
        getBoosterSubject(gameMode, type)

    fun observeBoosterStateFlow(type: BoosterType, gameMode: GameMode): Flow<BoosterState> =
        getBoosterSubject(gameMode, type).asFlow()

    fun resetBoosters(gameMode: GameMode) {
        // Core mode boosters are never reset here.
        if (gameMode == GameMode.Core) return

        if (initialized) {
            BoosterType.entries.forEach { boosterType ->
                setBoosterAmount(boosterType, gameMode, 0)
                resetInfinity(gameMode, boosterType)
            }
        } else {
            // Before initialization only storage is cleared; the subjects later pick up the zeros
            // when they are first built.
            BoosterType.entries.forEach { boosterType ->
                getBoosterPreference(gameMode, boosterType).apply {
                    amountPreference.set(0)
                    infiniteUntilPreference.set(0L)
                }
            }
        }
    }

    fun resetInfinity(gameMode: GameMode, boosterType: BoosterType) {
        getBoosterPreference(gameMode, boosterType).infiniteUntilPreference.set(0L)

        // Without subjects there is nothing in memory to update, and initialization will read the
        // cleared expiry.
        if (initialized) {
            getBoosterSubject(gameMode, boosterType).run {
                value?.run {
                    onNext(copy(infiniteUntil = 0L))
                }
            }
        }
    }

    fun resetPendingStatus(type: BoosterType, gameMode: GameMode) {
        // No subject exists yet, so no pending state can be held in memory.
        if (!initialized) return

        val subject = getBoosterSubject(gameMode, type)
        val value = subject.value ?: return
        if (!value.isPending) return

        val amount = value.amount
        // Visible amount catches up to the real amount and the pending flag clears.
        subject.onNext(value.copy(amount = amount, visibleAmount = amount, isPending = false))
    }

    /**
     * Returns the stored amount after the change; negative amounts consume boosters.
     */
    fun addBoosters(type: BoosterType, gameMode: GameMode, amount: Int, isPending: Boolean = false): Int {
        val subject = getBoosterSubject(gameMode, type)
        val value = subject.value!!
        val currentAmount = value.amount

        // The total never drops below zero: holding 1 and adding -3 stores 0.
        val newAmount = max(currentAmount + amount, 0)
        getBoosterPreference(gameMode, type).amountPreference.set(newAmount)
        subject.onNext(
            value.copy(
                amount = newAmount,
                visibleAmount = if (isPending) value.visibleAmount else newAmount,
                isPending = isPending,
            )
        )

        // The full requested amount is counted as used, so the -3 above adds 3 even though only 1
        // was held.
        if (amount < 0) {
            usedBoostersCountPref.set(usedBoostersCountPref.get() + abs(amount))
        }

        return newAmount
    }

    fun addInfiniteBooster(gameMode: GameMode, boosterType: BoosterType, duration: Long, currentTime: Long = System.currentTimeMillis()) {
        val subject = getBoosterSubject(gameMode, boosterType)
        val value = subject.value!!
        val currentInfinityState = value.infiniteUntil

        // An active expiry is extended, otherwise the duration starts now: until 1000, now 600,
        // duration 300 gives 1300; with now 1200 it gives 1500.
        val newStateInMills =
            if (currentInfinityState > currentTime) {
                currentInfinityState + duration
            } else {
                currentTime + duration
            }

        getBoosterPreference(gameMode, boosterType).infiniteUntilPreference.set(newStateInMills)
        subject.onNext(value.copy(infiniteUntil = newStateInMills))
    }

    fun setBoosterAmount(type: BoosterType, gameMode: GameMode, amount: Int) {
        // Storage is written before the subject is fetched, so a first call here initializes from
        // the new amount anyway.
        getBoosterPreference(gameMode, type).amountPreference.set(amount)

        // The state is replaced outright, making the amount fully visible and no longer pending.
        val subject = getBoosterSubject(gameMode, type).value ?: return
        getBoosterSubject(gameMode, type).onNext(
            subject.copy(
                amount = amount,
                visibleAmount = amount,
                isPending = false,
            )
        )
    }

}
