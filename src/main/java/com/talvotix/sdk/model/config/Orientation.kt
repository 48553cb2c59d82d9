/*
 * Orientation options, each carrying the lowercase string used as its value.
 */
package com.talvotix.sdk.model.config

enum class Orientation(val value: String) {
    BOTH("both"),
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    UNKNOWN("unknown")
}
