/*
 * Runs a one-second ticker for listeners, each tied to a target wall-clock time in milliseconds.
 * addListener, removeListener and the lifecycle hooks from init all end in updateTicker, which
 * keeps the coroutine running only while the lifecycle is started and subscriptions remain. Each
 * tick sends the time, a showTimer flag that flips about every two seconds and a blink flag, then
 * drops subscriptions whose target has passed.
 */
package com.jalralix.threetiles.game.view.infinity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/*
 * Usage:
 *  1. use `@Inject` constructor
 *  2. add `init(lifecycle)` call
 */
class InfiniteBoosterTimer @Inject constructor() {

    companion object {
        fun timber(): Timber.Tree = Timber.tag("InfiniteBoosterTimer")
    }

    interface TimerListener {

        /**
         * time is the tick's System.currentTimeMillis value; blink is false on the first tick
         * after a start and for the catch-up call a newly added listener gets.
         */
        fun onBoosterInfinityUpdated(
            time: Long,
            showTimer: Boolean,
            blink: Boolean,
        )
    }

    private class Subscription(
        val targetTime: Long,
        val listener: TimerListener,
    )

    /**
     * Notified in insertion order, with at most one entry per listener by equality, as kept by
     * addListener.
     */
    private val items = mutableListOf<Subscription>()

    private var scope: CoroutineScope? = null
    private var tickJob: Job? = null

    private var started = false
    private var lastTick = 0L
    private var lastToggle = 0L

    // Toggled every two seconds while ticking
    private var showTimer = true

    private val isTickActive: Boolean
        get() {
            return tickJob?.isActive == true
        }

    fun addListener(
        targetTime: Long,
        listener: TimerListener,
    ) {
        timber().d("addListener")
        val sub = items.find {
            it.listener == listener
        }
        val updateTimer =
            sub == null || sub.targetTime != targetTime || sub.listener != listener
        if (updateTimer) {
            if (sub != null) items.remove(sub)
            val newSub = Subscription(targetTime, listener)
            items.add(newSub)
            // Checked before updateTicker so a listener added to a running ticker gets lastTick at
            // once instead of waiting up to a second.
            val wasActive = isTickActive
            updateTicker()
            if (wasActive) {
                newSub.listener.onBoosterInfinityUpdated(lastTick, showTimer, false)
            }
        }
    }

    fun removeListener(listener: TimerListener) {
        timber().d("removeListener")
        // Matches by identity, whereas addListener matches by equality.
        items.removeAll {
            it.listener === listener
        }
        updateTicker()
    }

    fun init(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onStart(owner: LifecycleOwner) {
                started = true
                updateTicker()
            }

        })
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onStop(owner: LifecycleOwner) {
                started = false
                updateTicker()
            }

        })
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onDestroy(owner: LifecycleOwner) {
                scope?.cancel()
                scope = null
                items.clear()
            }

        })
    }


    private fun updateTicker() {
        if (started && items.isNotEmpty()) {
            if (!isTickActive) {
                timber().d("start")
                tickJob?.cancel()
                // Rebuilt when missing or cancelled by onDestroy, since a launch in a cancelled
                // scope never runs.
                if (scope?.isActive != true) {
                    scope = CoroutineScope(Job() + Dispatchers.Main.immediate)
                }
                tickJob = scope!!.launch {
                    var first = true
                    // Ends once every subscription has expired or been removed; the next
                    // addListener then finds the job inactive and starts a new one.
                    while (items.isNotEmpty()) {
                        tick(first)
                        delay(1000)
                        first = false
                    }
                }
            }
        } else {
            if (isTickActive) {
                timber().d("stop")
                tickJob?.cancel()
                tickJob = null
            }
        }
    }

    private fun tick(first: Boolean) {
        val currentTime = System.currentTimeMillis()
        lastTick = currentTime

        if (first) {
            showTimer = false
            lastToggle = currentTime
        } else {
            // Example: ticks at 0, about 1001 and about 2002 ms give showTimer false, false, true,
            // so it flips roughly every second tick.
            if (currentTime - lastToggle >= 2000) {
                showTimer = !showTimer
                lastToggle = currentTime
            }
        }

        timber().d("Tick $currentTime timer=$showTimer items=${items.size}")

        items.forEach {
            it.listener.onBoosterInfinityUpdated(currentTime, showTimer, !first)
        }

        // Remove expired ones
        items.removeAll {
            currentTime >= it.targetTime
        }
    }

}
