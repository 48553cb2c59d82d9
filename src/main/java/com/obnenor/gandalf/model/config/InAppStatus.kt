/*
 * Maps the in-app purchase status strings free and paying to enum values, ignoring case.
 */
package com.obnenor.gandalf.model.config

enum class InAppStatus(val stringValue: String) {
    NEVER_PURCHASED("free"),
    PURCHASED("paying");

    companion object {
        fun fromValue(value: String): InAppStatus {
            // Unknown strings fall back to NEVER_PURCHASED, so an unrecognised value never counts
            // as a purchase.
            return values().firstOrNull { v -> v.stringValue.equals(value, ignoreCase = true) } ?: NEVER_PURCHASED
        }
    }
}
