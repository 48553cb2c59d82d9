/*
 * Transaction record whose id defaults to a fresh random UUID string, with companion factories for
 * income, expense and correction entries.
 */
package com.obnenor.gandalf.analytics.model

import java.util.UUID

data class Transaction(
    val id: String = UUID.randomUUID().toString(),
    val type: TransactionType,
    val source: String? = null,
) {
    companion object {
        /**
         * Of the three factories, only income sets a source, and the others leave it null.
         */
        fun income(source: String): Transaction = Transaction(
            type = TransactionType.INCOME,
            source = source,
        )
        fun expense(): Transaction = Transaction(type = TransactionType.EXPENSE)
        fun correction(): Transaction = Transaction(type = TransactionType.CORRECTION)
    }
}
