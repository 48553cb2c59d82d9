/*
 * Counts releases of the shared helper lock and passes it on only at the required count; e.g. with
 * 2 required, the first release is held back. Other locks release at once.
 */
package com.jalralix.threetiles.utils.entertransition

class ChildEnterTransitionHelper(private val requiredChildLockCalls: Int, locks: Set<Int>? = null) : EnterTransitionHelper(locks ?: setOf(ENTER_TRANSITION_HELPER_LOCK)) {

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        lockCallCount = 0
    }

    private var lockCallCount = 0

    override fun releaseLock(lock: Int) {
        if (lock == ENTER_TRANSITION_HELPER_LOCK) {
            lockCallCount++
            if (lockCallCount >= requiredChildLockCalls) {
                super.releaseLock(lock)
            }
        } else {
            super.releaseLock(lock)
        }
    }

    companion object
}
