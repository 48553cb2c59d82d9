package com.jalralix.threetiles.sync.core

import timber.log.Timber

/**
 * The sync classes' log.
 */
internal object AppLogger {
    fun timber(): Timber.Tree = Timber.tag("Sync")
}
