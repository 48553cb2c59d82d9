/*
 * Labels a transaction with its kind and, through the income factory only, a source; each instance
 * gets a new random UUID id unless one is passed.
 */
package com.talvotix.sdk.analytics.model

import java.util.UUID

data class Transaction(
    val id: String = UUID.randomUUID().toString(),
    val type: TransactionType,
    val source: String? = null // Only set for income
) {
    companion object {
        fun income(source: String) = Transaction(type = TransactionType.INCOME, source = source)
        fun expense() = Transaction(type = TransactionType.EXPENSE)
        fun correction() = Transaction(type = TransactionType.CORRECTION)
    }
}
