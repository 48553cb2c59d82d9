/*
 * Gives each transaction kind a fixed string key, held in key.
 */
package com.talvotix.sdk.analytics.model

enum class TransactionType(val key: String) {
    INCOME("receive"),
    EXPENSE("spend"),
    CORRECTION("spend_correction")
}
