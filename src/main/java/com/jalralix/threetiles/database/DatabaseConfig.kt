/*
 * Supplies a shared converter for collected elements and the chain of schema migrations, listed in
 * version order.
 */
package com.jalralix.threetiles.database

import androidx.room.migration.Migration
import com.jalralix.threetiles.database.entity.CollectedElementsTypeConverter

val collectionElementTypeConverter = CollectedElementsTypeConverter()

/**
 * The getter builds a fresh array on each read.
 */
val migrations: Array<Migration>
    get() = arrayOf(
        Migration_1_2,
        Migration_2_3,
        Migration_3_4,
        Migration_4_5,
        Migration_5_6,
        Migration_6_7,
        Migration_7_8,
        Migration_8_9,
        Migration_9_10,
        Migration_10_11,
    )
