/*
 * Extension helpers that decode a y_2 into a String and encode characters into a u_2, handing the
 * per-chunk work to CharsetCodecImpl.
 */
package app.charset

import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import t60.u_2
import t60.y_2

fun CharsetDecoder.decode(input: y_2, limit: Int = Int.MAX_VALUE): String {
    // Capacity is the smaller of limit and the buffer size, compared as Long; since limit is an
    // Int, the result always fits in an Int.
    val builder = StringBuilder(minOf(limit.toLong(), input.buffer.size).toInt())
    CharsetCodecImpl.decode(this, input, builder, limit)
    return builder.toString()
}

internal fun CharsetEncoder.encode(
    input: CharSequence,
    startIndex: Int = 0,
    endIndex: Int = input.length
): y_2 = t60.a_2().also { this.encodeToImpl(it, input, startIndex, endIndex) }

internal fun CharsetEncoder.encodeToImpl(
    destination: u_2,
    input: CharSequence,
    startIndex: Int,
    endIndex: Int
) {
    var currentIndex = startIndex

    // An empty or reversed range encodes nothing.
    if (currentIndex >= endIndex) return

    do {
        val encoded = CharsetCodecImpl.encodeImpl(this, input, currentIndex, endIndex, destination)

        // Each pass must report a non-negative count of consumed chars, and the loop repeats until
        // endIndex is reached.
        check(encoded >= 0)

        currentIndex += encoded

    } while (currentIndex < endIndex)
}

internal fun CharsetEncoder.encodeArrayImpl(
    input: CharArray,
    startIndex: Int,
    endIndex: Int,
    dst: u_2
): Int {
    // Holds the char count of the range, not a byte count.
    val expectedEncodingBytes = endIndex - startIndex

    return CharsetCodecImpl.encodeImpl(
        this,
        y00.a_2(input, startIndex, expectedEncodingBytes),
        0,
        expectedEncodingBytes,
        dst
    )
}

internal fun CharsetEncoder.encode(
    input: CharArray,
    startIndex: Int,
    endIndex: Int,
    dst: u_2
) {
    // The consumed-char count is discarded.
    encodeArrayImpl(input, startIndex, endIndex, dst)
}
