/*
 * With manageTransition off it never postpones its own transition; once its locks clear, it
 * releases the shared lock on a BaseFragment parent's helper.
 */
package com.jalralix.threetiles.utils.entertransition

import com.jalralix.threetiles.core.fragments.BaseFragment

class ParentEnterTransitionHelper(locks: Set<Int>? = null) : EnterTransitionHelper(locks ?: emptySet(), false) {

    override fun onAllLocksReleased() {
        super.onAllLocksReleased()
        (fragment?.parentFragment as? BaseFragment<*>)?.let {
            it.enterTransitionHelper?.releaseLock(ENTER_TRANSITION_HELPER_LOCK)
        }
    }
}
