package com.talvotix.sdk.utils

/**
 * A dotted version name ("7.15.1"), compared part by part as numbers; a missing part counts as 0
 * and a part that is not a number as 0.
 */
class AppVersion(private val name: String) : Comparable<AppVersion> {

    private val parts: List<Int> = name.split(".").map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: AppVersion): Int {
        val size = maxOf(parts.size, other.parts.size)
        for (i in 0 until size) {
            val diff = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }

    infix fun isAtLeast(version: String): Boolean = this >= AppVersion(version)

    infix fun isNotMore(version: String): Boolean = this <= AppVersion(version)

    override fun toString(): String = name
}
