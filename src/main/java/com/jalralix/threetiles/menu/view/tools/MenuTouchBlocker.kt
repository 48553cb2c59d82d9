/*
 * Blocks menu clicks while any numbered lock is held and unblocks them once all are released. A
 * lock's value is false while held and true once released. setup binds the menu fragment; when
 * that fragment's view is destroyed, it unbinds the fragment and clears all locks.
 */
package com.jalralix.threetiles.menu.view.tools

import android.util.SparseBooleanArray
import androidx.core.util.valueIterator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalralix.threetiles.menu.view.MenuFragment
import javax.inject.Inject
import javax.inject.Singleton
import logging.ErrorLogger

@Singleton
class MenuTouchBlocker @Inject constructor() {
    private var menuFragment: MenuFragment? = null

    private val locks = SparseBooleanArray()

    private fun unblockIfUnlocked() {
        // An empty array, or one where every entry is released, falls through to unblocking.
        for (isUnlocked in locks.valueIterator()) {
            if (!isUnlocked) {
                // If at least one lock is set
                return
            }
        }
        ErrorLogger.instance.debug("Unblock menu screen")
        menuFragment?.unblockClicks()
    }

    fun releaseLock(lock: Int) {
        ErrorLogger.instance.debug("Release lock - $lock")
        // Releasing a lock that was never set just records it as released.
        locks.put(lock, true)
        unblockIfUnlocked()
    }

    fun setLock(lock: Int) {
        ErrorLogger.instance.debug("Set lock - $lock")
        // A lock that is absent or released counts as free (default true); setting a lock already
        // held only logs and doesn't block again.
        if (locks.get(lock, true)) {
            locks.put(lock, false)
            menuFragment?.blockClicks()
        }
    }

    /**
     * Before this runs, locks are still recorded, but no fragment is blocked or unblocked.
     */
    fun setup(menuFragment: MenuFragment) {
        this.menuFragment = menuFragment
        menuFragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {}
            override fun onStart(owner: LifecycleOwner) {}
            override fun onResume(owner: LifecycleOwner) {}
            override fun onPause(owner: LifecycleOwner) {}
            override fun onStop(owner: LifecycleOwner) {}

            override fun onDestroy(owner: LifecycleOwner) {
                this@MenuTouchBlocker.menuFragment = null

                locks.clear()
                unblockIfUnlocked()
            }
        })
    }

    companion object
}
