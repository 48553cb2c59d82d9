/*
 * Thin wrappers over LevelPoolDao: one sets used status to false through switchUsedStatus, one
 * passes an action to pool.transaction, and two aliases delegate to these.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.Transaction

fun clearUsedStatus(pool: LevelPoolDao) {
    pool.switchUsedStatus(false)
}

@Transaction
fun runTransaction(pool: LevelPoolDao, action: (LevelPoolDao) -> Unit) {
    pool.transaction(action)
}

fun runInTransaction(pool: LevelPoolDao, action: (LevelPoolDao) -> Unit) = runTransaction(pool, action)

fun resetUsedStatus(pool: LevelPoolDao) = clearUsedStatus(pool)
