/*
 * Keeps the player's star balance in a StateFlow backed by two preference values: the current
 * count and a running total of stars spent. change and applyRemoteAppState clamp the count at
 * zero, publish it, then write it to preferences. resetPendingStatus turns a pending amount into a
 * final one. As a remote state contributor, it serializes both values as StarsAppState and ranks
 * them by a weight.
 */
package com.jalralix.threetiles.boosters

import android.annotation.SuppressLint
import app.prefs.GamePrefs
import app.refill2.StarCounter
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder

@Singleton
class StarManager @Inject constructor(
    generalPrefs: GamePrefs,
) : RemoteAppStateContributor {

    private val starCounter = generalPrefs.starCounter
    private val usedStarCount = generalPrefs.usedStarCount

    private val mutableCounter =
        MutableStateFlow(StarCounter(starCounter.get()))

    // While pending, the visible amount keeps its previous value.
    private fun publish(amount: Int, pending: Boolean) {
        val visibleAmount = if (pending) counterState.value.visibleAmount else amount
        mutableCounter.tryEmit(StarCounter(amount, visibleAmount, pending))
    }

    private val counterState: StateFlow<StarCounter> =
        mutableCounter.asStateFlow()

    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        builder.subclass(StarsAppState::class, StarsAppState.serializer())
    }

    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) {
        // The remote snapshot takes the count from the flow and the spent total from preferences.
        states.add(StarsAppState(counterState.value.amount, usedStarCount.get()))
    }

    override suspend fun remoteAppStateWeight(): Int {
        // Spent stars count double: 10 held and 5 used gives a weight of 10 + 2 × 5 = 20.
        return counterState.value.amount + 2 * usedStarCount.get()
    }

    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) {
        val stars = states.find { it is StarsAppState } as? StarsAppState
        stars?.let {
            // A negative remote count is clamped to zero, while usedCount is stored as received. A
            // list with no StarsAppState changes nothing.
            val starCount = it.count.coerceAtLeast(0)
            publish(starCount, false)
            starCounter.set(starCount)
            usedStarCount.set(it.usedCount)
        }
    }

    fun change(amount: Int, isPending: Boolean = false) {
        // For example, holding 3 and calling change(-2) publishes 1 and adds 2 to usedStarCount.
        // Positive changes leave the spent total alone.
        val count = (counterState.value.amount + amount).coerceAtLeast(0)
        publish(count, isPending)
        starCounter.set(count)
        if (amount < 0) {
            usedStarCount.set(usedStarCount.get() + abs(amount))
        }
    }

    fun getCounter(): StateFlow<StarCounter> {
        return counterState
    }

    @Serializable
    @SerialName("star")
    @SuppressLint("UnsafeOptInUsageError")
    data class StarsAppState(
        @SerialName("a") val count: Int,
        @SerialName("b") val usedCount: Int,
    ) : RemoteAppState.Element()

    fun resetPendingStatus() {
        /**
         * Only a pending state is re-emitted, so the visible amount then catches up to the held
         * amount.
         */
        if (counterState.value.isPending) {
            publish(counterState.value.amount, false)
        }
    }
}
