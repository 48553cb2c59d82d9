package com.jalralix.threetiles.utils.entertransition

// Lock released on the parent fragment's helper once a child helper has released all its locks
internal const val ENTER_TRANSITION_HELPER_LOCK = 1000666

/**
 * Must be set before onViewCreated reads timeout; returns the same helper for chaining.
 */
fun EnterTransitionHelper.withTimeout(timeout: Long): EnterTransitionHelper = this.apply {
    this.timeout = timeout
}
