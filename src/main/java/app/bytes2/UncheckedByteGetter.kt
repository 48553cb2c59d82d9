/*
 * Reads a single byte at an offset from a given cursor.
 */
package app.bytes2

import t60.p

interface UncheckedByteGetter {

    fun getUnchecked(cursor: p, offset: Int): Byte
}
