/*
 * Extends the byte getter with a step from a cursor to an optional next cursor.
 */
package app.bytes2

import t60.p

interface CursorByteReader : UncheckedByteGetter {

    override fun getUnchecked(cursor: p, offset: Int): Byte

    fun next(cursor: p): p?
}
