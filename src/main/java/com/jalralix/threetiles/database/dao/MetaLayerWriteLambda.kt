/*
 * Writes a list of MetaLayer rows on the given connection through dao's adapters. Kind 0 inserts
 * the rows, any other kind updates existing ones, and both return Unit.
 */
package com.jalralix.threetiles.database.dao

import androidx.sqlite.SQLiteConnection
import app.levels.MetaLayer

class MetaLayerWriteLambda(
  @JvmField val dao: MetaLayerDao_Impl,
  @JvmField val items: List<MetaLayer>,
  @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any = when (kind) {
        0 -> (o as SQLiteConnection).run {
            dao.insertAdapter.insert(this, items)
            Unit
        }
        else -> (o as SQLiteConnection).run {
            dao.updateAdapter.handleMultiple(this, items)
            Unit
        }
    }
}
