/*
 * Maps authorization status strings to enum values regardless of case, with UNKNOWN for anything
 * unmatched.
 */
package com.obnenor.gandalf.model.config

enum class AuthorizationStatus(val stringValue: String) {
    AUTHORIZED("authorized"),
    UNAUTHORIZED("unauthorized"),
    UNKNOWN("unknown");
    companion object {
        fun fromValue(value: String): AuthorizationStatus {
            // e.g. "Authorized" gives AUTHORIZED, and "denied" gives UNKNOWN.
            return values().firstOrNull { v -> v.stringValue.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
