package hashing

import app.encoding.byteToHex
import java.security.MessageDigest

/**
 * SHA-1 of the UTF-8 bytes of [text], as 40 upper-case hex digits.
 */
fun getSha1(text: String): String =
    MessageDigest.getInstance("SHA-1").digest(text.toByteArray())
        .joinToString("") { byteToHex(it) }
