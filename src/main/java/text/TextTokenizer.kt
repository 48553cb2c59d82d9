/*
 * Splits text on whitespace within a MutableRange by moving range.start forward, while end stays
 * fixed.
 */
package text

/**
 * Returns the first whitespace index in start until end, or end if there is none. For "ab cd" with
 * range 0..5, this returns 2.
 */
internal fun findSpaceOrEnd(text: CharSequence, range: MutableRange): Int {
    var index = range.start
    val limit = range.end
    if (index < limit && !text[index].isWhitespace()) {
        while (++index < limit && !text[index].isWhitespace()) {}
    }
    return index
}

/**
 * Gives an empty token if start is already on whitespace, so callers skip spaces first.
 */
internal fun nextToken(text: CharSequence, range: MutableRange): CharSequence {
    val end = findSpaceOrEnd(text, range)
    val token = text.subSequence(range.start, end)
    range.start = end
    return token
}

/**
 * start is left unchanged when it is not on whitespace.
 */
internal fun skipSpaces(text: CharSequence, range: MutableRange) {
    var index = range.start
    val limit = range.end
    if (index < limit && text[index].isWhitespace()) {
        while (++index < limit && text[index].isWhitespace()) {}
        range.start = index
    }
}

/**
 * Works on plain indexes and does not touch a MutableRange.
 */
internal fun skipSpacesAndHorizontalTabs(text: CharSequence, start: Int, end: Int): Int {
    var index = start
    while (index < end) {
        val ch = text[index]
        if (ch.isWhitespace() || ch == '\t') {
            index++
        } else {
            break
        }
    }
    return index
}
