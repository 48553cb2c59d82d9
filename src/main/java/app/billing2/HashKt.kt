/*
 * Hashes a string's UTF-8 bytes with the named MessageDigest algorithm and hex-encodes the digest;
 * the four properties differ only in the algorithm name they pass to the shared helper.
 */
package app.billing2

import java.security.MessageDigest

private const val HEX_CHARS = "0123456789ABCDEF"

private fun String.hexDigest(algorithm: String): String {
    val digester = MessageDigest.getInstance(algorithm)
    val digest = digester.digest(this.toByteArray())
    val sb = StringBuilder(digest.size * 2)
    for (b in digest) {
        // High nibble first, using uppercase digits.
        sb.append(HEX_CHARS[b.toInt() shr 4 and 0x0f])
        sb.append(HEX_CHARS[b.toInt() and 0x0f])
    }
    return sb.toString()
}

val String.md5: String
    get() = hexDigest("MD5")

val String.sha1: String
    get() = hexDigest("SHA-1")

val String.sha256: String
    get() = hexDigest("SHA-256")

val String.sha512: String
    get() = hexDigest("SHA-512")
