/*
 * Writes one to four bytes at an offset from a cursor, with one overload for each byte count from
 * one to four.
 */
package app.bytes2

import t60.p

interface UncheckedByteSetter {
    fun setUnchecked(cursor: p, offset: Int, b0: Byte)
    fun setUnchecked(cursor: p, offset: Int, b0: Byte, b1: Byte)
    fun setUnchecked(cursor: p, offset: Int, b0: Byte, b1: Byte, b2: Byte)
    fun setUnchecked(cursor: p, offset: Int, b0: Byte, b1: Byte, b2: Byte, b3: Byte)
}
