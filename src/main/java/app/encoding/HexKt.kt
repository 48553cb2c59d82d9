package app.encoding

/**
 * Two upper-case hex digits, e.g. -1 gives "FF".
 */
fun byteToHex(byte: Byte): String = String.format("%02X", byte)
