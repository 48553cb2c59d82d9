/*
 * Runs a suspending block in one Room transaction and returns its result; a thrown exception rolls
 * the whole block back.
 */
package com.jalralix.threetiles.database

import androidx.room.withTransaction
import javax.inject.Inject

class DatabaseTransactionManager @Inject constructor(
    private val database: AppDatabase
) {

    suspend fun <R> transaction(block: suspend () -> R): R {
        return database.withTransaction { block() }
    }
}
