/*
 * Compares only the language code with the three Chinese locale constants, so the country and
 * script are ignored.
 */
package app.optional

import java.util.Locale

fun Locale.isChineseLanguage() =
    language == Locale.CHINESE.language ||
            language == Locale.SIMPLIFIED_CHINESE.language ||
            language == Locale.TRADITIONAL_CHINESE.language
