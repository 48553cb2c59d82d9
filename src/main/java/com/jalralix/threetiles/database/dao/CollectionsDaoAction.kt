/*
 * Runs one write on an open connection through the generated collections DAO's adapters, choosing
 * delete or insert by caseIndex.
 */
package com.jalralix.threetiles.database.dao

import androidx.sqlite.SQLiteConnection
import app.levels.CollectionEntity

/**
 * Because it is a (SQLiteConnection) -> Unit, an instance can be passed straight to Room calls
 * that take a connection block.
 */
class CollectionsDaoAction(
    private val dao: CollectionsDao_Impl,
    private val collection: CollectionEntity,
    private val caseIndex: Int
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        // Index 0 deletes the collection, any other index inserts it
        when ( caseIndex ) {
            0 -> {
                dao.deleteAdapter.handle(_connection, collection)
            }

            else -> {
                dao.insertAdapter.insert(_connection, collection)
            }
        }
    }
}
