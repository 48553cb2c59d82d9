/*
 * Postpones a fragment's enter transition until all registered locks are released, then starts it
 * once per view. onViewCreated marks every lock unreleased, stores the fragment, postpones with
 * the timeout and ties onViewDestroyed to the view lifecycle's destroy. Each releaseLock marks one
 * lock true and rechecks, and transitionStarted keeps onAllLocksReleased from running twice.
 */
package com.jalralix.threetiles.utils.entertransition

import android.util.SparseBooleanArray
import android.view.View
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber
import java.util.concurrent.TimeUnit

open class EnterTransitionHelper(private val locks: Set<Int>, val manageTransition: Boolean = true) {

    constructor(vararg locks: Int) : this(locks.toSet())

    /**
     * Milliseconds given to postponeEnterTransition, so it only takes effect if set before
     * onViewCreated.
     */
    var timeout: Long = 1000

    private var transitionStarted = false

    private val lockStates = SparseBooleanArray().apply {
        locks.forEach { put(it, false) }
    }

    private fun checkLocks() {
        // The first unreleased lock returns early; with no locks the loop is empty and the
        // transition starts at once.
        lockStates.valueIterator().asSequence().forEach {
            if (!it) return
        }
        if (!transitionStarted) {
            transitionStarted = true
            onAllLocksReleased()
        }
    }

    open fun onAllLocksReleased() {
        logEvent("All locks are released")
        if (manageTransition) {
            logEvent("startPostponedEnterTransition")
            fragment?.startPostponedEnterTransition()
        }
    }

    open fun onViewDestroyed() {
        logEvent("onViewDestroyed")
        fragment = null
    }

    open fun onViewCreated(fragment: Fragment) {
        transitionStarted = false
        this.fragment = fragment
        view = fragment.view
        locks.forEach {
            lockStates.put(it, false)
        }
        logEvent("onViewCreated")
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) { }

            override fun onStop(owner: LifecycleOwner) { }

            override fun onResume(owner: LifecycleOwner) { }

            override fun onPause(owner: LifecycleOwner) { }

            override fun onCreate(owner: LifecycleOwner) { }

            override fun onDestroy(owner: LifecycleOwner) = onViewDestroyed()
        })
        if (manageTransition) {
            fragment.postponeEnterTransition(timeout, TimeUnit.MILLISECONDS)
        }
        // Locks in the constructor set were just reset above, so this fires here only when that
        // set is empty.
        checkLocks()
    }

    protected var fragment: Fragment? = null
    private var view: View? = null

    open fun releaseLock(lock: Int) {
        logEvent("Release lock $lock")
        // An id outside the constructor set is added here and never reset by onViewCreated.
        lockStates.put(lock, true)
        checkLocks()
    }

    private fun logEvent(message: String) {
        Timber.tag("EnterTransitionHelper").d("${fragment?.javaClass?.simpleName} : $message")
    }
}
