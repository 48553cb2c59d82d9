/*
 * Purchase states with their wire strings. fromValue ignores case and treats any unknown string as
 * NEVER_PURCHASED.
 */
package com.talvotix.sdk.model.config

enum class InAppStatus(val stringValue: String) {
    NEVER_PURCHASED("free"),
    PURCHASED("paying");

    companion object {
        fun fromValue(value: String): InAppStatus {
            return values().firstOrNull { it.stringValue.equals(value, ignoreCase = true) } ?: NEVER_PURCHASED
        }
    }
}
