@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bytes

import kotlinx.io.bytestring.ByteString

object UnsafeByteStrings {
  /**
   * *UNSAFE*: This accesses the internal byte array of [byteString]
   * directly. Use with caution.
   */
  fun withByteArrayUnsafe(byteString: ByteString, block: (ByteArray) -> Unit) {
    // The block gets the ByteString's own backing array, not a copy, so writing to it changes this
    // ByteString too.
    block(byteString.getBackingArrayReference())
  }

  /**
   * *UNSAFE*: Wrap a given ByteArray directly. Use with caution.
   */
  fun wrapUnsafe(array: ByteArray): ByteString = ByteString.wrap(array)
}
