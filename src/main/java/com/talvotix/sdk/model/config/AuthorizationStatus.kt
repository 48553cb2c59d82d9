/*
 * Authorization states with their wire strings. fromValue matches case-insensitively, so
 * "AUTHORIZED" gives AUTHORIZED, and any unmatched string gives UNKNOWN.
 */
package com.talvotix.sdk.model.config

enum class AuthorizationStatus(val stringValue: String) {
    AUTHORIZED("authorized"),
    UNAUTHORIZED("unauthorized"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String): AuthorizationStatus {
            return AuthorizationStatus.values().firstOrNull { it.stringValue.equals(value, ignoreCase = true) }
                ?: AuthorizationStatus.UNKNOWN
        }
    }
}
